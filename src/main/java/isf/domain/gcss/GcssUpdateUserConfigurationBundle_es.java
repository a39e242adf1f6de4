/*
 * Spanish counterpart of the English table, with the same keys "11", "12", "18" and "19", so
 * either locale resolves the code GcssUpdateUserConfiguration raises.
 */
package isf.domain.gcss;

import java.util.ListResourceBundle;

public class GcssUpdateUserConfigurationBundle_es extends ListResourceBundle{
  static final Object[][] contents={
    {"11","Error actualizando la configuración del cliente."},
    {"12","Error al intentar actualizar la configuración del cliente."},
    {"18","Error, la configuración ya ha sido actualizada por otro usuario"},
    {"19","La factura a poner al cobro no está en estado emitida o pdte. de poner al cobro"}
  };

  public Object[][] getContents(){
    return contents;
  }
}
