/*
 * English message table chosen by getBundle for English locales, mapping error key "11" to the
 * missing-entity text.
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmActivityVariablesDeleteServiceBundle_en extends ListResourceBundle 
{
    public Object[][] getContents() 
    {
        return contents;
    }
    static final Object[][] contents =
    {
        { "11", " Modifiable entity not found."},
    };
}
