package isf.util.timer;

/**
 * Creates work managers; WorkManagerHelper instantiates the class its properties name.
 */
public interface IWorkManagerFactory {
}
