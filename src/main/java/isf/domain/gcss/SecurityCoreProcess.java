/*
 * Base for processes that read localized strings from a bundle named after the concrete subclass
 * with "Bundle" appended.
 */
package isf.domain.gcss;

import java.util.Locale;
import java.util.ResourceBundle;

abstract class SecurityCoreProcess
{

	protected ResourceBundle resourceBundle = null;

	protected SecurityCoreProcess()
	{
	}

	protected void createBundle(Locale locale)
	{
		if (resourceBundle == null)
		{
			// Loads the bundle only once. Later calls with another locale keep the first bundle.
			resourceBundle = ResourceBundle.getBundle(getClass().getName() + "Bundle", locale);
		}
	}

	protected String getResourceString(int index)
	{
		// Keys are decimal index strings, so index 12 reads key "12". createBundle must have run
		// first, because resourceBundle starts null.
		return resourceBundle.getString(Integer.toString(index));
	}
}
