/*
 * Spanish texts for the same "-11" and "-12" keys used with GetAboutDataService; each message
 * keeps its leading space.
 */
package isf.domain.gcss;

import java.util.ListResourceBundle;

public class GetAboutDataServiceBundle_es extends ListResourceBundle{
  public Object[][] getContents(){
    return contents;
  }

  static final Object[][] contents = {
    { "-11", " Error al buscar la información en la base de datos."},
    { "-12", " No se puede cancelar la sesión actual."}
  };
}
