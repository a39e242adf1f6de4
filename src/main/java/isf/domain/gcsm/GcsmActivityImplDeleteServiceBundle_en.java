/*
 * English messages keyed by error code; key 11 reports that the entity to modify was not found.
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmActivityImplDeleteServiceBundle_en extends ListResourceBundle {

	public Object[][] getContents() {
		return contents;
	}
	static final Object[][] contents = {{"11", " Modifiable entity not found."},};
}
