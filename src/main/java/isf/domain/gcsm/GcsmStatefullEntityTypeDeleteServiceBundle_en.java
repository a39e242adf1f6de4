/*
 * English text for key "11", raised when an entity type to delete is not found.
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmStatefullEntityTypeDeleteServiceBundle_en extends ListResourceBundle
{

  public Object[][] getContents() { return contents; }

  static final Object[][] contents = {
    {"11", " Modifiable entity not found."}
  };

}
