/*
 * Spanish text for error key "11", saying the entity to be modified was not found; selected for
 * language es.
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmContextResolversUpdateServiceBundle_es extends ListResourceBundle{
	public Object[][] getContents() {return contents;}

    static final Object[][] contents = {
            {"11", " No se ha encontrado la entidad que se deb\u00eda modificar."}
    };

}
