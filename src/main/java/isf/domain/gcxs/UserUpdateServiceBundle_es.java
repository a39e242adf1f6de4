/*
 * Spanish messages for the same four error keys as the English bundle, with accented letters
 * written as Unicode escapes so the source stays ASCII.
 */
package isf.domain.gcxs;

import java.util.ListResourceBundle;

/**
 * GCXS User Update Service Bundle
 */
public class UserUpdateServiceBundle_es extends ListResourceBundle {
  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = {
      {
      "-11", " No se ha encontrado la entidad que se deb\u00eda modificar."},
      {
      "-12", " El c\u00f3digo de usuario ha de ser \u00fanico."},
      {
      "-13", " El login del usuario ha de ser \u00fanico."},
      {
       "-14", " El c\u00f3digo de usuario no puede ser modificado si el usuario est\u00e1 asociado a una organizaci\u00f3n."}
 };
}
