/*
 * Subclass of AbstractPoolException whose optional message is passed on to its superclass
 * constructor.
 */
package isf.util.pool;

public class ProfileNotFoundException extends AbstractPoolException {
	
	public ProfileNotFoundException(String message) {
		super(message);
	}
	
	public ProfileNotFoundException() {
	}
}
