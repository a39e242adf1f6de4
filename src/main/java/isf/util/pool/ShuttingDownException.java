/*
 * Unchecked exception with an optional message, so callers need not declare or catch it.
 */
package isf.util.pool;

public class ShuttingDownException extends RuntimeException {
	
	public ShuttingDownException(String message) {
		super(message);
	}
	
	public ShuttingDownException() {
	}
}
