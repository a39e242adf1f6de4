package isf.domain.gcsm;

import java.util.ListResourceBundle;

/**
 * Resources for GcsmCtxConditionVariablesUpdateService.
 */
public class GcsmCtxConditionVariablesUpdateServiceBundle_es extends ListResourceBundle {

    /**
     * Method defined and used by ResourceBundle to get the exported message set.
     */
    public Object[][] getContents() {
        // Holds Spanish text under the same key "11", chosen when the request language is es. A
        // Unicode escape keeps the source ASCII.
        return contents;
    }

    /**
     * Object bidimensional array containing the resource strings, keyed by
     * error code.
     */
    static final Object[][] contents = {
        {"11", " No se ha encontrado la entidad que se deb\u00eda modificar."},
    };

}
