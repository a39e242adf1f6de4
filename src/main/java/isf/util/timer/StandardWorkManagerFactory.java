package isf.util.timer;

/**
 * The factory WorkManagerHelper falls back to when it has no properties.
 */
public class StandardWorkManagerFactory implements IWorkManagerFactory {
    public StandardWorkManagerFactory() {
    }
}
