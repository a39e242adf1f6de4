/*
 * English message for error code 11, looked up by the delete service under key "11".
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmCtxActivityTransitionDeleteServiceBundle_en extends ListResourceBundle {

	static final Object[][] contents =
	{

		{"11", " Modifiable entity not found."},
	};
	public Object[][] getContents() {
		return contents;
	}
}
