/*
 * English messages for the login error codes, picked by ResourceBundle.getBundle when the
 * request's language is en.
 */
package isf.domain.gcxs;

import java.util.ListResourceBundle;

public class LoginServiceBundle_en extends ListResourceBundle implements
  LoginServiceBundle_ErrorCodes {

  public Object[][] getContents() {
    return sm_contents;
  }

  /**
   * Keys are the decimal code strings. USER_NOT_COMPLETE and RACF_ERROR contain a $(0)
   * placeholder, and LoginService fills it with the login for USER_NOT_COMPLETE. A code with no
   * row here, such as BLOCKED_IP, makes getString throw MissingResourceException unless a parent
   * bundle supplies it.
   */
  static final Object[][] sm_contents = {
    {
      Integer.toString(INVALID_PASSWORD)
      , "Invalid login or password."
    }
    ,
    {
      Integer.toString(BLOCKED_LOGGING_CAPABILITY)
      , "Users account is temporary blocked. Please wait some time before trying to log in."
    }
    ,
    {
      Integer.toString(SYSTEM_IN_RESTR_ACCESS)
      , "The system is at the moment in restricted access mode and the user doesn't have enough rights to access the system in this mode."
    }
    ,
    {
      Integer.toString(USER_NOT_COMPLETE)
      , "User $(0) does not have any valid profile in this system."
    }
    ,
    {
      Integer.toString(USER_NOT_FOUND)
      , "Invalid login or password."
    }
    ,
    {
      Integer.toString(RACF_ERROR)
      , "RACF error: $(0)"
    }
    ,
    {
      Integer.toString(SECURITY_SYSTEM_NOT_FOUND)
      , "No security system available."
    }
  };
}
