package isf.servlets;

/**
 * Provides functionality to use data specific to a session situated in a hashMap.
 * 
 */
public interface ISessionInfo{

	/**
	 * Holds the same string as ISessionConstants._sessionIdTag.
	 */
	public static final String SESSION_ID_TAG = "sessionId";
 
	/**
	 * Differs from ISessionConstants._sessionAuthorityIdTag ("authorityId"), so the two keys are
	 * not interchangeable.
	 */
	public static final String CERTIFICATION_AUTHORITY_ID_TAG = "certification_authority_id";

	/**
	 * @exception InvalidResult
	 * */
	public void setSessionAuthorityId(String sessionAuthorityId) throws InvalidResult;
	
	/**
	 * @exception InvalidResult
	 * */
	public String getSessionAuthorityId() throws InvalidResult;

	/**
	 * @exception InvalidResult
	 * */
    public void setSessionId(String sessionId) throws InvalidResult;

    /**
	 * @exception InvalidResult
	 * */
	public String getSessionId() throws InvalidResult;
}
