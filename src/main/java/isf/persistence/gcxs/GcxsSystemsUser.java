/*
 * Maps GCXS_SYSTEMS_USER, keyed by SYSTEM_ID and USER_ID together, and records per system and user
 * the LAST_PROFILE_ID, which may be null. It offers read by both ids, search, insert, update and
 * delete on a Connection supplied by the caller. Audit columns are set before writing.
 */
package isf.persistence.gcxs;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCXS_SYSTEMS_USER: a user (shadow) of a system.
 */
public class GcxsSystemsUser extends TableRecord
{
	public GcxsSystemsUser()
	{
		super( "GCXS_SYSTEMS_USER", new String[] { "SYSTEM_ID", "USER_ID" } );
	}

	public static GcxsSystemsUser read( Connection conn, long lSystemId, long lUserId ) throws SQLException
	{
		// Values go in constructor key order, system first and user second, so read(conn, 4, 9)
		// looks up SYSTEM_ID 4 and USER_ID 9.
		return (GcxsSystemsUser) readRow( GcxsSystemsUser.class, conn, new Object[] { new Long( lSystemId ), new Long( lUserId ) } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcxsSystemsUser.class, conn, strWhere, strOrderBy );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	public void update( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( updateRow( conn ) ); }
	public void delete( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( deleteRow( conn ) ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }

	public long getSystemId() { return getLong( "SYSTEM_ID" ); }
	public void setSystemId( long l ) { set( "SYSTEM_ID", new Long( l ) ); }
	public void setNullSystemId() { set( "SYSTEM_ID", null ); }
	public long getUserId() { return getLong( "USER_ID" ); }
	public void setUserId( long l ) { set( "USER_ID", new Long( l ) ); }
	public void setNullUserId() { set( "USER_ID", null ); }
	/**
	 * No null branch here, unlike GcxsActiveSessions.getProfileId. Call isNullLastProfileId first
	 * when the column may be empty.
	 */
	public long getLastProfileId() { return getLong( "LAST_PROFILE_ID" ); }
	public void setLastProfileId( long l ) { set( "LAST_PROFILE_ID", new Long( l ) ); }
	public boolean isNullLastProfileId() { return isNull( "LAST_PROFILE_ID" ); }
	public void setNullLastProfileId() { set( "LAST_PROFILE_ID", null ); }
}
