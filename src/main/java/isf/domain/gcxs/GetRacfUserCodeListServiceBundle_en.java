/*
 * English text for code -11, keyed "-11", used when GetRacfUserCodeListService hits an
 * SQLException.
 */
package isf.domain.gcxs;

import java.util.ListResourceBundle;

public class GetRacfUserCodeListServiceBundle_en extends ListResourceBundle {
  public Object[][] getContents() {
      return contents;
  }
  static final Object[][] contents = {
    {"-11",  " Error in the call to persistence classes."}
  };
}
