/*
 * English messages for the login error codes, each keyed by the code's decimal string, so
 * INVALID_PASSWORD gives the key "-1002". Some texts hold a $(0) placeholder for one argument,
 * such as the user name or the user id.
 */
package isf.domain.gcss;

import java.util.ListResourceBundle;

public class LoginServiceBundle_en extends ListResourceBundle implements LoginServiceBundle_ErrorCodes{

/** Returns the contents of this resource bundle.  */
  public Object[][] getContents(){
    return contents;
  }

  /**
   * Rows of {key, message}, one for each of the eight codes; $(0) is left for the caller to
   * substitute.
   */
  static final Object[][] contents = {
    {Integer.toString(INVALID_PASSWORD),   "Invalid password for user '$(0)'."},
    {Integer.toString(BLOCKED_LOGGING_CAPABILITY), "User account is temporary blocked. Please wait some time before trying to log in."},
    {Integer.toString(SYSTEM_IN_RESTR_ACCESS), "The system is at the moment in restricted access mode and the user doesn't have enough rights to access the system in this mode."},
    {Integer.toString(BLOCKED_IP), "Client's IP address is temporally blocked."},
    {Integer.toString(USER_NOT_COMPLETE),  "Login attempt made by a non-completely registered user. User's id: $(0)" },
    {Integer.toString(USER_NOT_FOUND),     "User '$(0)' not found."},
    {Integer.toString(RACF_ERROR),         "RACF error: $(0)"},
    {Integer.toString(USER_DROPPED),       "User '$(0)' is dropped."}
  };
}
