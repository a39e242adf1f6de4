package isf.domain.gcoms;

/**
 * Adds only two constructors to OMSException, passing nickname through or nothing.
 */
public class UnableToPerformException extends OMSException {

	public UnableToPerformException(String nickname) {
		super(nickname);	
	}


	public UnableToPerformException() {
		super();
	}

}
