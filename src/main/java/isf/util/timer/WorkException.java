package isf.util.timer;

/**
 * The exception a work ended with.
 */
public class WorkException extends Exception {
    public WorkException(String message) {
        super(message);
    }
}
