/*
 * Hands out Statement objects wrapped in AutoClosingRSStatement when their result sets are
 * forward-only, and passes every other call straight to the driver connection, including
 * prepareStatement and prepareCall. Scrollable statements come back exactly as the driver made
 * them. The wrapper keeps no state of its own beyond the source reference. Transactions,
 * savepoints, closing, client info and timeouts therefore behave exactly as they do on the driver
 * connection.
 */
package isf.db.jdbc;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.Map;

/**
 * Connection wrapper that creates closing statements.
 */
public class AutoClosingRSConnection implements Connection {
    /**
     * The driver connection that every method delegates to; it is assigned once, by the
     * constructor.
     */
    private Connection src;

    /**
     * Takes an already open driver connection; AutoClosingRSDriver.connect builds one this way
     * after DriverManager has opened the underlying connection.
     */
    public AutoClosingRSConnection(Connection src) {
        this.src = src;
    }

    public void setReadOnly(boolean readonly) throws SQLException { src.setReadOnly(readonly); }
    public boolean isReadOnly() throws SQLException { return src.isReadOnly(); }
    /**
     * Closing goes to the driver connection alone; the wrapper holds nothing of its own that would
     * need releasing.
     */
    public void close() throws SQLException { src.close(); }
    public boolean isClosed() throws SQLException { return src.isClosed(); }
    
    public void clearWarnings() throws SQLException { src.clearWarnings(); }
    public void commit() throws SQLException { src.commit(); }
    
    /**
     * Wraps only when the type is TYPE_FORWARD_ONLY; with TYPE_SCROLL_INSENSITIVE, for example,
     * the driver statement is returned as is, so its result sets come straight from the driver.
     */
    public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException{
        Statement statement = src.createStatement(resultSetType, resultSetConcurrency);
        // Concurrency plays no part in the choice: a forward-only statement with CONCUR_UPDATABLE
        // is wrapped just like a read-only one.
        return (resultSetType == ResultSet.TYPE_FORWARD_ONLY)
            ? new AutoClosingRSStatement(statement)
            : statement;
    }
    /**
     * Follows the same rule as the two-argument form; holdability is handed to the driver and does
     * not affect whether the statement is wrapped.
     */
    public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException{
        Statement statement = src.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability);
        return (resultSetType == ResultSet.TYPE_FORWARD_ONLY)
            ? new AutoClosingRSStatement(statement)
            : statement;
    }
    /**
     * Wraps unconditionally, because JDBC gives a statement created without arguments forward-only
     * result sets by default.
     */
    public Statement createStatement() throws SQLException{
        return new AutoClosingRSStatement(src.createStatement());
    }
    
    public boolean getAutoCommit() throws SQLException { return src.getAutoCommit(); }
    public String getCatalog() throws SQLException { return src.getCatalog(); }
    public int getHoldability() throws SQLException { return src.getHoldability(); }
    public DatabaseMetaData getMetaData() throws SQLException { return src.getMetaData(); }
    public int getTransactionIsolation() throws SQLException { return src.getTransactionIsolation(); }
    public java.util.Map getTypeMap() throws SQLException { return src.getTypeMap(); }
    public SQLWarning getWarnings() throws SQLException { return src.getWarnings(); }
    public String nativeSQL(String sql) throws SQLException { return src.nativeSQL(sql); }
      
    /**
     * Callable and prepared statements are returned unwrapped for every result-set type, so the
     * result sets they produce are the driver's own and get no automatic closing.
     */
    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException { 
        return src.prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
    }
    public CallableStatement prepareCall(String sql) throws SQLException { 
        return src.prepareCall(sql);
    }
    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException { 
        return src.prepareCall(sql, resultSetType, resultSetConcurrency);
    }
    public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException { 
        return src.prepareStatement(sql, columnIndexes);
    }    
    public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException { 
        return src.prepareStatement(sql, columnNames);
    }    
    public PreparedStatement prepareStatement(String sql) throws SQLException { 
        return src.prepareStatement(sql);
    }    
    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException { 
        return src.prepareStatement(sql, resultSetType, resultSetConcurrency);
    }    
    public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException { 
        return src.prepareStatement(sql, autoGeneratedKeys);
    }    
    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException { 
        return src.prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
    }
    public void releaseSavepoint(Savepoint savepoint) throws SQLException { src.releaseSavepoint(savepoint); }
    public void rollback() throws SQLException { src.rollback(); }
    public void rollback(Savepoint savepoint) throws SQLException { src.rollback(savepoint); }

    public void setAutoCommit(boolean autoCommit) throws SQLException { src.setAutoCommit(autoCommit); }
    public void setCatalog(String catalog) throws SQLException { src.setCatalog(catalog); }
    public void setHoldability(int holdability) throws SQLException { src.setHoldability(holdability); }
    public Savepoint setSavepoint() throws SQLException { return src.setSavepoint(); }
    public Savepoint setSavepoint(String name) throws SQLException { return src.setSavepoint(name); }
    public void setTransactionIsolation(int level) throws SQLException { src.setTransactionIsolation(level); }
    public void setTypeMap(Map map) throws SQLException { src.setTypeMap(map); }

    // JDBC 4 and later methods, handed to the source object.
    public boolean isValid(int timeout) throws java.sql.SQLException { return src.isValid(timeout); }
    public void abort(java.util.concurrent.Executor executor) throws java.sql.SQLException { src.abort(executor); }
    public java.sql.Clob createClob() throws java.sql.SQLException { return src.createClob(); }
    public java.sql.Blob createBlob() throws java.sql.SQLException { return src.createBlob(); }
    public java.sql.NClob createNClob() throws java.sql.SQLException { return src.createNClob(); }
    public java.sql.SQLXML createSQLXML() throws java.sql.SQLException { return src.createSQLXML(); }
    public void setClientInfo(java.util.Properties properties) throws java.sql.SQLClientInfoException { src.setClientInfo(properties); }
    public void setClientInfo(String name, String value) throws java.sql.SQLClientInfoException { src.setClientInfo(name, value); }
    public java.util.Properties getClientInfo() throws java.sql.SQLException { return src.getClientInfo(); }
    public String getClientInfo(String name) throws java.sql.SQLException { return src.getClientInfo(name); }
    public java.sql.Array createArrayOf(String typeName, Object[] elements) throws java.sql.SQLException { return src.createArrayOf(typeName, elements); }
    public java.sql.Struct createStruct(String typeName, Object[] attributes) throws java.sql.SQLException { return src.createStruct(typeName, attributes); }
    public void setSchema(String schema) throws java.sql.SQLException { src.setSchema(schema); }
    public String getSchema() throws java.sql.SQLException { return src.getSchema(); }
    public void setNetworkTimeout(java.util.concurrent.Executor executor, int milliseconds) throws java.sql.SQLException { src.setNetworkTimeout(executor, milliseconds); }
    public int getNetworkTimeout() throws java.sql.SQLException { return src.getNetworkTimeout(); }
    /**
     * Both wrapper queries are answered by the driver connection, not by this class, so asking
     * about AutoClosingRSConnection itself is decided by the driver.
     */
    public Object unwrap(Class iface) throws java.sql.SQLException { return src.unwrap(iface); }
    public boolean isWrapperFor(Class iface) throws java.sql.SQLException { return src.isWrapperFor(iface); }
}
