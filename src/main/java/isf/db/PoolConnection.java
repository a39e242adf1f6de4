package isf.db;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;

/**
 * A connection of AdvancedPool: it hands every JDBC call to the physical connection, tells its
 * transaction listeners of each commit and rollback, and, once freed, asks the pool to destroy it
 * when it has stayed unused for the profile's max_unused_interval. close() leaves the physical
 * connection open: only the pool closes it, through finalClose.
 */
class PoolConnection implements Connection, IListenableConnection, IConnectionProxy {
    private final Connection src;
    private final AdvancedPool pool;
    private final String profileId;
    private final long lMaxUnused;
    private final Timer timer;
    private final long lStep;
    private final List listeners = new ArrayList();
    private TimerTask idleTask;
    private long lFreedAt;

    PoolConnection(Connection src, AdvancedPool pool, String profileId, long lMaxUnused, Timer timer, long lStep) {
        this.src = src;
        this.pool = pool;
        this.profileId = profileId;
        this.lMaxUnused = lMaxUnused;
        this.timer = timer;
        this.lStep = lStep;
        endAssignation();
    }

    /**
     * The connection has been given to a user: it is no longer idle.
     */
    synchronized void startAssignation() {
        if (idleTask != null) {
            idleTask.cancel();
            idleTask = null;
        }
    }

    /**
     * The connection is free again: the idle check starts. Calling it twice does no harm.
     */
    synchronized void endAssignation() {
        if (idleTask != null || lMaxUnused <= 0) {
            return;
        }
        lFreedAt = System.currentTimeMillis();
        idleTask = new TimerTask() {
            public void run() {
                if (System.currentTimeMillis() - lFreedAt >= lMaxUnused) {
                    cancel();
                    pool.abruptDestroyConnection(profileId, PoolConnection.this);
                }
            }
        };
        timer.schedule(idleTask, Math.max(lStep, 1), Math.max(lStep, 1));
    }

    /**
     * Undoes what a previous holder left uncommitted.
     */
    void finalRollback() throws SQLException {
        if (!src.getAutoCommit()) {
            src.rollback();
        }
    }

    void finalClose(boolean bRollbackBefore) throws SQLException {
        synchronized (this) {
            if (idleTask != null) {
                idleTask.cancel();
                idleTask = null;
            }
        }
        try {
            if (bRollbackBefore && !src.getAutoCommit()) {
                src.rollback();
            }
        } finally {
            src.close();
        }
    }

    public Connection sourceConnection() {
        return src;
    }

