/*
 * Maps message key "11" to the English not-found text shown when the row to update cannot be read.
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmStatefullEntityTypeUpdateServiceBundle_en extends ListResourceBundle
{

	public Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents = { { "11", " Modifiable entity not found." }, };

}
