/*
 * Spanish messages for the same login error codes, each keyed by the code's decimal string, such
 * as "-1007" for USER_NOT_FOUND. ResourceBundle picks this class for the Spanish locale because of
 * its _es suffix.
 */
package isf.domain.gcss;

import java.util.ListResourceBundle;

public class LoginServiceBundle_es extends ListResourceBundle implements LoginServiceBundle_ErrorCodes{

/** Returns the contents of this resource bundle.  */
  public Object[][] getContents(){
    return contents;
  }

  /**
   * Same eight keys and $(0) placeholders as the English bundle; accented letters are written as
   * Unicode escapes so the source stays ASCII.
   */
  static final Object[][] contents = {
    {Integer.toString(INVALID_PASSWORD),   "Password incorrecto para el usuario '$(0)'."},
    {Integer.toString(BLOCKED_LOGGING_CAPABILITY), "La cuenta del usuario est\u00e1 temporalmente bloqueada. El usuario debe esperar antes de poder iniciar una sesi\u00f3n en el sistema."},
    {Integer.toString(SYSTEM_IN_RESTR_ACCESS), "El sistema esta en modo de acceso restringido y el usuario carece de privilegios suficientes para acceder al mismo en este modo."},
    {Integer.toString(BLOCKED_IP), "La direccion IP del cliente esta bloqueada temporalmente."},
    {Integer.toString(USER_NOT_COMPLETE), "Intento de iniciar una sesi\u00f3n con el sistema realizado por un usuario no completamente definido en la base de datos. Identificador de usuario: $(0)"},
    {Integer.toString(USER_NOT_FOUND),     "El usuario '$(0)' no existe."},
    {Integer.toString(RACF_ERROR),         "Error de RACF: $(0)"},
    {Integer.toString(USER_DROPPED),       "El usuario '$(0)' est\u00e1 dado de baja."}
  };
}
