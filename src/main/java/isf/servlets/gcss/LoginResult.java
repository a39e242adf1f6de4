package isf.servlets.gcss;

import isf.servlets.InvalidResult;
import isf.servlets.Result;
import isf.servlets.User;

/**
 * Declares the login result (OK or NAK with possible reasons)
 * 
 */
public interface LoginResult extends Result {

    /**
     * Adds user info to a sucessful authentication result
     * @param user authenticated user 
     * @throws InvalidResult 
     */
	public void setUser(User user) throws InvalidResult;
    
    /**
     * Adds an session id to the authentication result
     * @param sessionId The session identification
     * @throws InvalidResult 
     */
	public void setSessionId(String sessionId) throws InvalidResult ;

    public void setAuthorityId(String sessionId) throws InvalidResult ;

    

}
