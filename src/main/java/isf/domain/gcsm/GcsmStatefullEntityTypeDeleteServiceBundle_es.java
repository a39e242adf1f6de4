/*
 * Spanish text for key "11", used for es locales when an entity type to delete is not found.
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmStatefullEntityTypeDeleteServiceBundle_es extends ListResourceBundle
{

  public Object[][] getContents() { return contents; }

  static final Object[][] contents = {
    {"11", " No se ha encontrado la entidad que se debía modificar."}
  };

}
