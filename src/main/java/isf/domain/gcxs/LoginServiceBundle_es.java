/*
 * Spanish messages for the login error codes, picked for requests whose language is es; the keys
 * are the same decimal code strings that the English bundle uses.
 */
package isf.domain.gcxs;

import java.util.ListResourceBundle;

public class LoginServiceBundle_es extends ListResourceBundle implements
  LoginServiceBundle_ErrorCodes
{
  public Object[][] getContents() {
    return sm_contents;
  }

  /**
   * Unlike the English table, this one has no SYSTEM_IN_RESTR_ACCESS row; accented letters are
   * written as Unicode escapes, and $(0) is filled by the caller.
   */
  static final Object[][] sm_contents = {
    {
      Integer.toString(INVALID_PASSWORD)
      ,
      "Password o usuario incorrecto."
    }
    ,
    {
      Integer.toString(BLOCKED_LOGGING_CAPABILITY)
          ,
      "La cuenta del usuario est\u00e1 temporalmente bloqueada. El usuario " +
      "debe esperar antes de poder iniciar una sesi\u00f3n en el sistema."
    }
    ,
    {
      Integer.toString(USER_NOT_COMPLETE)
    , "El usuario $(0) no tiene ningun perfil en el sistema."
    }
    ,
    {
      Integer.toString(USER_NOT_FOUND)
    , "Password o usuario incorrecto."
    }
    ,
    {
      Integer.toString(RACF_ERROR)
    , "Error de RACF: $(0)"
    }
    ,
    {
      Integer.toString(SECURITY_SYSTEM_NOT_FOUND)
      , "El sistema de seguridad no est\u00e1 operativo."
    }
  };
}
