package isf.util.timer;

/**
 * The work manager factory could not be created.
 */
public class WorkManagerError extends Error {
    public WorkManagerError(Throwable cause) {
        super(cause);
    }
}
