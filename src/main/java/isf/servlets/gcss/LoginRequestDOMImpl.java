/*
 * Reads the login and password of a login request from attributes of its credentials element.
 * SingleNodeRequest locates that element by the tag passed to it, and each getter looks up its
 * attribute when called.
 */
package isf.servlets.gcss;

import isf.servlets.InvalidRequest;
import isf.servlets.SingleNodeRequest;

import org.w3c.dom.Document;

/**
 * <code>LoginRequestDOMImpl</code> implements the xml structure representing a login request. 
 * 
 */
public class LoginRequestDOMImpl extends SingleNodeRequest implements LoginRequest{

	private static final String _attpasswordTag = "password";
	private static final String _attLoginTag = "login";
	private static final String _mainNodeTag = "credentials";

    public LoginRequestDOMImpl(Document document) {	    
        super(document, _mainNodeTag);
    }
	
	/**
	 * Any lookup failure, such as a missing attribute, reaches the caller as an InvalidRequest.
	 */
	public String getPassword() throws InvalidRequest{
		return searchAttributeValue(getMainNode(), _attpasswordTag);
	}
	
	public String getLogin() throws InvalidRequest{
		return searchAttributeValue(getMainNode(), _attLoginTag);
	}

}
