/*
 * Creates, refreshes, re-profiles and removes active-session rows through GcxsActiveSessions, on a
 * connection the caller supplies; no method here commits or closes it. Both insert variants first
 * read the user's shadow row to build the GrantedSession they return. They then fill a new row
 * with audit fields (dates, operator, program, lock 0) and session fields before inserting it. The
 * update methods read the row by session id, throw RecordNotFoundException when it is absent, and
 * stamp the audit fields and last-activity time before updating. Removal deletes a row only when
 * it is not flagged eternal.
 */
package isf.persistence.gcxs;

import isf.domain.gcxs.GrantedSession;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.servlets.User;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Timestamp;

public class GcxsActiveSessionsHelper{

	public GcxsActiveSessionsHelper(){}


	/**
	 * The User inside the returned GrantedSession takes the shadow row's RACF code as its name.
	 * The profile id goes into both the stored row and the result.
	 */
	static public GrantedSession insertActiveSession(Connection conn,String operatorLogin,String program,String LocalCenterName,String strSessionID,long systemID,long user_id,long profileID,String ip) throws SQLException{
		
		// This one instant serves as both dates of the GrantedSession and as the row's create and
		// update dates.
		Date now = new Date(System.currentTimeMillis());
		
		GcxsUsersShadow usersShadow= GcxsUsersShadow.read(conn,user_id);
		
		GrantedSession grantedSession = new GrantedSession(LocalCenterName, strSessionID,systemID, new User(user_id, usersShadow.getRacfUsersCode()), profileID, ip, now, now);
		
		// This is a second clock read, so it can differ from now by a few milliseconds. The
		// activity and assignment times both use this single value.
		Timestamp ts = new Timestamp(System.currentTimeMillis());
		
		// Set the active session
		GcxsActiveSessions activeSessions = new GcxsActiveSessions();
		activeSessions.setCreateDate(now);
		activeSessions.setUpdateDate(now);
		activeSessions.setUpdateUser(operatorLogin);
		activeSessions.setUpdateProgram(program);		
		// New rows start at optimistic-lock version 0.
		activeSessions.setOptimistLock(0L);
		
		activeSessions.setUserId(user_id);						
		activeSessions.setSystemId(systemID);
		activeSessions.setProfileId(profileID);
		activeSessions.setSessionId(strSessionID);
		activeSessions.setLastRecordedActivityDateTs(ts);
		activeSessions.setAssignmentDateTs(ts);
		activeSessions.setIpAddress(ip);
		activeSessions.setAuthorityId(LocalCenterName);
		// Only the row is written; the GrantedSession is built from the arguments and the shadow
		// row, not read back after the insert.
		activeSessions.insert(conn);	
		
		return grantedSession;
	}
	
	/**
	 * Variant without a profile. The row stores a null profile id while the returned
	 * GrantedSession carries -1. The user's name here is the shadow's name.
	 */
	static public GrantedSession insertActiveSession(Connection conn,String operatorLogin,String program,String LocalCenterName,String strSessionID,long systemID,long userID,String ip) throws SQLException{
		
		Date now = new Date(System.currentTimeMillis());
		GcxsUsersShadow gcssUser= GcxsUsersShadow.read(conn,userID);
		GrantedSession grantedSession = new GrantedSession(LocalCenterName, strSessionID,systemID, new User(userID, gcssUser.getName()), -1L, ip, now, now);		
		
		// Set the active session
		GcxsActiveSessions activeSessions = new GcxsActiveSessions();
		activeSessions.setCreateDate(now);
		activeSessions.setUpdateDate(now);
		activeSessions.setUpdateUser(operatorLogin);
		activeSessions.setUpdateProgram(program);		
		activeSessions.setOptimistLock(0L);
		
		activeSessions.setUserId(userID);						
		activeSessions.setSystemId(systemID);
		activeSessions.setNullProfileId();
		activeSessions.setSessionId(strSessionID);
		// Unlike the profiled variant, both timestamps come from now, so the create, activity and
		// assignment times carry the same milliseconds.
		activeSessions.setLastRecordedActivityDateTs(new Timestamp(now.getTime()));
		activeSessions.setAssignmentDateTs(new Timestamp(now.getTime()));
		activeSessions.setIpAddress(ip);
		activeSessions.setAuthorityId(LocalCenterName);
		activeSessions.insert(conn);	
		
		return grantedSession;
	}
	
	/**
	 * Changes the profile of an existing session and counts that as activity by also moving the
	 * last-activity timestamp to now; user and system stay as stored.
	 */
	static public void updateSessionsProfile(Connection con,String loginOperator, String program, String sessionID,long profileID) throws SQLException, RecordNotFoundException,GcgcCorruptedRegisterException{

		GcxsActiveSessions activeSession =GcxsActiveSessions.read(con,sessionID);
		if( activeSession==null ){
			throw new RecordNotFoundException();
		}
		Date date = new Date(System.currentTimeMillis());
		activeSession.setUpdateDate(date);
		activeSession.setUpdateUser(loginOperator);
		activeSession.setUpdateProgram(program);
		activeSession.setProfileId(profileID);
		activeSession.setLastRecordedActivityDateTs(new Timestamp(date.getTime()));
		activeSession.update(con);
	}

	static public boolean removeActiveSession(Connection conn,String strSessionID) throws SQLException, GcgcCorruptedRegisterException{
		
		// Starts true so that a session id with no row counts as removed.
		boolean removed = true;
		
		GcxsActiveSessions activeSession = GcxsActiveSessions.read(conn,strSessionID);
		
		if(activeSession!=null){
			
			// A row flagged eternal is kept and false is returned. For example, an eternal row
			// gives false and no delete, while an ordinary row is deleted and gives true.
			removed = !activeSession.getIndEternal();
			if (removed) activeSession.delete(conn);	
		}
		
		return removed;
		
	}
	
    /**
     * Touches the audit fields and the last-activity time of an existing session without changing
     * its user, system or profile.
     */
    static public void updateActiveSession(Connection conn,String operatorLogin,String program,String strSessionID) throws SQLException, GcgcCorruptedRegisterException, RecordNotFoundException {
    	
    	Date now = new Date(System.currentTimeMillis());
    	
		GcxsActiveSessions activeSessions = GcxsActiveSessions.read(conn,strSessionID);
		
		if(activeSessions==null){
			throw new RecordNotFoundException();
		}
		else{
			activeSessions.setUpdateDate(now);
			activeSessions.setUpdateUser(operatorLogin);
			activeSessions.setUpdateProgram(program);		
			activeSessions.setLastRecordedActivityDateTs(new Timestamp(now.getTime()));
			activeSessions.update(conn);	
		}
    }

}
