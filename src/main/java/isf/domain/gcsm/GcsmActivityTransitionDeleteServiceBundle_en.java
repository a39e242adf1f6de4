/*
 * English texts for the transition delete service; key "11" holds the not-found message.
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmActivityTransitionDeleteServiceBundle_en extends ListResourceBundle {

    public Object[][] getContents() {
        return contents;
    }

    static final Object[][] contents = {
        {"11", " Modifiable entity not found."},
    };
}
