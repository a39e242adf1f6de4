/*
 * Declares the profile settings request: a long profile id and four Strings read by getMenus,
 * getPanels, getServerResources and getProcess.
 */
package isf.servlets.gcxs;

import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface ISetProfileSettingsRequest extends Request,IValidable
{
	public long getProfileId() throws InvalidRequest;
	public String getMenus()throws InvalidRequest;
	public String getPanels()throws InvalidRequest;
	public String getServerResources()throws InvalidRequest;
	public String getProcess() throws InvalidRequest;
}
