/*
 * Supplies the Spanish text for message key "11", which the update service uses when the event
 * type to modify has no record.
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmEventTypeUpdateServiceBundle_es
    extends ListResourceBundle
{

    public Object [][] getContents()
    {
        return contents;
    }

    // Messages: Msg number -> text
    final static Object[][] contents = {
    	// Error
    	{ "11", " No se ha encontrado la entidad que se deb\u00eda modificar." },
    };
}
