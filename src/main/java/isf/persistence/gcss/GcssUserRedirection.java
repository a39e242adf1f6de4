/*
 * Maps the redirection row of a user, keyed by user id alone and holding the redirection info as
 * one string. It can be read by id, searched, inserted and updated, but not deleted through this
 * class.
 */
package isf.persistence.gcss;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCSS_USER_REDIRECTION: the redirection of a user.
 */
public class GcssUserRedirection extends TableRecord
{
	public GcssUserRedirection()
	{
		super( "GCSS_USER_REDIRECTION", new String[] { "USER_ID" } );
	}

	public static GcssUserRedirection read( Connection conn, long lUserId ) throws SQLException
	{
		// The user id is boxed to Long as the single key value.
		return (GcssUserRedirection) readRow( GcssUserRedirection.class, conn, new Object[] { new Long( lUserId ) } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		// searchRows receives strWhere and strOrderBy unchanged and returns a raw Vector of rows.
		return searchRows( GcssUserRedirection.class, conn, strWhere, strOrderBy );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	/**
	 * checkFound takes the result of updateRow, so GcgcCorruptedRegisterException is declared as
	 * well.
	 */
	public void update( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( updateRow( conn ) ); }

	public void setUserId( long l ) { set( "USER_ID", new Long( l ) ); }
	public String getRedirectionInfo() { return getString( "REDIRECTION_INFO" ); }
	public void setRedirectionInfo( String s ) { set( "REDIRECTION_INFO", s ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }
	public void setOptimistLock( long l ) { set( "OPTIMIST_LOCK", new Long( l ) ); }
}
