package isf.util.timer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Lazy implementation
 * Loop stop points test with a granurality given by <code>IDLE_DELAY_DEFAULT</code> except if you 
 * refrain the time bus with <code>addTimedWarn</code>.
 * In that case the thread is inmediatly sent to wakeup and then the bus take action
 */
public class SharedTimerSingleThreadImpl implements ISharedTimer {
    /**
     * 30 * 1000 ms = 30 seconds.
     */
    public static final long IDLE_DELAY_DEFAULT = 30 * 1000;
    
    /**
     * A TreeMap keyed by Long, so firstKey() is always the earliest stop point. Each value is a
     * list of listeners; a listener added twice for the same point is called twice.
     */
    private SortedMap mapStopPoints; // Map of lists (key=stop points)
    private PrivateRunnable myRunnable;
    private Thread myThread;
    private final long lIdleDelay;
    
    /**
     * @param lIdleDelay milliseconds the thread sleeps while there are no stop points
     */
    public SharedTimerSingleThreadImpl(long lIdleDelay) {
        mapStopPoints = new TreeMap();
        myRunnable = new PrivateRunnable();
        myThread = new Thread(myRunnable);
        // Daemon, so a running timer never keeps the JVM alive.
        myThread.setDaemon(true);
        this.lIdleDelay = lIdleDelay;
    }
    
    public SharedTimerSingleThreadImpl() {
        this(SharedTimerSingleThreadImpl.IDLE_DELAY_DEFAULT);
    }
    
    /**
     * Can be called only once, and never after stop(): a Thread cannot be restarted, and stop()
     * sets myThread to null.
     */
    public void start() {
        myThread.start();
    }
    
    public void stop() {
        // running is cleared before the interrupt, so the woken loop exits instead of going back
        // to sleep.
        myRunnable.stop();
        myThread.interrupt(); // If not, the thread can sleep for lIdleDelay (default 30 seconds)
        synchronized (mapStopPoints) {
            myRunnable = null;
            myThread = null;
        }
    }
    
    public void addTimedWarn(long lStopPoint, ISharedTimerListener listener) {
        Long lock = new Long(lStopPoint);
        List listeners;
    
        synchronized (mapStopPoints) {
            if (myRunnable ==  null)
                throw new IllegalStateException("The bus has been stopped");
            
            listeners = (List) mapStopPoints.get(lock);
            // The act of adding a stop point force the thread to warn ot say that
            // It has catched the call
            myThread.interrupt();
            
            if (listeners == null) { // First time
                listeners = new ArrayList();
                mapStopPoints.put(lock, listeners);
            }
            
            listeners.add(listener);
        }
    }
    
    public void removeTimedWarn(long lStopPoint, ISharedTimerListener listener) {
        Long lock = new Long(lStopPoint);
        synchronized (mapStopPoints) {
            if (myRunnable ==  null)
                throw new IllegalStateException("The bus has been stopped");
                
            List listeners = (List) mapStopPoints.get(lock);
            if (listeners != null) {
                // Tell the thread the game has changed so it return even thrown
                // an event
                myThread.interrupt();
                
                listeners.remove(listener);
                // Empty lists are dropped so firstKey() never yields a point with no listeners.
                if (listeners.size() == 0)
                    mapStopPoints.remove(lock);
            }
        }
    }
    
    
    // ----------- Private part -----------
    
    private class PrivateRunnable implements Runnable {
        private boolean running = true;
        
        public void run() {
            List listeners;
            Long lStopPoint;
            long milis;
            
            while (running) {
                listeners = null;
                
                try {
                    do {
                        synchronized (mapStopPoints) {
                            if (mapStopPoints.size() > 0) {
                                // Do not use lock object because they can be added
                                lStopPoint = (Long) mapStopPoints.firstKey();

                                // The warn list that is before us in time
                                listeners = (List) mapStopPoints.get(lStopPoint);
                            } else {
                                lStopPoint = null;
                            }
                        }
                            
                        if (lStopPoint == null) { // Idle time
                            Thread.sleep(lIdleDelay);
                            // After this point, another call to addTimedWarn will be trhown an interrupt 
                        } else {
                            // milis <= 0 means the point is already due. Lateness is -min(milis,
                            // 0): stop point 1000 and now 1250 give milis -250 and lateness 250.
                            // After a sleep, lateness is reported as 0.
                            milis = lStopPoint.longValue() - System.currentTimeMillis();
                            if (milis > 0) // May be it has been or is due right now
                                Thread.sleep(milis);
                            // After this point, another call to addTimedWarn will be trhown an interrupt
                            
                            synchronized (mapStopPoints) {
                                // The whole list for this point is removed before the callbacks
                                // run. Listeners are called without holding the map lock.
                                mapStopPoints.remove(lStopPoint);
                            }
                            
                            // Warn call back
                            long lStopPointReal = lStopPoint.longValue();
                            throwEvent(listeners, lStopPointReal, -Math.min(milis, 0));
                            
                            // Help the others to wake up
                            Thread.yield();
                        }
                    // Until we have something to stop for
                    } while (lStopPoint != null); 
                    
                } catch (InterruptedException ex) { 
                    // Interrupted: the stop points changed or the bus was stopped
                }
            }
        }
        
        public void stop() {
            running = false;
        }
        
        /**
         * A listener that throws stops the remaining listeners for this point and ends run(), and
         * with it the worker thread.
         */
        private void throwEvent(List listeners, long lStopPoint, long lLateness) {
            ISharedTimerListener listener;
            
            for (Iterator it = listeners.iterator(); it.hasNext();) {
                listener = (ISharedTimerListener) it.next();
                listener.warn(lStopPoint, lLateness);
            }
        }
    }
}
