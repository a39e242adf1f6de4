package isf.domain.gcsm;

import java.util.ListResourceBundle;

/**
  * Bundle de strings para los mensajes de error de negocio del servicio
  * GcsmContextUpdate (English)
  */

public class GcsmContextUpdateServiceBundle_en extends ListResourceBundle {
    public Object[][] getContents() {
        return contents;
    }
    /**
     * The key "11" must match ERR_CANT_FIND_ENTITY in the update service.
     */
    static final Object[][] contents =
    {
        { "11", " Modifiable entity not found." }
    };
}
