/*
 * English message table for the definition update service, mapping error key "11" to its not-found
 * text.
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmGuardConditionDefUpdateServiceBundle_en extends ListResourceBundle
{
	public Object[][] getContents() { return contents; }

	static final Object[][] contents =
	{
		{"11", " Modifiable entity not found."}
	};
} //End of bundle class.
