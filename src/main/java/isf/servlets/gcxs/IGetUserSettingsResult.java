/*
 * Declares the result contract for user settings: four String setters, each paired with a
 * no-argument setNull counterpart for the same item. Unlike most results in this package, it does
 * not extend IValidable.
 */
package isf.servlets.gcxs;

import isf.servlets.InvalidResult;
import isf.servlets.Result;

public interface IGetUserSettingsResult extends Result
{
	public void setMenuInfo(String menuInfo) throws InvalidResult;
	public void setCustomizationInfo(String customizationInfo) throws InvalidResult;
	public void setRedirectionInfo(String redirectionsInfo) throws InvalidResult;
	public void setProcessInfo(String processInfo) throws InvalidResult;
	public void setNullMenuInfo() throws InvalidResult;
	public void setNullCustomizationInfo() throws InvalidResult;
	public void setNullRedirectionInfo() throws InvalidResult;
	public void setNullProcessInfo() throws InvalidResult;
}
