package isf.servlets;

import org.w3c.dom.Document;

/**
 * Abstract class that implements all session management logic required by a ISF request.
 */
public abstract class AbstractRequest
	implements Request
{
	/**
	 * Requests only read session data, except for the IP address and the session authority id,
	 * which can be set on the request.
	 */
	private final WritableSession session;

	/**
	 * Constructor.
	 * 
	 * @param session Initial session attributes for this request.
	 */
	protected AbstractRequest(Session session)
	{
		//lets copy the session object so we can prevent users from modifying session info.
		this.session = new WritableSession(session);
	}

	/**
	 * @see Request#getLanguage()
	 */
	public Language getLanguage() throws InvalidRequest
	{
		return session.getLanguage();
	}
	
	/**
	 * @see Request#getMethod()
	 */
	public Method getMethod() throws InvalidRequest
	{
		return session.getMethod();
	}

	/**
	 * @see Request#getCountry()
	 */
	public Country getCountry() throws InvalidRequest
	{
		return session.getCountry();
	}

	/**
	 * @see Request#getUser()
	 */
	public User getUser() throws InvalidRequest
	{
		return session.getUser();
	}

	/**
	 * @see Request#getProfile()
	 */
	public Profile getProfile() throws InvalidRequest
	{
		return session.getProfile();
	}

	/**
	 * @see Request#getSessionId()
	 */
	public String getSessionId() throws InvalidRequest
	{
		return session.getSessionId();
	}

	/**
	 * @see Request#getIPAddress()
	 */
	public String getIPAddress()
	{
		return session.getIPAddress();
	}
	
	/**
	 * @see Request#setIPAddress(String)
	 */
	public void setIPAddress(final String ipaddr)
	{
		session.setIPAddress(ipaddr);
	}
	
	/**
	 * @see Request#getSessionAuthorityId()
	 */
	public String getSessionAuthorityId() throws InvalidRequest
	{
		return session.getSessionAuthorityId();
	}

	/**
	 * @see Request#setSessionAuthorityId(String)
	 */
	public void setSessionAuthorityId(String id) throws InvalidRequest
	{
		session.setSessionAuthorityId(id);
	}
	
	/**
	 * Returns the active session corresponding to this request. 
	 * 
	 * @return Active session object.
	 */
	public Request.ActiveSession getActiveSession() throws InvalidRequest
	{
		// Builds a new ActiveSession from the values held at the time of the call. Each call
		// returns a different object.
		return new Request.ActiveSession(
			session.getUser(),
			session.getCountry(),
			session.getLanguage(),
			session.getProfile(),
			session.getMethod(),
			session.getSessionId(),
			session.getSessionAuthorityId(),
			session.getIPAddress());
	}	
	
	/**
	 * @see Request#toSession()
	 */
	public Session toSession()
	{
		// Assembles a plain Session from the current values, in the same argument order as
		// getActiveSession.
		return new Session(
			session.getUser(),
			session.getCountry(),
			session.getLanguage(),
			session.getProfile(),
			session.getMethod(),
			session.getSessionId(),
			session.getSessionAuthorityId(),
			session.getIPAddress());
	}
	
	/**
	 * Returns the WritableSession object.
	 */
	protected Session getSession()
	{
		// The object returned is the request's own WritableSession, not a snapshot.
		return session;
	}

	/**
	 * Dumps session information to a String object.
	 * @return String
	 */
	public String toString()
	{
		return session.toString();
	}	

	public abstract void setDocument(Document document);
	public abstract Document getDocument();
}
