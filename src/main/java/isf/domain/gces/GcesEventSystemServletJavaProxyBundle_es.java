/*
 * Spanish messages of the servlet proxy. Its keys "-2" and "-3" mirror the English bundle, so a
 * new code needs an entry in both.
 */
package isf.domain.gces;

import java.util.ListResourceBundle;

public class GcesEventSystemServletJavaProxyBundle_es extends ListResourceBundle {
  public Object[][] getContents() {
    return contents;
  }
  static final Object[][] contents = {
    // <Code>, <Error Text>
    { "-2", "URL del servidor del sistema de eventos incorrecta." },
    { "-3", "Servidor del sistema de eventos no disponible." }
  };
}
