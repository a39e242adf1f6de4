/*
 * English message for key 11 under the insert service's bundle name.
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmTransitionInsertServiceBundle_en extends ListResourceBundle
{

	static final Object[][] contents = {
		{"11", " Modifiable entity not found."},
	};


	public Object[][] getContents()
	{
		return contents;
	}

}
