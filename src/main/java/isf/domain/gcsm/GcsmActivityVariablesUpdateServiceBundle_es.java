/*
 * Spanish message table chosen by getBundle for Spanish locales under the update service's base
 * name, mapping key "11" to the missing-entity text.
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmActivityVariablesUpdateServiceBundle_es extends ListResourceBundle 
{
    public Object[][] getContents() 
    {
        return contents;
    }
    static final Object[][] contents =
    {
        { "11", " No se ha encontrado la entidad que se deb\u00eda modificar."},
    };
}
