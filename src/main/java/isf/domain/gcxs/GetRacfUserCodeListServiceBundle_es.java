/*
 * Spanish text for code -11, chosen for language es when GetRacfUserCodeListService reports an
 * SQLException.
 */
package isf.domain.gcxs;

import java.util.ListResourceBundle;

public class GetRacfUserCodeListServiceBundle_es extends ListResourceBundle {
  public Object[][] getContents() {
      return contents;
  }
  static final Object[][] contents = {
    {"-11",  " Error en la llamada a las clases de persistencia."}
  };
}
