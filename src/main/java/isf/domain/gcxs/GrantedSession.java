/*
 * Holds one granted session as a serializable value, with the session authority, the session id,
 * the system, the user, the profile, the client IP and two dates. Two sessions are equal when
 * their session ids are equal, whatever the other fields hold. Only the profile id and the last
 * recorded activity date can change after construction.
 */
package isf.domain.gcxs;

import isf.servlets.User;

import java.io.Serializable;
import java.sql.Date;

/**
 * Datos de una sesión concedida a un usuario en un sistema, con el perfil asociado
 * (-1 mientras la sesión es temporal).
 */
public class GrantedSession implements Serializable
{
	private String _sessionAuthorityId;
	private String _strSessionId;
	private long _lSystemId;
	private User _user;
	private long _lProfileId;
	private String _strIPAddress;
	/**
	 * These are java.sql.Date values, which keep only the day and drop the time of day.
	 */
	private Date _dateAssignmentDate;
	private Date _dateLastRecordedActivityDate;

	public GrantedSession(String i_sessionAuthorityId, String i_strSessionId, long i_lSystemId, User i_user,
		long i_lProfileId, String i_strIPAddress, Date i_dateAssignmentDate, Date i_dateLastRecordedActivityDate)
	{
		_sessionAuthorityId = i_sessionAuthorityId;
		_strSessionId = i_strSessionId;
		_lSystemId = i_lSystemId;
		_user = i_user;
		_lProfileId = i_lProfileId;
		_strIPAddress = i_strIPAddress;
		_dateAssignmentDate = i_dateAssignmentDate;
		_dateLastRecordedActivityDate = i_dateLastRecordedActivityDate;
	}

	public String getSessionAuthorityId() { return _sessionAuthorityId; }
	public String getSessionId() { return _strSessionId; }
	public long getSystemId() { return _lSystemId; }
	public User getUser() { return _user; }
	/**
	 * This reads through the user object, so it throws a NullPointerException when the session was
	 * built with a null user.
	 */
	public long getUserId() { return _user.getId(); }
	public long getProfileId() { return _lProfileId; }
	/**
	 * The profile id changes in place, so a session that starts as temporary keeps its identity
	 * when it is given a profile.
	 */
	public void setProfileId(long i_lProfileId) { _lProfileId = i_lProfileId; }
	public String getIPAddress() { return _strIPAddress; }
	public Date getAssignmentDate() { return _dateAssignmentDate; }
	public Date getLastRecordedActivityDate() { return _dateLastRecordedActivityDate; }
	public void setLastRecordedActivityDate(Date i_date) { _dateLastRecordedActivityDate = i_date; }

	public boolean equals(Object i_o)
	{
		// Two sessions with the same id but different users or systems are equal, and a session
		// built with a null id throws here.
		return (i_o instanceof GrantedSession) && _strSessionId.equals(((GrantedSession) i_o).getSessionId());
	}

	public int hashCode()
	{
		// The hash uses only the session id, which keeps it consistent with equals.
		return _strSessionId.hashCode();
	}
}
