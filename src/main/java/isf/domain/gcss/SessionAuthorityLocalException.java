/*
 * Unchecked exception for failures while registering a local session authority; the Exception
 * constructor keeps only that exception's text.
 */
package isf.domain.gcss;

public class SessionAuthorityLocalException extends RuntimeException {

	static final long serialVersionUID = -1L;

	public SessionAuthorityLocalException() {
	}

	public SessionAuthorityLocalException(String message) {

		super(message);
	}

	public SessionAuthorityLocalException(Exception exception) {

		super(exception.toString());
	}

}
