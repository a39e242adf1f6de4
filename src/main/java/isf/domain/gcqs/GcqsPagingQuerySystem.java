/*
 * Keeps one process-wide registry of paging executions, keyed by random string ids, with each
 * execution wrapped in a proxy that records its timeout, caller and start time. put registers an
 * execution and, when its cache type maps to a positive timeout, schedules a timer task. After
 * that timeout the task closes the execution, moves it to an expired map, and schedules a cleanup
 * task that later drops the id. get returns a live execution, or throws once for an id found only
 * among the expired ones. enumerateExecutions snapshots both maps into detail objects, and all
 * timeouts come from two property files read when the singleton is built.
 */
package isf.domain.gcqs;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_Number;
import isf.util.ResourceFileNotFound;
import isf.util.log.Log;

import java.net.URL;
import java.security.SecureRandom;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class GcqsPagingQuerySystem {
    /**
     * Cleanup delay in milliseconds, read from the class's typical properties file; an expired id
     * stays known to get for this long after its timeout fires.
     */
    private final PropertyInfo[] PROPERTY_INFOS1 = {
        new PropertyInfo_Number("cleanup_timeout", new Integer(300000)),    // 5 min // milliseconds      
    };


    /**
     * Timeouts in milliseconds per cache type, read from the "cache_timeouts" properties; their
     * order must match the indices read in the constructor and the cases 0, 1, 2 in
     * getTypicalTimeout.
     */
    private final PropertyInfo[] PROPERTY_INFOS2 = {
        new PropertyInfo_Number("none", new Integer(60000)),     // 1 min // milliseconds
        new PropertyInfo_Number("current", new Integer(90000)),  // 1.5 min // milliseconds
        new PropertyInfo_Number("all", new Integer(300000)),     // 5 min // milliseconds
    };

    private final Object[] propertiesValues1;
    private final Object[] propertiesValues2;

    private final int nCleanupTimeout;

    private final int nTimeoutNone;
    private final int nTimeoutCurrent;
    private final int nTimeoutAll;
    
    /**
     * volatile so that the double-checked locking in getInstance never hands out a reference to a
     * partly constructed instance.
     */
    private static volatile GcqsPagingQuerySystem instance;
    private static final Object objLock = new Object();
    
    /**
     * Live executions mapped to PagingExecutionProxy values; put and enumerateExecutions also lock
     * on this table to keep id creation and snapshots atomic.
     */
    private final Map mapPagingExecutions = new Hashtable(100);
    /**
     * Executions whose timeout has fired, kept so get can report expiry instead of returning null
     * until CleanupTask removes them.
     */
    private final Map mapExpiredPagingExecutions = new Hashtable(100); // a 'cleanup timeout' later
    private final SecureRandom randomIds = new SecureRandom();
    /**
     * Daemon timer, so pending timeouts don't keep the JVM alive; not final because the proxy
     * constructor replaces it when scheduling fails.
     */
    private Timer timerTimeout = new Timer(true);
    
    
    /**
     * Reached only through getInstance, so any failure reading either property file surfaces from
     * the first getInstance call.
     */
    private GcqsPagingQuerySystem() {
        
        propertiesValues1 = readProperties1();
        propertiesValues2 = readProperties2();
        
        // Indices follow the order of the PropertyInfo arrays, and each value is cast to Number
        // before conversion.
        nCleanupTimeout = ((Number) propertiesValues1[0]).intValue();
        
        nTimeoutNone = ((Number) propertiesValues2[0]).intValue();
        nTimeoutCurrent = ((Number) propertiesValues2[1]).intValue();
        nTimeoutAll = ((Number) propertiesValues2[2]).intValue();
        
    }
    
    private Object[] readProperties1() throws ResourceFileNotFound {
        
        URL properties = PropertiesHelper.getTypicalPropertiesURL(getClass());
        
        return PropertiesHelper.getAllValues(
            PropertiesLoader.getInstance().getProperties(properties),
            PROPERTY_INFOS1);
        
    }

    private Object[] readProperties2() throws ResourceFileNotFound {
        
        URL properties = PropertiesHelper.getTypicalPropertiesURL(getClass(), "cache_timeouts");
        
        return PropertiesHelper.getAllValues(
            PropertiesLoader.getInstance().getProperties(properties),
            PROPERTY_INFOS2);
        
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check stops two racing threads from both constructing it.
     */
    public static GcqsPagingQuerySystem getInstance() {
        if(instance == null) {
            synchronized(objLock) {
                if(instance == null) {
                    instance = new GcqsPagingQuerySystem();
                }
            }
        }
        return instance;
    }
    
    /**
     * Holding the live-map lock makes id creation and insertion one step, so two concurrent puts
     * cannot receive the same id; the returned id is the key for get and remove.
     */
    public String put(PagingExecution pe, String strUserName, String strUserAddress) {
        synchronized(mapPagingExecutions) {
            String strExecutionId = createExecutionId();
            
            // For example, cache type 1 gives nTimeoutCurrent (90000 by default); an unknown type
            // gives 0, so no timeout task is made and the entry stays until remove.
            final int nTimeout = getTypicalTimeout(pe.getCacheType());
            PagingExecutionProxy proxy = new PagingExecutionProxy(this, strExecutionId, pe, nTimeout, strUserName, strUserAddress);
            
            mapPagingExecutions.put(strExecutionId, proxy);
            return strExecutionId;
        }
    }
    /**
     * Masking with Long.MAX_VALUE clears the sign bit so the base-36 text never starts with '-',
     * e.g. -1L becomes "1y2p0ij32e8e7"; the loop retries while the id is in either map, so an
     * expired id is not reused before cleanup.
     */
    private String createExecutionId() {
        String strExecutionId;
        do {
            strExecutionId = Long.toString(randomIds.nextLong() & Long.MAX_VALUE, 36);
        } while(mapPagingExecutions.containsKey(strExecutionId)
                || mapExpiredPagingExecutions.containsKey(strExecutionId));
        return strExecutionId;
    }
    private int getTypicalTimeout(final int nCacheType) {
        final int nTimeout;
        switch(nCacheType) {
            case 0:
                nTimeout = nTimeoutNone;
                break;
            case 1:
                nTimeout = nTimeoutCurrent;
                break;
            case 2:
                nTimeout = nTimeoutAll;
                break;
            default:
                nTimeout = 0;
        }
        return nTimeout;
    }
    
    /**
     * An unknown id returns null; an id found only among the expired ones is removed there and the
     * exception thrown, so a second get for it returns null.
     */
    public PagingExecution get(String strExecutionId) throws ExpiredExecutionException {
        PagingExecutionProxy peProxy = (PagingExecutionProxy) mapPagingExecutions.get(strExecutionId);
        
        if(peProxy == null && mapExpiredPagingExecutions.remove(strExecutionId) != null)
            throw new ExpiredExecutionException(
                new StringBuffer()
                    .append("Execution already expired (id=")
                    .append(strExecutionId)
                    .append(")")
                .toString());
            
        return peProxy == null ? null : peProxy.tgt;
    }

    /**
     * Touches only the live map; an id already moved to the expired map is left there and this
     * returns null.
     */
    public PagingExecution remove(final String strExecutionId) {
        PagingExecutionProxy peProxy = (PagingExecutionProxy) mapPagingExecutions.remove(strExecutionId);
        return peProxy == null ? null : peProxy.tgt;
    }
    
    /**
     * Called from TimeoutTask; if the id is no longer live, nothing is moved.
     */
    private void setExpired(String strExecutionId) {
        PagingExecutionProxy peProxy = (PagingExecutionProxy) mapPagingExecutions.remove(strExecutionId);
        
        if(peProxy != null)
            mapExpiredPagingExecutions.put(strExecutionId, peProxy);
    }
    /**
     * After this runs, get returns null for the id and createExecutionId may issue it again.
     */
    private void cleanup(String strExecutionId) {
        mapExpiredPagingExecutions.remove(strExecutionId);
    }
    
    /**
     * Both monitors are held, live map first, because Hashtable methods lock on the table itself,
     * so neither map changes while sizes are read and entries copied; the enumeration then reads
     * the copied list, not the maps.
     */
    public Enumeration enumerateExecutions() throws SQLException {
        synchronized(mapPagingExecutions) {
            
            List l;
            
            synchronized(mapExpiredPagingExecutions) {
                
                int nSize = mapPagingExecutions.size();
                int nSizeExpired = mapExpiredPagingExecutions.size();
                l = new ArrayList(nSize + nSizeExpired);
                
                addExecutions(mapPagingExecutions, false, l);
                
                addExecutions(mapExpiredPagingExecutions, true, l);
                
            }
            
            return Collections.enumeration(l);
            
        }
    }
    
    /**
     * Expiration time is start plus timeout, e.g. a start of 1000 with a 90000 timeout gives
     * 91000, and with timeout 0 it equals the start; only the current query's figures are
     * reported, and an SQLException from any getter aborts the whole enumeration.
     */
    private static void addExecutions(Map map, boolean bExpired, List l) throws SQLException {
        for(Iterator itEntries = map.entrySet().iterator(); itEntries.hasNext(); ) {
            Map.Entry entry = (Map.Entry) itEntries.next();
            
            PagingExecutionProxy proxy = (PagingExecutionProxy) entry.getValue();
            
            l.add(
                new PagingExecutionDetail(
                    (String) entry.getKey(),
                    proxy.tgt.getCacheType(),
                    proxy.lStartTime,
                    proxy.lStartTime + proxy.nTimeout,
                    bExpired, // expired
                    
                    proxy.tgt.getMethodName(),
                    proxy.tgt.getCurrentPage(),
                    proxy.tgt.getPageSize(),
                    proxy.tgt.hasMorePages(),
                    proxy.tgt.getCurrentQuery().getName(),
                    proxy.tgt.getCurrentQuery().getMaxRecords(),
                    proxy.tgt.getCurrentQuery().getRecordCount(),
                    proxy.tgt.getCurrentQuery().getCurrentRecordIndex(),
                    proxy.strUserName,
                    proxy.strUserAddress
                )
            );
        }
    }
    
    /**
     * Wraps an execution with its id, timeout, caller and start time, and owns the task that
     * expires it.
     */
    private static class PagingExecutionProxy {
        public final PagingExecution tgt;
        public final int nTimeout;
        public final String strExecutionId;
        public final TimeoutTask timeoutTask;
        public final String strUserName;
        public final String strUserAddress;
        public final long lStartTime;
        
        private final GcqsPagingQuerySystem owner;
        
        public PagingExecutionProxy(GcqsPagingQuerySystem owner, String strExecutionId, PagingExecution tgt, int nTimeout, String strUserName, String strUserAddress) {
            this.owner = owner;
            
            lStartTime = System.currentTimeMillis();
            
            this.tgt = tgt;
            this.strExecutionId = strExecutionId;
            this.nTimeout = nTimeout;
            // A non-positive timeout creates no task, so the execution never expires on its own.
            timeoutTask = nTimeout > 0 ? new TimeoutTask(this) : null;
            
            if(timeoutTask != null)
                try {
                    owner.timerTimeout.schedule(timeoutTask, nTimeout);
                } catch(IllegalStateException e) {
                    owner.timerTimeout = new Timer(true);
                    Log.getInstance().error(e.toString());
                    owner.timerTimeout.schedule(timeoutTask, nTimeout);
                }
            
            this.strUserName = strUserName;
            this.strUserAddress = strUserAddress;
        }
        
        
        // closes the execution, marks it as expired and schedules its cleanup
        private static class TimeoutTask extends TimerTask {
            private final PagingExecutionProxy proxy;
            
            private TimeoutTask(PagingExecutionProxy proxy) {
                this.proxy = proxy;
            }
            
            /**
             * Runs on the timer thread; an SQLException from close is ignored so the entry is
             * still marked expired and its cleanup scheduled.
             */
            public void run() {
                try {
                    proxy.tgt.close();
                } catch(SQLException ignored) {}
                
                proxy.owner.setExpired(proxy.strExecutionId);
                
                // Reads the owner's current timer field, so a timer replaced since scheduling is
                // the one used here.
                proxy.owner.timerTimeout.schedule(new CleanupTask(proxy), proxy.owner.nCleanupTimeout);
            }
        }
            
        // forgets the expired execution
        private static class CleanupTask extends TimerTask {
            private final PagingExecutionProxy proxy;
            
            private CleanupTask(PagingExecutionProxy proxy) {
                this.proxy = proxy;
            }
            
            /**
             * Runs nCleanupTimeout milliseconds after the execution was marked expired.
             */
            public void run() {
                proxy.owner.cleanup(proxy.strExecutionId);
            }
        }
    }
    
    /**
     * Snapshot of one execution built by addExecutions; the constructor order differs from the
     * field grouping, with the method name sixth and the query name tenth.
     */
    public static class PagingExecutionDetail {
        // PagingExecution
        public final String strExecutionId;
        public final int nCacheType;
        public final long lStartTime;
        public final long lExpirationTime;
        public final boolean bExpired;
        
        // GcqsQuerySystem
        public final String strQueryName; // Note: Multiple queries possible: would need more variables (recurring)
        
        // GcqsQuery
        public final int nCurrentPage;
        public final int nPageSize;
        public final boolean bHasMorePages;
        
        // QueryResultReader
        public final String strMethodName;
        public final int nMaxRows;
        public final int nNumRows;
        /**
         * Filled from the current query's getCurrentRecordIndex.
         */
        public final int nFirstRowInPage;
        
        // Caller
        public final String strUserName;
        public final String strUserAddress;
        
        
        public PagingExecutionDetail(String strExecutionId, int nCacheType, long lStartTime, long lExpirationTime, boolean bExpired, String strMethodName, int nCurrentPage, int nPageSize, boolean bHasMorePages, String strQueryName, int nMaxRows, int nNumRows, int nFirstRowInPage, String strUserName, String strUserAddress) {
            this.strExecutionId = strExecutionId;
            this.nCacheType = nCacheType;
            this.lStartTime = lStartTime;
            this.lExpirationTime = lExpirationTime;
            this.bExpired = bExpired;
            
            this.strMethodName = strMethodName;
            this.nCurrentPage = nCurrentPage;
            this.nPageSize = nPageSize;
            this.bHasMorePages = bHasMorePages;
            this.strQueryName = strQueryName;
            this.nMaxRows = nMaxRows;
            this.nNumRows = nNumRows;
            this.nFirstRowInPage = nFirstRowInPage;
            
            this.strUserName = strUserName;
            this.strUserAddress = strUserAddress;
        }
        
    }
    
    public static class InvalidIdentifierException extends Exception {
        public InvalidIdentifierException(String strMessage) {
            super(strMessage);
        }
        public InvalidIdentifierException() {
            super();
        }
    }
    /**
     * Thrown by get for an id whose timeout fired and which has not been cleaned up yet.
     */
    public static class ExpiredExecutionException extends Exception {
        public ExpiredExecutionException(String strMessage) {
            super(strMessage);
        }
        public ExpiredExecutionException() {
            super();
        }
    }
}
