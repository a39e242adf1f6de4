/*
 * Maps key "11" to its Spanish not-found text for es locales as a list resource bundle.
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmStatefullEntityTypeInsertServiceBundle_es extends ListResourceBundle
{

  public Object[][] getContents() { return contents; }

  static final Object[][] contents = {
    {"11", " No se ha encontrado la entidad que se debía modificar."}
  };

}
