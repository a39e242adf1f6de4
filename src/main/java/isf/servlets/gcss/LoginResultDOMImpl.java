package isf.servlets.gcss;

import isf.servlets.ISessionConstants;
import isf.servlets.InvalidResult;
import isf.servlets.ResultDOMImpl;
import isf.servlets.User;
import isf.xml.DOMHelper;

/**
 * Class Responsible for building the login result (OK or NAK with possible reasons)
 * 
 */
public class LoginResultDOMImpl extends ResultDOMImpl implements LoginResult, ISessionConstants {
    
    private static final String _configurationServletTag = "configurationURL";

    private static final String _userIdTag = "userId";
    private static final String _userNameTag = "userName";
    

    /**
     * Default Contructor
     * @throws InvalidResult 
     */
    public LoginResultDOMImpl() throws InvalidResult {
        super();
    }


    /**
     * Adds user info to a sucessful authentication result
     * @param user authenticated user 
     * @throws InvalidResult 
     */
    public void setUser(User user) throws InvalidResult {
        DOMHelper.insertNewChildElement(getContentNode(), _userIdTag, Long.toString(user.getId()));
        DOMHelper.insertNewChildElement(getContentNode(), _userNameTag, user.getName());
    }
    
    /**
     * Adds an session id to the authentication result
     * @param sessionId The session identification
     * @throws InvalidResult 
     */
    public void setSessionId(String sessionId) throws InvalidResult {
        DOMHelper.insertNewChildElement(getContentNode(), "sessionId", sessionId);
    }
    
    /**
     * Adds an authority id to the authentication result
     * @param authorityId The authority identification
     * @throws InvalidResult 
     */
    public void setAuthorityId(String authorityId) throws InvalidResult {
        DOMHelper.insertNewChildElement(getContentNode(), "authorityId", authorityId);
    }
      
}
