/*
 * Spanish messages for the navigation update service; key 11 holds the text shown when the record
 * to update is missing.
 */
package isf.domain.gcns;

import java.util.ListResourceBundle;

/**
 * This class is responsible of internationalizing String resources...
 */
public class GCNS_NAVIGATIONUpdateServiceBundle_es
    extends ListResourceBundle
{

      @Override
    public Object[][] getContents()
    {
        return contents;
    }

    final static Object[][] contents = 
    { 
        { "11", " No se ha encontrado la entidad que se debía actualizar." }

    };
}
