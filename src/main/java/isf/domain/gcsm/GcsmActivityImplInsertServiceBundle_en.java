package isf.domain.gcsm;

import java.util.ListResourceBundle;

/**
 * Retrieves the GcsmActivityImplInsertService component messages
 */
public class GcsmActivityImplInsertServiceBundle_en extends ListResourceBundle {

    /**
     * Keys must match those in the _es bundle so getString finds them in either locale.
     */
    static final Object[][] contents =
    {
        {"11"," Modifiable entity not found."},
    };

    /**
     * GcsmActivityImplInsertService component messages identifier's array.
     */
    public Object[][] getContents() {
        return contents;
    }
}
