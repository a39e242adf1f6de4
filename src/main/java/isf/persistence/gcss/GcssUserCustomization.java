/*
 * Maps the single customization row that a user id can have, keyed by that id alone, with the
 * customization held as one string. read loads it by user id, insert creates it and update
 * rewrites it. There is no delete.
 */
package isf.persistence.gcss;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;

/**
 * A row of GCSS_USER_CUSTOMIZATION: the customization of a user.
 */
public class GcssUserCustomization extends TableRecord
{
	public GcssUserCustomization()
	{
		super( "GCSS_USER_CUSTOMIZATION", new String[] { "USER_ID" } );
	}

	public static GcssUserCustomization read( Connection conn, long lUserId ) throws SQLException
	{
		// The user id is boxed to Long as the only key value.
		return (GcssUserCustomization) readRow( GcssUserCustomization.class, conn, new Object[] { new Long( lUserId ) } );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	/**
	 * The update result is checked by checkFound, which is why GcgcCorruptedRegisterException is
	 * declared.
	 */
	public void update( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( updateRow( conn ) ); }

	public void setUserId( long l ) { set( "USER_ID", new Long( l ) ); }
	public String getCustomization() { return getString( "CUSTOMIZATION" ); }
	public void setCustomization( String s ) { set( "CUSTOMIZATION", s ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }
	public void setOptimistLock( long l ) { set( "OPTIMIST_LOCK", new Long( l ) ); }
}
