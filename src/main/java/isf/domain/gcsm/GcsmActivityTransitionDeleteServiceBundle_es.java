/*
 * Spanish texts for the transition delete service; key "11" holds the not-found message, chosen by
 * getBundle for Spanish locales.
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmActivityTransitionDeleteServiceBundle_es extends ListResourceBundle {

    public Object[][] getContents() {
        return contents;
    }

    static final Object[][] contents = {
        {"11", " No se ha encontrado la entidad que se debía modificar."},
    };
}
