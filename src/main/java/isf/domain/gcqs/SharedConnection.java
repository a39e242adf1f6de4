/*
 * Wraps a JDBC connection so several users can hold it at once and tracks how many currently do.
 * Each user calls incUses when taking the connection and decUses when done. The wrapped connection
 * is closed by decUses when the count drops back to zero. Every Connection method, close included,
 * forwards straight to the wrapped connection without touching the count.
 */
package isf.domain.gcqs;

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

/**
A shared connection since we always opened a connection for single use
(we couldn't use the same connection for different iterator at the same time).
The underlying connection is closed when the last user releases it.
*/
public class SharedConnection implements Connection {

	/**
	 * The wrapped connection. It is shared by all holders and receives every forwarded call;
	 * decUses closes it when the last holder leaves.
	 */
	private Connection src;
	
	/** How many users currently hold the connection */
	private int uses = 0;
	
	/**
	 * The count starts at zero, so every holder, the first included, must call incUses before its
	 * matching decUses.
	 */
	public SharedConnection( Connection src ){
		this.src = src;
	}
	
	/**
	 * Synchronized on this object, like decUses, so increments and decrements from different
	 * threads never lose an update.
	 */
	public synchronized void incUses(){
		uses++;
	}
	
	/**
	 * Pre-decrements and tests in one step: with two holders, the first call goes 2→1 and leaves
	 * the connection open, and the second goes 1→0 and closes it. The close runs while the lock is
	 * held, so no incUses can slip in between reaching zero and closing. If src.close throws, the
	 * count is already zero when the exception propagates.
	 */
	public synchronized void decUses() throws SQLException {
		if( --uses == 0 ){
			//Nobody needs it
			src.close();
		}
	}

	/**
	 * Read-only mode belongs to the wrapped connection, so it applies to every holder at once.
	 */
	public void setReadOnly(boolean readOnly) throws SQLException {
		src.setReadOnly( readOnly );
	}

	/**
	 * Closes the wrapped connection immediately for all holders, whatever the count, and leaves
	 * uses unchanged.
	 */
	public void close() throws SQLException {
		src.close();
	}

	/**
	 * Reports the wrapped connection's state, so it turns true after either close or the last
	 * decUses.
	 */
	public boolean isClosed() throws SQLException {
		return src.isClosed();
	}

	public boolean isReadOnly() throws SQLException {
		return src.isReadOnly();
	}

	//whole interface

	public Statement createStatement() throws SQLException {
		// Statements are created on the wrapped connection itself, so closing that connection also
		// ends statements that other holders opened through this wrapper.
		return src.createStatement();
	}

