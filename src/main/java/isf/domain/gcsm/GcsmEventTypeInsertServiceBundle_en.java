/*
 * English text for error code 11 under key "11", in the insert service's bundle family.
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmEventTypeInsertServiceBundle_en extends ListResourceBundle {
	public Object[][] getContents() {
		return contents;
	}
	
	static final Object[][] contents =
	{
		{ "11", " Modifiable entity not found."},
	};
}
