package isf.domain.gcsm;

import java.util.ListResourceBundle;

/**
 * Retrieves the GcsmActivityImplUpdateService component messages
 */
public class GcsmActivityImplUpdateServiceBundle_es extends ListResourceBundle {

    /**
     * Spanish text for key "11". The leading space is part of the message, as in the English
     * bundle.
     */
    static final Object[][] contents =
    {
        {"11"," No se ha encontrado la entidad que se debía modificar."},
    };

    /**
     * GcsmActivityImplUpdateService component messages identifier's array.
     */
    public Object[][] getContents() {
        return contents;
    }
}
