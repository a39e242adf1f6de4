package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmActivityStateDeleteServiceBundle_en extends ListResourceBundle {

    /**
     * Message key "11" must match the error constant the delete service passes with its not-found
     * error.
     */
    static final Object[][] contents =
    {
        {"11"," Modifiable entity not found."},
    };

    public Object[][] getContents() {
        return contents;
    }
}
