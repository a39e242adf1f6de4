package isf.servlets.gcss;

import isf.servlets.InvalidRequest;
import isf.servlets.Request;

import java.sql.Date;

/**
 * <code>NewUserRequest</code> declares the access to data coming with an xml new user request. 
 * 
 */
public interface NewUserRequest extends Request {

	public long getAccessConfigurationId() throws InvalidRequest;
	public long getCompanyId() throws InvalidRequest;
	public String getName() throws InvalidRequest;
	public String getLogin() throws InvalidRequest;
	public String getPassword() throws InvalidRequest;
	public Date getCreationDate() throws InvalidRequest;
	public Date getProgrammedDropDate() throws InvalidRequest;
	public String getCustomization() throws InvalidRequest;
	
}
