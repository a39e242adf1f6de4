/*
 * Maps GCXS_SYSTEM_USERS_PROFILE, whose rows link a user to a profile within a system. All three
 * id columns together form the key. Only insert and delete are offered besides read and search, so
 * moving a user to another profile means deleting one row and inserting another. Audit columns are
 * set before writing.
 */
package isf.persistence.gcxs;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCXS_SYSTEM_USERS_PROFILE: a profile assigned to a user of a system.
 */
public class GcxsSystemUsersProfile extends TableRecord
{
	public GcxsSystemUsersProfile()
	{
		// The key order SYSTEM_ID, USER_ID, PROFILE_ID must match the order of values in read's
		// array. Swapping either side silently looks up a different combination.
		super( "GCXS_SYSTEM_USERS_PROFILE", new String[] { "SYSTEM_ID", "USER_ID", "PROFILE_ID" } );
	}

	public static GcxsSystemUsersProfile read( Connection conn, long lSystemId, long lUserId, long lProfileId ) throws SQLException
	{
		// For example, read(conn, 3, 17, 5) passes {3, 17, 5}, matched to SYSTEM_ID, USER_ID and
		// PROFILE_ID in that order.
		return (GcxsSystemUsersProfile) readRow( GcxsSystemUsersProfile.class, conn, new Object[] { new Long( lSystemId ), new Long( lUserId ), new Long( lProfileId ) } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcxsSystemUsersProfile.class, conn, strWhere, strOrderBy );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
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
	public long getProfileId() { return getLong( "PROFILE_ID" ); }
	public void setProfileId( long l ) { set( "PROFILE_ID", new Long( l ) ); }
	public void setNullProfileId() { set( "PROFILE_ID", null ); }
}
