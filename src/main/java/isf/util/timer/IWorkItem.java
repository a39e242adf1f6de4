package isf.util.timer;

/**
 * The state of a work handed to a work manager.
 */
public interface IWorkItem extends Comparable {
    public IWork getWork();

    /**
     * @exception WorkException the work ended with this exception
     */
    public IWork getResult() throws WorkException;

    public int getStatus();
}
