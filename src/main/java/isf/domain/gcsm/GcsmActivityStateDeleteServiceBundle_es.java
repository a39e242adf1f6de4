package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmActivityStateDeleteServiceBundle_es extends ListResourceBundle {

    /**
     * Spanish text for the same key "11"; ResourceBundle picks this class for any locale whose
     * language is es.
     */
    static final Object[][] contents =
    {
        {"11"," No se ha encontrado la entidad que se debía modificar."},
    };

    public Object[][] getContents() {
        return contents;
    }
}
