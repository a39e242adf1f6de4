/*
 * Maps one row of GCXS_ACTIVE_SESSIONS, keyed by the string SESSION_ID, and leaves all SQL work to
 * the inherited TableRecord helpers: readRow, searchRows, insertRow, updateRow and deleteRow.
 * Column values are kept by column name through set and the typed getters. A caller builds or
 * reads an instance, fills columns with the setters, then persists it on a Connection it supplies.
 * update and delete pass the row-operation result through checkFound. PROFILE_ID may be empty, so
 * its getter turns a null into -1 instead of reading it.
 */
package isf.persistence.gcxs;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

/**
 * A row of GCXS_ACTIVE_SESSIONS: a session granted by a session authority (PROFILE_ID null while temporal).
 */
public class GcxsActiveSessions extends TableRecord
{
	public GcxsActiveSessions()
	{
		// The single key column named here is what read's one-element value array is matched
		// against, so the two must change together.
		super( "GCXS_ACTIVE_SESSIONS", new String[] { "SESSION_ID" } );
	}

	public static GcxsActiveSessions read( Connection conn, String strSessionId ) throws SQLException
	{
		return (GcxsActiveSessions) readRow( GcxsActiveSessions.class, conn, new Object[] { strSessionId } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcxsActiveSessions.class, conn, strWhere, strOrderBy );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	public void update( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( updateRow( conn ) ); }
	public void delete( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( deleteRow( conn ) ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }
	public void setOptimistLock( long l ) { set( "OPTIMIST_LOCK", new Long( l ) ); }

	/**
	 * Counts by loading every matching row through search, unordered, and taking the Vector's
	 * size, so cost and memory grow with the number of matches.
	 */
	public static long countByCriteria( Connection conn, String strWhere ) throws SQLException { return search( conn, strWhere, null ).size(); }

	public String getSessionId() { return getString( "SESSION_ID" ); }
	public void setSessionId( String s ) { set( "SESSION_ID", s ); }
	public String getAuthorityId() { return getString( "AUTHORITY_ID" ); }
	public void setAuthorityId( String s ) { set( "AUTHORITY_ID", s ); }
	public long getSystemId() { return getLong( "SYSTEM_ID" ); }
	public void setSystemId( long l ) { set( "SYSTEM_ID", new Long( l ) ); }
	public long getUserId() { return getLong( "USER_ID" ); }
	public void setUserId( long l ) { set( "USER_ID", new Long( l ) ); }
	/**
	 * isNullProfileId is tested first so getLong never sees the null, and -1 comes back instead. A
	 * stored -1 looks the same to callers, so call isNullProfileId whenever the difference
	 * matters.
	 */
	public long getProfileId() { return isNullProfileId() ? -1 : getLong( "PROFILE_ID" ); }
	public void setProfileId( long l ) { set( "PROFILE_ID", new Long( l ) ); }
	public boolean isNullProfileId() { return isNull( "PROFILE_ID" ); }
	public void setNullProfileId() { set( "PROFILE_ID", null ); }
	public String getIpAddress() { return getString( "IP_ADDRESS" ); }
	public void setIpAddress( String s ) { set( "IP_ADDRESS", s ); }
	/**
	 * Precondition: the column holds a value, because getDate's result is dereferenced at once.
	 * Only its millisecond time is copied into the new Timestamp.
	 */
	public Timestamp getAssignmentDateTs() { return new Timestamp( getDate( "ASSIGNMENT_DATE_TS" ).getTime() ); }
	public void setAssignmentDateTs( Timestamp t ) { set( "ASSIGNMENT_DATE_TS", t ); }
	public Timestamp getLastRecordedActivityDateTs() { return new Timestamp( getDate( "LAST_RECORDED_ACTIVITY_DATE_TS" ).getTime() ); }
	public void setLastRecordedActivityDateTs( Timestamp t ) { set( "LAST_RECORDED_ACTIVITY_DATE_TS", t ); }
	public boolean getIndEternal() { return getBoolean( "IND_ETERNAL" ); }
}
