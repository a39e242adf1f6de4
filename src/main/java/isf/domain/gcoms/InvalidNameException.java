/*
 * An OMSException subtype with only a message, so callers can catch this case separately.
 */
package isf.domain.gcoms;

public class InvalidNameException extends OMSException {

	public InvalidNameException(String nickname) {
		super(nickname);
	}

}
