package isf.domain.gcns;

import java.util.ListResourceBundle;

/**
 * This class is responsible of internationalizing String resources...
 */
public class GCNS_NAVIGATIONDeleteServiceBundle_en
    extends ListResourceBundle
{

      @Override
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Key "11" matches ERR_CANT_FIND_ENTITY in the delete service.
     */
    final static Object[][] contents = 
    {        { "11", " Removable entity not found." }

    };
}
