package isf.domain.gcsm;

import java.util.ListResourceBundle;

/**
  * Bundle de strings para los mensajes de error de negocio del servicio
  * GcsmCtxActivityStateDelete (Español)
  */

public class GcsmCtxActivityStateDeleteServiceBundle_es extends ListResourceBundle {
    public Object[][] getContents() {
        return contents;
    }
    /**
     * The key "11" must match ERR_CANT_FIND_ENTITY in the delete service.
     */
    static final Object[][] contents =
    {
        { "11", " No se ha encontrado la entidad que se debía modificar." }
    };
}
