/*
 * Supplies the English message for error code 11 under the string key "11"; getContents hands
 * ListResourceBundle the static table.
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmCtxConditionVariablesDeleteServiceBundle_en
    extends ListResourceBundle {

    public GcsmCtxConditionVariablesDeleteServiceBundle_en() {
        super();
    }

    public Object[][] getContents() {
        return this.contents;
    }


    final static Object[][] contents = {
        { "11", " Modifiable entity not found." },
    };

}
