/*
 * Gives the Spanish text for error key "11", used when the request locale resolves to Spanish.
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmCtxActivityVariablesInsertServiceBundle_es
    extends ListResourceBundle {

    public Object[][] getContents() {
        return contents;
    }
    
    static final Object[][] contents = {
       {"11", " No se ha encontrado la entidad que se deb\u00eda modificar."}
    };
}
