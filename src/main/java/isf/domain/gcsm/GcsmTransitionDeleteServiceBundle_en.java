/*
 * English message for key 11, used when a transition to delete is missing.
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmTransitionDeleteServiceBundle_en extends ListResourceBundle
{

	static final Object[][] contents = {
		{"11", " Modifiable entity not found."},
	};


	public Object[][] getContents()
	{
		return contents;
	}

}
