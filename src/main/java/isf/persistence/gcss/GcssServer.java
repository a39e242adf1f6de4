/*
 * Maps a server row with a numeric id, a name and an IP address. Rows can be read by id, searched
 * with where and order-by text supplied by the caller, and inserted; there is no update or delete
 * here. newId fills the key with the value from nextId.
 */
package isf.persistence.gcss;

import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCSS_SERVER: a host where the security services run.
 */
public class GcssServer extends TableRecord
{
	public GcssServer()
	{
		super( "GCSS_SERVER", new String[] { "SERVER_ID" } );
	}

	public static GcssServer read( Connection conn, long lServerId ) throws SQLException
	{
		// The numeric id is boxed to Long to fit the Object array that readRow expects.
		return (GcssServer) readRow( GcssServer.class, conn, new Object[] { new Long( lServerId ) } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcssServer.class, conn, strWhere, strOrderBy );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	/**
	 * Overwrites any server id set earlier with the next value from nextId.
	 */
	public void newId() throws SQLException { setServerId( nextId() ); }

	public long getServerId() { return getLong( "SERVER_ID" ); }
	public void setServerId( long l ) { set( "SERVER_ID", new Long( l ) ); }
	public String getName() { return getString( "NAME" ); }
	public void setName( String s ) { set( "NAME", s ); }
	public String getIpAddress() { return getString( "IP_ADDRESS" ); }
	public void setIpAddress( String s ) { set( "IP_ADDRESS", s ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }
	public void setOptimistLock( long l ) { set( "OPTIMIST_LOCK", new Long( l ) ); }
}
