/*
 * Maps the grant of a query to a user, keyed by user id and query id. With no read method, rows
 * are found only through search. insert adds a grant, delete removes it, and every other member is
 * a setter.
 */
package isf.persistence.gcss;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCSS_USER_QUERY: a query granted to a user.
 */
public class GcssUserQuery extends TableRecord
{
	public GcssUserQuery()
	{
		super( "GCSS_USER_QUERY", new String[] { "USER_ID", "QUERY_ID" } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		// The where and order-by text go to searchRows as given, and the results come back in a
		// raw Vector.
		return searchRows( GcssUserQuery.class, conn, strWhere, strOrderBy );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	/**
	 * The result of deleteRow goes to checkFound, hence GcgcCorruptedRegisterException in the
	 * signature.
	 */
	public void delete( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( deleteRow( conn ) ); }

	public void setUserId( long l ) { set( "USER_ID", new Long( l ) ); }
	public void setQueryId( long l ) { set( "QUERY_ID", new Long( l ) ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }
	public void setOptimistLock( long l ) { set( "OPTIMIST_LOCK", new Long( l ) ); }
}
