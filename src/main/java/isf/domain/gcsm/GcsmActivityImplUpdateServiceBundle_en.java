package isf.domain.gcsm;

import java.util.ListResourceBundle;

/**
 * Retrieves the GcsmActivityImplUpdateService component messages
 */
public class GcsmActivityImplUpdateServiceBundle_en extends ListResourceBundle {

    /**
     * Key "11" must equal ERR_CANT_FIND_ENTITY of the update service.
     */
    static final Object[][] contents =
    {
        {"11"," Modifiable entity not found."},
    };

    /**
     * GcsmActivityImplUpdateService component messages identifier's array.
     */
    public Object[][] getContents() {
        return contents;
    }
}
