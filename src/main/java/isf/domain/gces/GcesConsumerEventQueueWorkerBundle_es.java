/*
 * Spanish messages for the queue worker's error codes, keyed by each code's string form such as
 * "-2"; selected when a request's language is Spanish.
 */
package isf.domain.gces;

import java.util.ListResourceBundle;

public class GcesConsumerEventQueueWorkerBundle_es extends ListResourceBundle {
  public Object[][] getContents() {
    return contents;
  }
  static final Object[][] contents = {
    // <Code>, <Error Text>
    { "-2", "Error al liberar WorkItemEvent." },
    { "-3", "Error al inicializar cola consumidor-evento." },
    { "-4", "Error al registrar WorkItemEvent." },
    { "-5", "Error al obtener WorkItemEvent." },
    { "-6", "Item no existe: hay una inconsistencia en la cola." }
  };
}
