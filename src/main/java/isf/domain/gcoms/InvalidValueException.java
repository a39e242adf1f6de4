/*
 * Thrown, among others, by KeyEvaluatorByExpr for a malformed filter; it carries only a message.
 */
package isf.domain.gcoms;

public class InvalidValueException extends OMSException {

	public InvalidValueException(String nickname) {
		super(nickname);
	}

}
