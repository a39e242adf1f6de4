/*
 * Reads a login request whose credentials element holds login, password and an optional
 * newPassword attribute. The element is located by SingleNodeRequest from the tag given to the
 * constructor.
 */
package isf.servlets.gcss;

import isf.servlets.AttributeNotFoundException;
import isf.servlets.InvalidRequest;
import isf.servlets.SingleNodeRequest;

import org.w3c.dom.Document;

/**
 * <code>LoginRequestDOMImpl_UF</code> implements the xml structure representing a login request
 * that may carry a new password. 
 * 
 */
public class LoginRequestDOMImpl_UF extends SingleNodeRequest implements LoginRequest_UF{

	private static final String _attpasswordTag = "password";
	private static final String _attLoginTag = "login";
	private static final String _attNewPasswordTag = "newPassword";
	private static final String _mainNodeTag = "credentials";

    public LoginRequestDOMImpl_UF(Document document) {	    
        super(document, _mainNodeTag);
    }
	
	public String getPassword() throws InvalidRequest{
		return searchAttributeValue(getMainNode(), _attpasswordTag);
	}
	
	public String getLogin() throws InvalidRequest{
		return searchAttributeValue(getMainNode(), _attLoginTag);
	}
	
	/**
	 * A missing newPassword attribute gives "" instead of an error, so callers can test for an
	 * empty string. Other InvalidRequest failures, such as a missing main node, still propagate.
	 */
	public String getNewPassword() throws InvalidRequest{
		String newPassword = new String();
		try{
			newPassword = searchAttributeValue(getMainNode(), _attNewPasswordTag);
		}catch (AttributeNotFoundException e) {
			// the new password is optional
			newPassword = "";
		}
		return newPassword;
	}

}
