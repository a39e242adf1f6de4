package isf.domain.gcxs;

import java.util.ListResourceBundle;

/**
 * English ResourceBundle for the service GetUserSettingsService.
 * Defines the set of string constants that a request may involve if it is used
 * in <code>isf.domain.gcxs.GetUserSettingsService</code>.
 */
public class GetUserSettingsBundle_en extends
    ListResourceBundle implements GetUserSettingsBundle_ErrorCodes {
  /**
   * Returns the information in a string array.
   * @return string array with the messages for each error code
   */
  public Object[][] getContents() {
    return contents;
  }
  /**
   * Keys are built from the shared constants so they stay in step with the codes. The "$(0)"
   * marker has the same form that StringHelper.replaceString fills elsewhere. Entries -20 to -22
   * must remain, because the service asks for them by literal key.
   */
  private static final Object[][] contents =  {
    {Integer.toString(ERROR_HEADER), "Error trying to locate user '$(0)'"},
    {Integer.toString(ERROR_MENU_NOT_FOUND), "couldn't find the menu information"},
    {Integer.toString(ERROR_CUSTOMIZATION_NOT_FOUND), "couldn't find the configuration information"},
    {Integer.toString(ERROR_REDIRECTION_NOT_FOUND), "couldn't find the access configuration information"},
    {Integer.toString(ERROR_PROCESS_NOT_FOUND), "couldn't find the business process information"},
    {Integer.toString(ERROR_PROCESS_NOT_XML), "the business process is not a well formed xml "},
    {Integer.toString(ERROR_MENU_NOT_XML), "the menu is not a well formed xml"},
    {Integer.toString(ERR_CODE_UNKNOWN_PROFILE) , "The profile does not exist. '"},
    {Integer.toString(ERR_CODE_PROFILE_OF_OTHER_SYSTEM) , " The profile is not part of the system.'"},
    {Integer.toString(ERR_CODE_USER_DOES_NOT_HAVE_PROFILE) , " The user is not assigned to the profile.'"}
  };

}
