/*
 * Supplies the English text for error key "11" of the module delete service.
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmModuleDeleteServiceBundle_en extends ListResourceBundle {
  public Object[][] getContents() {
    return contents;
  }
  static final Object[][] contents = {
    {"11", " Modifiable entity not found."}
  };
}
