/*
 * Stands in for a pooled JDBC connection that is fetched from Pool only when first used and is
 * then shared by several users through a use count. Users call incUses when they take a share and
 * decUses when they are done, and the pooled connection is closed when the count drops to zero.
 * Every Connection method forwards to that one source. getSourceConnection, incUses and decUses
 * lock on this object; the forwarding methods do no locking beyond the fetch.
 */
package isf.domain.gcqs;

import isf.db.Pool;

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
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

public class LazySharedConnection implements Connection {
    /**
     * Together with userName, this selects which pooled connection Pool hands out; both are fixed
     * for the life of the wrapper.
     */
    private final String profile;
    private final String userName;
    /**
     * Null until first use and set only under this object's lock. It is never cleared, so after
     * the count reaches zero later calls still reach the closed connection.
     */
    private Connection src;
    /**
     * Starts at zero, so each decUses should be matched by an earlier incUses.
     */
    private int uses = 0;

    public LazySharedConnection(String profile, String userName) {
        this.profile = profile;
        this.userName = userName;
    }

    // The pooled connection is obtained on first access.
    protected synchronized Connection getSourceConnection() throws SQLException {
        // Synchronized, so callers arriving at the same time on first use share one pooled
        // connection. If Pool throws, src stays null and the next call asks again.
        return src == null ? src = Pool.getInstance().getConnection(profile, userName) : src;
    }

    /**
     * Only counts and does not fetch, so taking a share costs nothing until a forwarding call
     * runs.
     */
    public synchronized void incUses() throws SQLException {
        uses ++;
    }

    // Closes the underlying connection once the last user releases it.
    public synchronized void decUses() throws SQLException {
        // Two incUses followed by two decUses move the count 1, 2, 1, 0, and only the last call
        // closes the connection.
        uses --;
        // Tests for equality only, so the close runs on the step that lands on zero.
        if(uses == 0)
            getSourceConnection().close();
    }

    public void setReadOnly(boolean readOnly) throws SQLException {
        getSourceConnection().setReadOnly(readOnly);
    }

    /**
     * Closes the pooled connection at once, whatever the use count, so every sharer loses it;
     * decUses is the counted path.
     */
    public void close() throws SQLException {
        getSourceConnection().close();
    }

    public boolean isClosed() throws SQLException {
        return getSourceConnection().isClosed();
    }

    public boolean isReadOnly() throws SQLException {
        return getSourceConnection().isReadOnly();
    }

    public Statement createStatement() throws SQLException {
        return getSourceConnection().createStatement();
    }

