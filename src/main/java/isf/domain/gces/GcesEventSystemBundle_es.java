/*
 * Spanish messages of the event system. Its keys "-2" and "-3" must stay the same as in the
 * English bundle.
 */
package isf.domain.gces;

import java.util.ListResourceBundle;

public class GcesEventSystemBundle_es extends ListResourceBundle {
  public Object[][] getContents() {
    return contents;
  }
  static final Object[][] contents = {
    // <Code>, <Error Text>
    { "-2", "Error al inicializar el sistema de eventos." },
    { "-3", "No existe cola para ese consumidor y evento." }
  };
}