	public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
		return src.createStatement( resultSetType, resultSetConcurrency );
	}

	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		return src.prepareStatement( sql, resultSetType, resultSetConcurrency );
	}

	public PreparedStatement prepareStatement(String sql) throws SQLException {
		return src.prepareStatement( sql );
	}

	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		return src.prepareCall( sql, resultSetType, resultSetConcurrency );
	}

	public CallableStatement prepareCall(String sql) throws SQLException {
		return src.prepareCall( sql );
	}

	public String nativeSQL(String sql) throws SQLException {
		return src.nativeSQL( sql );
	}

	public void setAutoCommit(boolean autoCommit) throws SQLException {
		// Auto-commit, commit and rollback act on the one shared transaction, so one holder's call
		// affects work done by every other holder.
		src.setAutoCommit( autoCommit );
	}

	public boolean getAutoCommit() throws SQLException {
		return src.getAutoCommit();
	}

	public void commit() throws SQLException {
		src.commit();
	}

	public void rollback() throws SQLException {
		src.rollback();
	}

	public DatabaseMetaData getMetaData() throws SQLException {
		// Returns the wrapped connection's metadata object, not a view tied to this wrapper.
		return src.getMetaData();
	}


    public void setCatalog(String catalog) throws SQLException {
        src.setCatalog( catalog );
    }

    public String getCatalog() throws SQLException {
        return src.getCatalog();
    }


    public void setTransactionIsolation(int level) throws SQLException {
        // The isolation level is a single setting on the wrapped connection and is shared by all
        // holders.
        src.setTransactionIsolation( level );
    }

    public int getTransactionIsolation() throws SQLException {
        return src.getTransactionIsolation();
    }

    public SQLWarning getWarnings() throws SQLException {
        return src.getWarnings();
    }

    public void clearWarnings() throws SQLException {
        src.clearWarnings();
    }


    /**
     * Uses the raw Map type; the type map belongs to the wrapped connection.
     */
    public Map getTypeMap() throws SQLException {
        return src.getTypeMap();
    }

    public void setTypeMap(Map map) throws SQLException {
        src.setTypeMap( map );
    }

    //The rest of the interface is delegated as well

    public void setHoldability(int holdability) throws SQLException {
        src.setHoldability( holdability );
    }

    public int getHoldability() throws SQLException {
        return src.getHoldability();
    }

    public Savepoint setSavepoint() throws SQLException {
        // Savepoints are created in the shared transaction, so any holder may roll back to or
        // release one that another holder created.
        return src.setSavepoint();
    }

    public Savepoint setSavepoint(String name) throws SQLException {
        return src.setSavepoint( name );
    }

    public void rollback(Savepoint savepoint) throws SQLException {
        src.rollback( savepoint );
    }

    public void releaseSavepoint(Savepoint savepoint) throws SQLException {
        src.releaseSavepoint( savepoint );
    }

    public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        return src.createStatement( resultSetType, resultSetConcurrency, resultSetHoldability );
    }

    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        return src.prepareStatement( sql, resultSetType, resultSetConcurrency, resultSetHoldability );
    }

    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        return src.prepareCall( sql, resultSetType, resultSetConcurrency, resultSetHoldability );
    }

    public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
        return src.prepareStatement( sql, autoGeneratedKeys );
    }

    public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
        return src.prepareStatement( sql, columnIndexes );
    }

    public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
        return src.prepareStatement( sql, columnNames );
    }

    public Clob createClob() throws SQLException {
        return src.createClob();
    }

    public Blob createBlob() throws SQLException {
        return src.createBlob();
    }

    public NClob createNClob() throws SQLException {
        return src.createNClob();
    }

    public SQLXML createSQLXML() throws SQLException {
        return src.createSQLXML();
    }

    public boolean isValid(int timeout) throws SQLException {
        return src.isValid( timeout );
    }

    public void setClientInfo(String name, String value) throws SQLClientInfoException {
        // Only SQLClientInfoException is declared here, matching the Connection interface;
        // whatever the wrapped connection throws passes through unchanged.
        src.setClientInfo( name, value );
    }

    public void setClientInfo(Properties properties) throws SQLClientInfoException {
        src.setClientInfo( properties );
    }

    public String getClientInfo(String name) throws SQLException {
        return src.getClientInfo( name );
    }

    public Properties getClientInfo() throws SQLException {
        return src.getClientInfo();
    }

    public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
        return src.createArrayOf( typeName, elements );
    }

    public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
        return src.createStruct( typeName, attributes );
    }

    public void setSchema(String schema) throws SQLException {
        src.setSchema( schema );
    }

    public String getSchema() throws SQLException {
        return src.getSchema();
    }

    public void abort(Executor executor) throws SQLException {
        // Aborting acts on the wrapped connection directly and, like close, ignores the user
        // count.
        src.abort( executor );
    }

    public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
        src.setNetworkTimeout( executor, milliseconds );
    }

    public int getNetworkTimeout() throws SQLException {
        return src.getNetworkTimeout();
    }

    public <T> T unwrap(Class<T> iface) throws SQLException {
        // The request is answered by the wrapped connection alone, so this wrapper never returns
        // itself.
        return src.unwrap( iface );
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        // Checks only the wrapped connection's interfaces, not the ones this wrapper implements.
        return src.isWrapperFor( iface );
    }

}
