/*
 * Result contract for user settings, filled through three setters that take menu, customization or
 * redirection info as strings.
 */
package isf.servlets.gcss;

import isf.servlets.InvalidResult;
import isf.servlets.Result;

public interface GetUserSettingsResult extends Result {
	public void setMenuInfo(String menuInfo) throws InvalidResult;
	
	public void setCustomizationInfo(String customizationInfo) throws InvalidResult;
	
	public void setRedirectionInfo(String redirectionInfo) throws InvalidResult;
}
