/*
 * An OMSException subtype with only a message, so callers can catch this case separately.
 */
package isf.domain.gcoms;

public class InvalidCodeException extends OMSException {

	public InvalidCodeException(String nickname) {
		super(nickname);
	}

}
