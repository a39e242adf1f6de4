/*
 * Unchecked exception type, extending RuntimeException, that callers need not declare, with an
 * optional message.
 */
package isf.domain.gcsm;

class ActivityImplementationError extends RuntimeException {
    
    public ActivityImplementationError() {
        super();
    }

    public ActivityImplementationError(String message) {
        super(message);
    }

}
