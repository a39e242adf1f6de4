/*
 * Maps a web server row with a numeric id, the id of the server it runs on, a name, a class path
 * and a port. Rows can be searched and inserted, and newId assigns the key from nextId. The web
 * server id is the only column with a getter.
 */
package isf.persistence.gcss;

import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCSS_WEBSERVER: a web server (host and port).
 */
public class GcssWebserver extends TableRecord
{
	public GcssWebserver()
	{
		super( "GCSS_WEBSERVER", new String[] { "WEBSERVER_ID" } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		// The where and order-by text go to searchRows as given, and the results come back in a
		// raw Vector.
		return searchRows( GcssWebserver.class, conn, strWhere, strOrderBy );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	/**
	 * Stores the value from nextId through setWebserverId, replacing any earlier id.
	 */
	public void newId() throws SQLException { setWebserverId( nextId() ); }

	public long getWebserverId() { return getLong( "WEBSERVER_ID" ); }
	public void setWebserverId( long l ) { set( "WEBSERVER_ID", new Long( l ) ); }
	public void setServerId( long l ) { set( "SERVER_ID", new Long( l ) ); }
	public void setName( String s ) { set( "NAME", s ); }
	public void setClassPath( String s ) { set( "CLASS_PATH", s ); }
	/**
	 * The port is stored as a boxed Long.
	 */
	public void setPort( long l ) { set( "PORT", new Long( l ) ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }
	public void setOptimistLock( long l ) { set( "OPTIMIST_LOCK", new Long( l ) ); }
}
