/*
 * Holds the data of one session granted to a user: its id, the user, the client IP address, when
 * it was assigned, when activity was last recorded, the id of the granting authority and a
 * messaging port. Instances are serializable, and equality and hash code depend only on the
 * session id, so hash-based collections treat two instances with the same id as one session.
 */
package isf.domain.gcss;

import isf.servlets.User;

import java.io.Serializable;
import java.sql.Date;

/**
 * Datos de una sesión concedida a un usuario.
 */
public class GrantedSession implements Serializable{

	protected String _strSessionId = null;
	protected User _user = null;
	protected String _strIPAddress = null;
	protected Date _dateAssignmentDate = null;
	protected Date _dateLastRecordedActivityDate = null;
	protected String _sessionAuthorityId = null;
	/**
	 * Starts at -1 and stays there until setMessagingServicePort is called, because neither
	 * constructor sets it.
	 */
	protected int _nMessagingServicePort = -1;	

	public GrantedSession(String i_sessionAuthorityId,
						  String i_strSessionId,
						  User i_user, 
						  String i_strIPAddress, 
						  Date i_dateAssignmentDate,	
						  Date i_dateLastRecordedActivityDate)
	{
		setSessionAuthorityId(i_sessionAuthorityId);
		setSessionId(i_strSessionId);
		setUser(i_user);
		setIPAddress(i_strIPAddress);
		setAssignmentDate(i_dateAssignmentDate);
		setAssignmentDate(i_dateAssignmentDate);
		setLastRecordedActivityDate(i_dateLastRecordedActivityDate);	
	}

	public GrantedSession()
	{
		// Leaves every field null and the port at -1, so the session id must be set before equals
		// or hashCode is used, since both dereference it.
		this(null, null, null, null, null, null);
	}

	public String getSessionAuthorityId()
	{
		return _sessionAuthorityId;
	}

	public void setSessionAuthorityId(String i_sessionAuthorityId)
	{
		_sessionAuthorityId = i_sessionAuthorityId;
	}

	public String getSessionId()
	{
		return _strSessionId;
	}

	public void setSessionId(String i_strSessionId)
	{
		_strSessionId = i_strSessionId;
	}

	public User getUser()
	{
		return _user;
	}

	public void setUser(User i_user)
	{
		_user = i_user;
	}

	public String getIPAddress()
	{
		return _strIPAddress;
	}

	public void setIPAddress(String i_strIPAddress)
	{
		_strIPAddress = i_strIPAddress;
	}

	public int getMessagingServicePort()
	{
		return _nMessagingServicePort;
	}

	public void setMessagingServicePort(int i_nMessagingServicePort)
	{
		_nMessagingServicePort = i_nMessagingServicePort;
	}

	public Date getAssignmentDate()
	{
		return _dateAssignmentDate;
	}

	public void setAssignmentDate(Date i_dateAssignmentDate)
	{	
		_dateAssignmentDate = i_dateAssignmentDate;
	}

	public Date getLastRecordedActivityDate()
	{
		return _dateLastRecordedActivityDate;
	}

	public void setLastRecordedActivityDate(Date i_dateLastRecordedActivityDate)
	{	
		_dateLastRecordedActivityDate = i_dateLastRecordedActivityDate;
	}

	public boolean equals(Object i_o)
	{
		// A null argument also fails the instanceof test, so comparing with null returns false.
		if (!(i_o instanceof GrantedSession)) return false;
		// Only the session id is compared, so user, IP address and dates may differ between equal
		// sessions.
		return (_strSessionId.equals(
					((GrantedSession) i_o).getSessionId()
				)
			);
	}

	public int hashCode()
	{
		return _strSessionId.hashCode();
	}
	
}
