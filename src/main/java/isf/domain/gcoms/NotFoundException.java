/*
 * An OMSException subtype, built with or without a message, so callers can catch this case
 * separately.
 */
package isf.domain.gcoms;

public class NotFoundException extends OMSException {

	public NotFoundException(String nickname) {
		super(nickname);
	}

	public NotFoundException() {
		super();
	}

}
