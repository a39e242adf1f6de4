/*
 * Maps key "11" to its English not-found text as a list resource bundle.
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmStatefullEntityTypeInsertServiceBundle_en extends ListResourceBundle
{

  public Object[][] getContents() { return contents; }

  static final Object[][] contents = {
    {"11", " Modifiable entity not found."}
  };

}
