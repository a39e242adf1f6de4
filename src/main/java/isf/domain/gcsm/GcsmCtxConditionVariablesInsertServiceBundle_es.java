/*
 * Spanish counterpart of the English bundle: the same key "11" maps to a Spanish not-found
 * message, with í written as a Unicode escape.
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmCtxConditionVariablesInsertServiceBundle_es
    extends ListResourceBundle {

    public GcsmCtxConditionVariablesInsertServiceBundle_es() {
        super();
    }

    public Object[][] getContents() {
        return this.contents;
    }


    final static Object[][] contents = {
        { "11", " No se ha encontrado la entidad que se deb\u00EDa modificar." },
    };

}
