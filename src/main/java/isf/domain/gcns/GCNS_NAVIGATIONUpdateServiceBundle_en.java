package isf.domain.gcns;

import java.util.ListResourceBundle;

/**
 * This class is responsible of internationalizing String resources...
 */
public class GCNS_NAVIGATIONUpdateServiceBundle_en
    extends ListResourceBundle
{

      @Override
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Key "11" matches ERR_CANT_FIND_ENTITY in the update service.
     */
    final static Object[][] contents = 
    { 
        { "11", " Updatable entity not found." }

    };
}
