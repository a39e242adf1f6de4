package isf.servlets.gcss;

import isf.domain.gcss.Alias;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

/**
 * <code>NewFunctionalGroupRequest</code> declares the access to data coming with an xml new functional group request. 
 * 
 */
public interface NewFunctionalGroupRequest extends Request {
	public long getParentGroupId() throws InvalidRequest;
	public long getCompanyId() throws InvalidRequest;
	public String getDefaultName() throws InvalidRequest;
	public String getDefaultDescription() throws InvalidRequest; 
	public Alias[] getAliases(int languageIndex) throws InvalidRequest;
	public boolean getRestrictedAccessAllowed() throws InvalidRequest;

}
