/*
 * Maps a servlet row with a numeric id and the id of its owning web server. The row also holds
 * resource, error and log paths and a log-activation flag. Callers can search rows, insert them
 * and assign a new id; there is no read by key, update or delete. The servlet id is the only
 * column with a getter.
 */
package isf.persistence.gcss;

import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCSS_SERVLET: a servlet of a web server.
 */
public class GcssServlet extends TableRecord
{
	public GcssServlet()
	{
		super( "GCSS_SERVLET", new String[] { "SERVLET_ID" } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcssServlet.class, conn, strWhere, strOrderBy );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	/**
	 * Takes its value from nextId and stores it with setServletId.
	 */
	public void newId() throws SQLException { setServletId( nextId() ); }

	public long getServletId() { return getLong( "SERVLET_ID" ); }
	public void setServletId( long l ) { set( "SERVLET_ID", new Long( l ) ); }
	public void setWebserverId( long l ) { set( "WEBSERVER_ID", new Long( l ) ); }
	public void setResourcePath( String s ) { set( "RESOURCE_PATH", s ); }
	public void setErrorPath( String s ) { set( "ERROR_PATH", s ); }
	public void setLogPath( String s ) { set( "LOG_PATH", s ); }
	/**
	 * The flag is boxed into a Boolean object before it is set.
	 */
	public void setActiveLog( boolean b ) { set( "ACTIVE_LOG", new Boolean( b ) ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }
	public void setOptimistLock( long l ) { set( "OPTIMIST_LOCK", new Long( l ) ); }
}
