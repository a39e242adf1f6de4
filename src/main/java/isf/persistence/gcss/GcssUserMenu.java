/*
 * Maps the single menu row that a user id can have, keyed by that id alone, with the menu held as
 * one string. read loads it by user id, insert creates it and update rewrites it. There is no
 * delete.
 */
package isf.persistence.gcss;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;

/**
 * A row of GCSS_USER_MENU: the menu of a user.
 */
public class GcssUserMenu extends TableRecord
{
	public GcssUserMenu()
	{
		super( "GCSS_USER_MENU", new String[] { "USER_ID" } );
	}

	public static GcssUserMenu read( Connection conn, long lUserId ) throws SQLException
	{
		// The user id is boxed to Long as the only key value.
		return (GcssUserMenu) readRow( GcssUserMenu.class, conn, new Object[] { new Long( lUserId ) } );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	/**
	 * The update result is checked by checkFound, which is why GcgcCorruptedRegisterException is
	 * declared.
	 */
	public void update( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( updateRow( conn ) ); }

	public void setUserId( long l ) { set( "USER_ID", new Long( l ) ); }
	public String getMenu() { return getString( "MENU" ); }
	public void setMenu( String s ) { set( "MENU", s ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }
	public void setOptimistLock( long l ) { set( "OPTIMIST_LOCK", new Long( l ) ); }
}
