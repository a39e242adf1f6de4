/*
 * Maps GCXS_SYSTEM_PROFILE, keyed by PROFILE_ID, where each row ties a profile code and name to a
 * SYSTEM_ID and carries a SYSTEM_ADMINISTRATORS flag. New profiles get their key from newId, which
 * draws on the inherited nextId, before insert. The setNull methods store null in a column instead
 * of a value. No OPTIMIST_LOCK setter appears here, unlike several other classes in this package.
 */
package isf.persistence.gcxs;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCXS_SYSTEM_PROFILE: a profile of a system.
 */
public class GcxsSystemProfile extends TableRecord
{
	public GcxsSystemProfile()
	{
		super( "GCXS_SYSTEM_PROFILE", new String[] { "PROFILE_ID" } );
	}

	public static GcxsSystemProfile read( Connection conn, long lProfileId ) throws SQLException
	{
		return (GcxsSystemProfile) readRow( GcxsSystemProfile.class, conn, new Object[] { new Long( lProfileId ) } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcxsSystemProfile.class, conn, strWhere, strOrderBy );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	public void update( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( updateRow( conn ) ); }
	public void delete( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( deleteRow( conn ) ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }

	/**
	 * Stores the next nextId value through setProfileId. Use it on a new object before insert so
	 * the row has a key.
	 */
	public void newId() throws SQLException { setProfileId( nextId() ); }
	public long getProfileId() { return getLong( "PROFILE_ID" ); }
	public void setProfileId( long l ) { set( "PROFILE_ID", new Long( l ) ); }
	/**
	 * Clears PROFILE_ID, the key column the constructor names. newId or setProfileId must run
	 * again before this object is written.
	 */
	public void setNullProfileId() { set( "PROFILE_ID", null ); }
	public long getSystemId() { return getLong( "SYSTEM_ID" ); }
	public void setSystemId( long l ) { set( "SYSTEM_ID", new Long( l ) ); }
	public void setNullSystemId() { set( "SYSTEM_ID", null ); }
	public String getProfileCode() { return getString( "PROFILE_CODE" ); }
	public void setProfileCode( String s ) { set( "PROFILE_CODE", s ); }
	public void setNullProfileCode() { set( "PROFILE_CODE", null ); }
	public String getProfileName() { return getString( "PROFILE_NAME" ); }
	public void setProfileName( String s ) { set( "PROFILE_NAME", s ); }
	public void setNullProfileName() { set( "PROFILE_NAME", null ); }
	/**
	 * Boxes the flag with Boolean.valueOf. setNullSystemAdministrators stores null instead, so the
	 * column holds neither true nor false. No getter for this column exists in this class.
	 */
	public void setSystemAdministrators( boolean b ) { set( "SYSTEM_ADMINISTRATORS", Boolean.valueOf( b ) ); }
	public void setNullSystemAdministrators() { set( "SYSTEM_ADMINISTRATORS", null ); }
}
