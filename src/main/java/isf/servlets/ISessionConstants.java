package isf.servlets;

/**
 * General objects, which are used inside the session
 * managing methods and classes and may other objects as well.
 */
public interface ISessionConstants {

    /**
     * Holds the same string as ISessionInfo.SESSION_ID_TAG.
     */
    public static final String _sessionIdTag = "sessionId";
    public static final String _sessionAuthorityIdTag = "authorityId";
	public static final String _loginMethdoName = "login";

}