    public synchronized void addTransactionListener(ITransactionListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeTransactionListener(ITransactionListener listener) {
        listeners.remove(listener);
    }

    private synchronized List copyListeners() {
        return new ArrayList(listeners);
    }

    public void commit() throws SQLException {
        src.commit();
        for (Iterator it = copyListeners().iterator(); it.hasNext();) {
            ((ITransactionListener) it.next()).commitExecuted(this);
        }
    }

    public void rollback() throws SQLException {
        src.rollback();
        for (Iterator it = copyListeners().iterator(); it.hasNext();) {
            ((ITransactionListener) it.next()).rollbackExecuted(this);
        }
    }

    public void close() throws SQLException {
    }

    public boolean isClosed() throws SQLException {
        return src.isClosed();
    }

    public Statement createStatement() throws SQLException { return src.createStatement(); }
    public Statement createStatement(int a, int b) throws SQLException { return src.createStatement(a, b); }
    public Statement createStatement(int a, int b, int c) throws SQLException { return src.createStatement(a, b, c); }
    public PreparedStatement prepareStatement(String sql) throws SQLException { return src.prepareStatement(sql); }
    public PreparedStatement prepareStatement(String sql, int a) throws SQLException { return src.prepareStatement(sql, a); }
    public PreparedStatement prepareStatement(String sql, int[] a) throws SQLException { return src.prepareStatement(sql, a); }
    public PreparedStatement prepareStatement(String sql, String[] a) throws SQLException { return src.prepareStatement(sql, a); }
    public PreparedStatement prepareStatement(String sql, int a, int b) throws SQLException { return src.prepareStatement(sql, a, b); }
    public PreparedStatement prepareStatement(String sql, int a, int b, int c) throws SQLException { return src.prepareStatement(sql, a, b, c); }
    public CallableStatement prepareCall(String sql) throws SQLException { return src.prepareCall(sql); }
    public CallableStatement prepareCall(String sql, int a, int b) throws SQLException { return src.prepareCall(sql, a, b); }
    public CallableStatement prepareCall(String sql, int a, int b, int c) throws SQLException { return src.prepareCall(sql, a, b, c); }
    public String nativeSQL(String sql) throws SQLException { return src.nativeSQL(sql); }
    public void setAutoCommit(boolean b) throws SQLException { src.setAutoCommit(b); }
    public boolean getAutoCommit() throws SQLException { return src.getAutoCommit(); }
    public void rollback(Savepoint s) throws SQLException { src.rollback(s); }
    public DatabaseMetaData getMetaData() throws SQLException { return src.getMetaData(); }
    public void setReadOnly(boolean b) throws SQLException { src.setReadOnly(b); }
    public boolean isReadOnly() throws SQLException { return src.isReadOnly(); }
    public void setCatalog(String s) throws SQLException { src.setCatalog(s); }
    public String getCatalog() throws SQLException { return src.getCatalog(); }
    public void setTransactionIsolation(int n) throws SQLException { src.setTransactionIsolation(n); }
    public int getTransactionIsolation() throws SQLException { return src.getTransactionIsolation(); }
    public SQLWarning getWarnings() throws SQLException { return src.getWarnings(); }
    public void clearWarnings() throws SQLException { src.clearWarnings(); }
    public Map getTypeMap() throws SQLException { return src.getTypeMap(); }
    public void setTypeMap(Map m) throws SQLException { src.setTypeMap(m); }
    public void setHoldability(int n) throws SQLException { src.setHoldability(n); }
    public int getHoldability() throws SQLException { return src.getHoldability(); }
    public Savepoint setSavepoint() throws SQLException { return src.setSavepoint(); }
    public Savepoint setSavepoint(String s) throws SQLException { return src.setSavepoint(s); }
    public void releaseSavepoint(Savepoint s) throws SQLException { src.releaseSavepoint(s); }
    public Clob createClob() throws SQLException { return src.createClob(); }
    public Blob createBlob() throws SQLException { return src.createBlob(); }
    public NClob createNClob() throws SQLException { return src.createNClob(); }
    public SQLXML createSQLXML() throws SQLException { return src.createSQLXML(); }
    public boolean isValid(int n) throws SQLException { return src.isValid(n); }
    public void setClientInfo(String k, String v) throws SQLClientInfoException { src.setClientInfo(k, v); }
    public void setClientInfo(Properties p) throws SQLClientInfoException { src.setClientInfo(p); }
    public String getClientInfo(String k) throws SQLException { return src.getClientInfo(k); }
    public Properties getClientInfo() throws SQLException { return src.getClientInfo(); }
    public Array createArrayOf(String t, Object[] a) throws SQLException { return src.createArrayOf(t, a); }
    public Struct createStruct(String t, Object[] a) throws SQLException { return src.createStruct(t, a); }
    public void setSchema(String s) throws SQLException { src.setSchema(s); }
    public String getSchema() throws SQLException { return src.getSchema(); }
    public void abort(Executor e) throws SQLException { src.abort(e); }
    public void setNetworkTimeout(Executor e, int n) throws SQLException { src.setNetworkTimeout(e, n); }
    public int getNetworkTimeout() throws SQLException { return src.getNetworkTimeout(); }
    public Object unwrap(Class c) throws SQLException { return c.isInstance(this) ? this : src.unwrap(c); }
    public boolean isWrapperFor(Class c) throws SQLException { return c.isInstance(this) || src.isWrapperFor(c); }
}
