/*
 * Spanish texts keyed by error code; key "11" holds a not-found message with a leading space.
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmActivityTransitionInsertServiceBundle_es extends ListResourceBundle {

    public Object[][] getContents() {
        return contents;
    }

    static final Object[][] contents = {
        {"11", " No se ha encontrado la entidad que se debía modificar."},
    };
}
