package isf.servlets.gcss;

import isf.servlets.InvalidRequest;
import isf.servlets.Request;

/**
 * <code>LoginRequest</code> declares the access to data coming with an xml login request. 
 * 
 */
public interface LoginRequest extends Request {

	public String getPassword() throws InvalidRequest;
	public String getLogin() throws InvalidRequest;	
}
