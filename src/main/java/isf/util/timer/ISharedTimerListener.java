package isf.util.timer;

/**
 * Listener for <code>ISharedTimer</code> timeout warns
 */
public interface ISharedTimerListener {
    /**
     * Warn back for the requested stop point
     * @param stopPoint milliseconds passed to <code>addTimedWarn</code> for the event (as returned by 
     * <code>System.currentTimeMillis</code>)   
     * @param lateness milseconds the warn lates from <code>stopPoint</code>
     */
    public void warn(long stopPoint, long lateness);
}
