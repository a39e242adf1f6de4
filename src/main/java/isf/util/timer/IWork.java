package isf.util.timer;

/**
 * A piece of work handed to a work manager.
 */
public interface IWork extends Runnable {
}
