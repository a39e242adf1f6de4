/*
 * Maps GCXS_SESSION_AUTHORITY, keyed by the string AUTHORITY_ID, linking an authority to a
 * SERVER_ID and a SYSTEM_ID together with a messaging service port. It offers keyed read, search,
 * insert, update and delete, each on a Connection supplied by the caller. SYSTEM_ID and the port
 * can only be written here, not read back.
 */
package isf.persistence.gcxs;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCXS_SESSION_AUTHORITY: a session authority of a system on a server.
 */
public class GcxsSessionAuthority extends TableRecord
{
	public GcxsSessionAuthority()
	{
		// The key is a string, so read passes strAuthorityId itself as the one key value with no
		// boxing.
		super( "GCXS_SESSION_AUTHORITY", new String[] { "AUTHORITY_ID" } );
	}

	public static GcxsSessionAuthority read( Connection conn, String strAuthorityId ) throws SQLException
	{
		return (GcxsSessionAuthority) readRow( GcxsSessionAuthority.class, conn, new Object[] { strAuthorityId } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcxsSessionAuthority.class, conn, strWhere, strOrderBy );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	/**
	 * update and delete pass their helper's result to checkFound, which is why they also declare
	 * GcgcCorruptedRegisterException.
	 */
	public void update( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( updateRow( conn ) ); }
	public void delete( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( deleteRow( conn ) ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }
	public void setOptimistLock( long l ) { set( "OPTIMIST_LOCK", new Long( l ) ); }

	public String getAuthorityId() { return getString( "AUTHORITY_ID" ); }
	public void setAuthorityId( String s ) { set( "AUTHORITY_ID", s ); }
	public long getServerId() { return getLong( "SERVER_ID" ); }
	public void setServerId( long l ) { set( "SERVER_ID", new Long( l ) ); }
	public void setSystemId( long l ) { set( "SYSTEM_ID", new Long( l ) ); }
	/**
	 * Boxes the int port as an Integer, while every other numeric column in this package is boxed
	 * as a Long.
	 */
	public void setMessagingServicePort( int n ) { set( "MESSAGING_SERVICE_PORT", new Integer( n ) ); }
}
