package isf.domain.gcsm;

import java.util.ListResourceBundle;

/**
 * Resources for GcsmCtxResolverVariablesInsertService.
 */
public class GcsmCtxResolverVariablesInsertServiceBundle_en extends ListResourceBundle {

    /**
     * Method defined and used by ResourceBundle to get the exported message set.
     */
    public Object[][] getContents() {
        // Returns the array itself. Key "11" follows the same error-code numbering as the other
        // service bundles in this package.
        return contents;
    }

    /**
     * Object bidimensional array containing the resource strings, keyed by
     * error code.
     */
    static final Object[][] contents = {
        {"11", " Modifiable entity not found."},
    };

}
