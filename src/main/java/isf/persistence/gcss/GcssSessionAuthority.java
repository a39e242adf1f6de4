/*
 * Maps a session authority row, keyed by a string authority id and pointing to a server id. It
 * offers lookup by id, free-form search, insert, update and delete. The authority id and the
 * server id are the only columns with getters.
 */
package isf.persistence.gcss;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCSS_SESSION_AUTHORITY: a session authority and the server it runs on.
 */
public class GcssSessionAuthority extends TableRecord
{
	public GcssSessionAuthority()
	{
		super( "GCSS_SESSION_AUTHORITY", new String[] { "AUTHORITY_ID" } );
	}

	public static GcssSessionAuthority read( Connection conn, String sAuthorityId ) throws SQLException
	{
		// The authority id string is passed directly as the single key value.
		return (GcssSessionAuthority) readRow( GcssSessionAuthority.class, conn, new Object[] { sAuthorityId } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		// strWhere and strOrderBy go to searchRows as given. The rows come back in a raw Vector,
		// so callers must cast each element.
		return searchRows( GcssSessionAuthority.class, conn, strWhere, strOrderBy );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	/**
	 * update and delete hand their row result to checkFound, hence the extra
	 * GcgcCorruptedRegisterException in their throws clauses.
	 */
	public void update( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( updateRow( conn ) ); }
	public void delete( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( deleteRow( conn ) ); }

	public String getAuthorityId() { return getString( "AUTHORITY_ID" ); }
	public void setAuthorityId( String s ) { set( "AUTHORITY_ID", s ); }
	public long getServerId() { return getLong( "SERVER_ID" ); }
	public void setServerId( long l ) { set( "SERVER_ID", new Long( l ) ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }
	public void setOptimistLock( long l ) { set( "OPTIMIST_LOCK", new Long( l ) ); }
}
