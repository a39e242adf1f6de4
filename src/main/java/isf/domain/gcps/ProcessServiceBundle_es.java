package isf.domain.gcps;

import java.util.ListResourceBundle;

/**
 * Messages of ProcessService and QueryService: "1" any error, "2" a database error.
 */
public class ProcessServiceBundle_es extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }

    final static Object[][] contents =
    {
        { "1", "Error al procesar la petición." },
        { "2", "Error de base de datos al procesar la petición." }
    };
}
