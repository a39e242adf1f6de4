package isf.servlets.gcss;

import isf.servlets.InvalidRequest;
import isf.servlets.Request;

/**
 * <code>LoginRequest_UF</code> declares the access to data coming with an xml login request. 
 * 
 */
public interface LoginRequest_UF extends Request {

	public String getPassword() throws InvalidRequest;
	public String getLogin() throws InvalidRequest;	
	public String getNewPassword() throws InvalidRequest;
}
