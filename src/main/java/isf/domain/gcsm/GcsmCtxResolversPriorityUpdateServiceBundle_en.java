/*
 * English text for the priority update service's error code 11, looked up under key "11".
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmCtxResolversPriorityUpdateServiceBundle_en extends ListResourceBundle {
	public Object[][] getContents() {
		return contents;
	}
	
	static final Object[][] contents =
	{
		{ "11", " Modifiable entity not found."},
	};
}
