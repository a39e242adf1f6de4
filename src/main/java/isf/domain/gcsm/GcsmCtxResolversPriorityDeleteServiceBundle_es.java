package isf.domain.gcsm;

import java.util.ListResourceBundle;

/**
 * BMS Delete resource bundle (Spanish)
 */
public class GcsmCtxResolversPriorityDeleteServiceBundle_es extends ListResourceBundle {
    /**
     * Implementation of <code>getContents</code> method for superclass <code>ListResourceBundle</code>.
     * @return Array of key, value pairs mapping ISF error codes to their messages.
     */
    public Object[][] getContents() {
        return contents;
    }
    
    /**
     * Key "11" matches ERR_CANT_FIND_ENTITY and the getString("11") lookup; the leading space is
     * part of the text.
     */
    static final Object[][] contents = {
        { "11", " No se ha encontrado la entidad que se debía modificar." }
    };
}
