/*
 * Maps the row that binds a servlet to a remote method within one access configuration, keyed by
 * all three. read takes the three key values and insert writes a new row; there is no update or
 * delete. Apart from the audit and lock columns, every setter sets a key column.
 */
package isf.persistence.gcss;

import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;

/**
 * A row of GCSS_REMOTE_METHOD_SERVLET: the servlet that serves a method in an access configuration.
 */
public class GcssRemoteMethodServlet extends TableRecord
{
	public GcssRemoteMethodServlet()
	{
		super( "GCSS_REMOTE_METHOD_SERVLET", new String[] { "SERVLET_ID", "REMOTE_METHOD_ID", "ID_ACCESS_CONFIGURATION" } );
	}

	public static GcssRemoteMethodServlet read( Connection conn, long lServletId, String sRemoteMethodId, long lIdAccessConfiguration ) throws SQLException
	{
		// Mixes boxed Long and String key values in key order: servlet, then method, then access
		// configuration.
		return (GcssRemoteMethodServlet) readRow( GcssRemoteMethodServlet.class, conn, new Object[] { new Long( lServletId ), sRemoteMethodId, new Long( lIdAccessConfiguration ) } );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }

	public void setServletId( long l ) { set( "SERVLET_ID", new Long( l ) ); }
	public void setRemoteMethodId( String s ) { set( "REMOTE_METHOD_ID", s ); }
	public void setIdAccessConfiguration( long l ) { set( "ID_ACCESS_CONFIGURATION", new Long( l ) ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }
	public void setOptimistLock( long l ) { set( "OPTIMIST_LOCK", new Long( l ) ); }
}
