/*
 * Supplies the Spanish text for error key "11"; the accented letter is a Unicode escape.
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmModuleDeleteServiceBundle_es extends ListResourceBundle {
  public Object[][] getContents() {
    return contents;
  }
  static final Object[][] contents = {
    {"11", " No se ha encontrado la entidad que se deb\u00eda modificar."}
  };
}
