/*
 * English texts keyed by error code; key "11" holds a not-found message.
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmActivityTransitionInsertServiceBundle_en extends ListResourceBundle {

    public Object[][] getContents() {
        return contents;
    }

    static final Object[][] contents = {
        {"11", " Modifiable entity not found."},
    };
}
