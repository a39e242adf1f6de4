/*
 * English text for error key "11", shown when no stored record matches an id sent for update.
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmContextResolversUpdateServiceBundle_en extends ListResourceBundle {
	public Object[][] getContents() {return contents;}

    static final Object[][] contents = {
            {"11", " Modifiable entity not found."}
    };

}
