/*
 * A checked exception that carries an optional message, set through either constructor.
 */
package isf.domain.gcoms;

public class OMSException extends java.lang.Exception {
	public OMSException(String errorMessage)
	{
		super(errorMessage);
	}
	public OMSException() {
		super();
	}	
}
