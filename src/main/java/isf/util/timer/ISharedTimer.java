package isf.util.timer;

/**
 * Time manager. Warn back to the callers whenever they choose throught a timeout callback
 */
public interface ISharedTimer {
    /**
     * Start the time bus
     */
    public void start();
    
    /**
     * Stop the time bus
     */
    public void stop();
    
    /**
     * Request a back warning to milSeconds passed.
     * Milliseconds are those returned by <code>System.currentTimeMillis</code>
     * @throws IllegalStateException if <code>stop()</code> has been called
     */
    public void addTimedWarn(long milSeconds, ISharedTimerListener listener);
    
    /**
     * Remove a previous <code>addTimedWarn</code> request. This method does not throw any error if 
     * the timed warn is not found on the list
     * @param milSeconds <code>long </code> pass by <code>addTimedWarn</code> 
     * @param listener <code>ISharedTimerListener</code> object pass by <code>addTimedWarn</code>
     */
    public void removeTimedWarn(long milSeconds, ISharedTimerListener listener);
}
