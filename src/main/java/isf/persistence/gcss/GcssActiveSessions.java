/*
 * Tracks open sessions keyed by the session id string: read loads one session, search lists
 * sessions by a caller's condition and order, and insert, update and delete write a session row,
 * the last two passing their result through checkFound. Besides the user, IP address and
 * authority, a row holds the assignment and last-activity dates, the eternal flag and the audit
 * columns.
 */
package isf.persistence.gcss;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A row of GCSS_ACTIVE_SESSIONS: an open session.
 */
public class GcssActiveSessions extends TableRecord
{
	public GcssActiveSessions()
	{
		super( "GCSS_ACTIVE_SESSIONS", new String[] { "SESSION_ID" } );
	}

	/**
	 * The key is a String, so sSessionId is passed as is with no boxing, unlike the long keys
	 * elsewhere.
	 */
	public static GcssActiveSessions read( Connection conn, String sSessionId ) throws SQLException
	{
		return (GcssActiveSessions) readRow( GcssActiveSessions.class, conn, new Object[] { sSessionId } );
	}

	public static Vector search( Connection conn, String strWhere, String strOrderBy ) throws SQLException
	{
		return searchRows( GcssActiveSessions.class, conn, strWhere, strOrderBy );
	}

	public void insert( Connection conn ) throws SQLException { insertRow( conn ); }
	public void update( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( updateRow( conn ) ); }
	public void delete( Connection conn ) throws SQLException, GcgcCorruptedRegisterException { checkFound( deleteRow( conn ) ); }

	public String getSessionId() { return getString( "SESSION_ID" ); }
	public void setSessionId( String s ) { set( "SESSION_ID", s ); }
	public long getUserId() { return getLong( "USER_ID" ); }
	public void setUserId( long l ) { set( "USER_ID", new Long( l ) ); }
	/**
	 * Dates are java.sql.Date values, read through getDate and stored unchanged by the setters.
	 */
	public Date getLastRecordedActivityDate() { return getDate( "LAST_RECORDED_ACTIVITY_DATE" ); }
	public void setLastRecordedActivityDate( Date d ) { set( "LAST_RECORDED_ACTIVITY_DATE", d ); }
	public Date getAssignmentDate() { return getDate( "ASSIGNMENT_DATE" ); }
	public void setAssignmentDate( Date d ) { set( "ASSIGNMENT_DATE", d ); }
	/**
	 * MESSAGING_SERVICE_PORT can only be cleared here; no setter takes a port value.
	 */
	public void setNullMessagingServicePort() { set( "MESSAGING_SERVICE_PORT", null ); }
	public String getIpAddress() { return getString( "IP_ADDRESS" ); }
	public void setIpAddress( String s ) { set( "IP_ADDRESS", s ); }
	public String getAuthorityId() { return getString( "AUTHORITY_ID" ); }
	public void setAuthorityId( String s ) { set( "AUTHORITY_ID", s ); }
	/**
	 * IND_ETERNAL is read through getBoolean and has no setter in this class.
	 */
	public boolean getIndEternal() { return getBoolean( "IND_ETERNAL" ); }
	public void setCreateDate( Date d ) { set( "CREATE_DATE", d ); }
	public void setUpdateDate( Date d ) { set( "UPDATE_DATE", d ); }
	public void setUpdateUser( String s ) { set( "UPDATE_USER", s ); }
	public void setUpdateProgram( String s ) { set( "UPDATE_PROGRAM", s ); }
	public void setOptimistLock( long l ) { set( "OPTIMIST_LOCK", new Long( l ) ); }
}
