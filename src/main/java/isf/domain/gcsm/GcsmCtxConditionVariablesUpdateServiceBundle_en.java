package isf.domain.gcsm;

import java.util.ListResourceBundle;

/**
 * Resources for GcsmCtxConditionVariablesUpdateService.
 */
public class GcsmCtxConditionVariablesUpdateServiceBundle_en extends ListResourceBundle {

    /**
     * Method defined and used by ResourceBundle to get the exported message set.
     */
    public Object[][] getContents() {
        // Returns the array itself. Key "11" must equal String.valueOf(ERR_CANT_FIND_ENTITY) in
        // the service, or getString throws MissingResourceException.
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
