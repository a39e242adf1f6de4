/*
 * Spanish messages for grid formatter lookup errors, under the same negative-code keys as the
 * English bundle. ResourceBundle selects this class by its _es suffix for Spanish locales.
 */
package isf.domain.gcrs;

import java.util.ListResourceBundle;

public class GridColumnFormattersFactoryBundle_es  extends ListResourceBundle
{
    final static Object[][] contents = {
      {"-2", " No se ha encontrado formateador para el tipo {0}"},
      {"-3", " No se ha encontrado la clase {1} para el tipo {0}: {2}"},
      {"-4", " No se ha podido instanciar un objeto de clase {1} para el tipo {0}: {2} "},
      {"-5", " Error de acceso al instanciar un objeto de clase {1} para el tipo {0}: {2} "},
      {"-6", " No existe el fichero de configuración {2} "}
    };
    public Object[][] getContents() {
      return contents;
    }
}
