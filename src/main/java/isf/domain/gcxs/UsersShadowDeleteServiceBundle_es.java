/*
 * Spanish messages for the shadow delete service's two keys, with accented letters written as
 * Unicode escapes.
 */
package isf.domain.gcxs;

import java.util.ListResourceBundle;

/**
 * GCXS User Delete Service Bundle
 */
public class UsersShadowDeleteServiceBundle_es extends ListResourceBundle {
  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = {
      {
      "-11",
      " No se pudo encontrar al usuario en la organizaci\u00f3n."},
      {
      "-12", " No est\u00e1 permitido borrar al usuario con el que se est\u00e1 trabajando."}
  };
}
