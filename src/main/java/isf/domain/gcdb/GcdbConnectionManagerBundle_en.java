package isf.domain.gcdb;

import java.util.ListResourceBundle;

/**
 * Messages of GcdbConnectionManager: it loads this bundle and uses no key.
 */
public class GcdbConnectionManagerBundle_en extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }

    final static Object[][] contents = {};
}
