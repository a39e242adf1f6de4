/*
 * Maps a security context row, keyed by a string context id and pointing to a server id. It offers
 * lookup by id, free-form search, insert, update and delete. The context id and the server id are
 * the only columns with getters.
 */
package isf.persistence.gcss;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCSS_SECURITY_CONTEXT: a security context and the server it runs on.
 */
public class GcssSecurityContext extends TableRecord
{
	public GcssSecurityContext()
	{
		super( "GCSS_SECURITY_CONTEXT", new String[] { "CONTEXT_ID" } );
	}

	public static GcssSecurityContext read( Connection conn, String sContextId ) throws SQLException
	{
		// The context id string is passed directly as the single key value.
		return (GcssSecurityContext) readRow( GcssSecurityContext.class, conn, new Object[] { sContextId } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		// strWhere and strOrderBy go to searchRows as given. The rows come back in a raw Vector,
		// so callers must cast each element.
		return searchRows( GcssSecurityContext.class, conn, strWhere, strOrderBy );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	/**
	 * update and delete hand their row result to checkFound, hence the extra
	 * GcgcCorruptedRegisterException in their throws clauses.
	 */
	public void update( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( updateRow( conn ) ); }
	public void delete( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( deleteRow( conn ) ); }

	public String getContextId() { return getString( "CONTEXT_ID" ); }
	public void setContextId( String s ) { set( "CONTEXT_ID", s ); }
	public long getServerId() { return getLong( "SERVER_ID" ); }
	public void setServerId( long l ) { set( "SERVER_ID", new Long( l ) ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }
	public void setOptimistLock( long l ) { set( "OPTIMIST_LOCK", new Long( l ) ); }
}