    public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
        return getSourceConnection().createStatement(resultSetType, resultSetConcurrency);
    }

    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
        return getSourceConnection().prepareStatement(sql, resultSetType, resultSetConcurrency);
    }

    public PreparedStatement prepareStatement (String sql) throws SQLException {
        return getSourceConnection().prepareStatement(sql);
    }

    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
        return getSourceConnection().prepareCall(sql, resultSetType, resultSetConcurrency);
    }

    public CallableStatement prepareCall(String sql) throws SQLException {
        return getSourceConnection().prepareCall(sql);
    }

    public String nativeSQL(String sql) throws SQLException {
        return getSourceConnection().nativeSQL(sql);
    }

    /**
     * Auto-commit, read-only, catalog and isolation settings live on the one shared connection, so
     * a change made by one user is seen by all sharers.
     */
    public void setAutoCommit(boolean autoCommit) throws SQLException {
        getSourceConnection().setAutoCommit(autoCommit);
    }

    public boolean getAutoCommit() throws SQLException {
        return getSourceConnection().getAutoCommit();
    }

    /**
     * Commits all work pending on the shared connection, including statements run by other
     * sharers; rollback likewise undoes theirs.
     */
    public void commit() throws SQLException {
        getSourceConnection().commit();
    }

    public void rollback() throws SQLException {
        getSourceConnection().rollback();
    }

    public DatabaseMetaData getMetaData() throws SQLException {
        return getSourceConnection().getMetaData();
    }

    public void setCatalog(String catalog) throws SQLException {
        getSourceConnection().setCatalog(catalog);
    }

    public String getCatalog() throws SQLException {
        return getSourceConnection().getCatalog();
    }

    public void setTransactionIsolation(int level) throws SQLException {
        getSourceConnection().setTransactionIsolation(level);
    }

    public int getTransactionIsolation() throws SQLException {
        return getSourceConnection().getTransactionIsolation();
    }

    public SQLWarning getWarnings() throws SQLException {
        return getSourceConnection().getWarnings();
    }

    public void clearWarnings() throws SQLException {
        getSourceConnection().clearWarnings();
    }

    public Map getTypeMap() throws SQLException {
        return getSourceConnection().getTypeMap();
    }

    public void setTypeMap (Map map) throws SQLException {
        getSourceConnection().setTypeMap(map);
    }

    public void setHoldability(int holdability) throws SQLException {
        getSourceConnection().setHoldability(holdability);
    }

    public int getHoldability() throws SQLException {
        return getSourceConnection().getHoldability();
    }

    /**
     * Savepoints belong to the shared connection's current transaction, so a rollback to one also
     * undoes other sharers' later work.
     */
    public Savepoint setSavepoint() throws SQLException {
        return getSourceConnection().setSavepoint();
    }

    public Savepoint setSavepoint(String name) throws SQLException {
        return getSourceConnection().setSavepoint(name);
    }

    public void rollback(Savepoint savepoint) throws SQLException {
        getSourceConnection().rollback(savepoint);
    }

    public void releaseSavepoint(Savepoint savepoint) throws SQLException {
        getSourceConnection().releaseSavepoint(savepoint);
    }

    public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        return getSourceConnection().createStatement(resultSetType, resultSetConcurrency, resultSetHoldability);
    }

    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        return getSourceConnection().prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
    }

    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        return getSourceConnection().prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
    }

    public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
        return getSourceConnection().prepareStatement(sql, autoGeneratedKeys);
    }

    public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
        return getSourceConnection().prepareStatement(sql, columnIndexes);
    }

    public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
        return getSourceConnection().prepareStatement(sql, columnNames);
    }

    public Clob createClob() throws SQLException {
        return getSourceConnection().createClob();
    }

    public Blob createBlob() throws SQLException {
        return getSourceConnection().createBlob();
    }

    public NClob createNClob() throws SQLException {
        return getSourceConnection().createNClob();
    }

    public SQLXML createSQLXML() throws SQLException {
        return getSourceConnection().createSQLXML();
    }

    public boolean isValid(int timeout) throws SQLException {
        return getSourceConnection().isValid(timeout);
    }

    /**
     * Connection lets this method throw only SQLClientInfoException, so any other SQLException
     * from fetching or forwarding is wrapped with its message and cause. The null map gives no
     * reasons for individual properties.
     */
    public void setClientInfo(String name, String value) throws SQLClientInfoException {
        try {
            getSourceConnection().setClientInfo(name, value);
        } catch (SQLClientInfoException e) {
            // Rethrown as it is, so it is not wrapped a second time.
            throw e;
        } catch (SQLException e) {
            throw new SQLClientInfoException(e.getMessage(), null, e);
        }
    }

    public void setClientInfo(Properties properties) throws SQLClientInfoException {
        try {
            getSourceConnection().setClientInfo(properties);
        } catch (SQLClientInfoException e) {
            throw e;
        } catch (SQLException e) {
            throw new SQLClientInfoException(e.getMessage(), null, e);
        }
    }

    public String getClientInfo(String name) throws SQLException {
        return getSourceConnection().getClientInfo(name);
    }

    public Properties getClientInfo() throws SQLException {
        return getSourceConnection().getClientInfo();
    }

    public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
        return getSourceConnection().createArrayOf(typeName, elements);
    }

    public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
        return getSourceConnection().createStruct(typeName, attributes);
    }

    public void setSchema(String schema) throws SQLException {
        getSourceConnection().setSchema(schema);
    }

    public String getSchema() throws SQLException {
        return getSourceConnection().getSchema();
    }

    /**
     * Aborts the shared connection for every sharer and leaves the use count unchanged.
     */
    public void abort(Executor executor) throws SQLException {
        getSourceConnection().abort(executor);
    }

    public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
        getSourceConnection().setNetworkTimeout(executor, milliseconds);
    }

    public int getNetworkTimeout() throws SQLException {
        return getSourceConnection().getNetworkTimeout();
    }

    /**
     * Delegated to the pooled connection, so the answer concerns that connection and what it
     * wraps, not this class.
     */
    public <T> T unwrap(Class<T> iface) throws SQLException {
        return getSourceConnection().unwrap(iface);
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return getSourceConnection().isWrapperFor(iface);
    }
}
