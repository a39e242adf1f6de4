package isf.util;

/** The exception got when not enough arguments are given.
 * */
public class NotEnoughArgumentsException extends Exception {
	public NotEnoughArgumentsException(final String message) {
		super(message);
	}

	/**Message not given
	 */
	public NotEnoughArgumentsException() {
		super();
	}
}
