package isf.domain.gcsm;

import java.util.ListResourceBundle;

/**
 * BMS Insert resource bundle (English)
 */
public class GcsmCtxResolversPriorityInsertServiceBundle_en extends ListResourceBundle {
    /**
     * Implementation of <code>getContents</code> method for superclass <code>ListResourceBundle</code>.
     * @return Array of key, value pairs mapping ISF error codes to their messages.
     */
    public Object[][] getContents() {
        return contents;
    }
    
    /**
     * Key "11" maps to the not-found message; the leading space is part of the text.
     */
    static final Object[][] contents = {
        { "11", " Modifiable entity not found." }
    };
}
