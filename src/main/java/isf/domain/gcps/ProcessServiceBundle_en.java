package isf.domain.gcps;

import java.util.ListResourceBundle;

/**
 * Messages of ProcessService and QueryService: "1" any error, "2" a database error.
 */
public class ProcessServiceBundle_en extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }

    final static Object[][] contents =
    {
        { "1", "Error processing the request." },
        { "2", "Database error processing the request." }
    };
}
