/*
 * English message table named for the implementation insert service, mapping key "11" to a
 * not-found text.
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmGuardConditionImplInsertServiceBundle_en extends ListResourceBundle
{
	public Object[][] getContents() { return contents; }

	static final Object[][] contents =
	{
		{"11", " Modifiable entity not found."}
	};
} //End of bundle class.
