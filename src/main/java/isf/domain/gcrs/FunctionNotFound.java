package isf.domain.gcrs;


/**
 * Checked exception carrying a localised factory message or a factory error's text.
 */
public class FunctionNotFound extends java.lang.Exception {


	public FunctionNotFound(String exceptionMessage) {

		super(exceptionMessage);
	}
}
