/*
 * Message table for the lock services' BusinessRuleException codes under the en suffix; each key
 * is an error code constant written as text, e.g. ERR_DELETE_LOCK -10 becomes "-10".
 */
package isf.domain.gcls;

import java.util.ListResourceBundle;

public class GclsRegisterBlockBundle_en extends ListResourceBundle {

  public Object[][] getContents() {
      return contents;
  }

  static final Object[][] contents = {
    {"-2", "Debe incluirse el identificador del registro a bloquear"},
    {"-3", "El registro ya se encuentra bloqueado"},
    {"-6", "Debe incluirse la entidad a bloquear"},
    {"-8", "Formato numerico incorrecto"},
    {"-9", "Imposible insertar bloqueo"},
    {"-10", "Imposible eliminar bloqueo"},
    {"-11", "El usuario no tiene permiso para desbloquear el registro"}
  };

}
