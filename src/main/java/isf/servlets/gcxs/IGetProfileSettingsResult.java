package isf.servlets.gcxs;

import isf.servlets.InvalidResult;
import isf.servlets.Result;

/**
 * Result de la operación getProfileSettings. Contendrá la información
 * del menu, server resources, process y panels, tanto la del profile
 * como la del system.
 */

public interface IGetProfileSettingsResult extends Result {
	/**
	 * Profile and system values come in matching groups of four: menu, server resources, process
	 * and panels.
	 */
	void setProfileMenuInfo(String profileMenuInfo) throws InvalidResult;
	void setProfileServerResourcesInfo(String serverResourcesInfo) throws InvalidResult;
	void setProfileProcessInfo(String profileProcessInfo) throws InvalidResult;
	void setProfilePanelsInfo(String profilePanelsInfo) throws InvalidResult;	
	/**
	 * setNull variants exist only for the four profile values. The system values have setters that
	 * take a string only.
	 */
	void setNullProfileMenuInfo();
	void setNullProfileServerResourcesInfo();
	void setNullProfileProcessInfo();
	void setNullProfilePanelsInfo();
	
	void setSystemMenuInfo(String systemMenuInfo) throws InvalidResult;
	void setSystemServerResourcesInfo(String serverResourcesInfo) throws InvalidResult;
	void setSystemProcessInfo(String systemProcessInfo) throws InvalidResult;
	void setSystemPanelsInfo(String systemPanelsInfo) throws InvalidResult;
}
