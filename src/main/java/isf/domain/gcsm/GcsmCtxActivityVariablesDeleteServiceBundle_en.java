/*
 * Gives the English text for error key "11", used when the request locale resolves to English.
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmCtxActivityVariablesDeleteServiceBundle_en
    extends ListResourceBundle {

    public Object[][] getContents() {
        return contents;
    }
    
    static final Object[][] contents = {
       {"11", " Modifiable entity not found."}
    };
}
