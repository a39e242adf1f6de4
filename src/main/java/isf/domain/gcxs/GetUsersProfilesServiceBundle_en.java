package isf.domain.gcxs;

import java.util.ListResourceBundle;

/** English ResourceBundle for the service GetUsersProfilesService.
 *  Defines the set of string constants that a request may involve if it
 *  is used in <code>isf.domain.gcxs.GetUsersProfilesService</code>.
 */
 public class GetUsersProfilesServiceBundle_en extends ListResourceBundle
 {
  public Object[][] getContents()
  {
    return contents;
  }
  /**
   * The key "-11" matches USER_NOT_COMPLETE, and "$(0)" is replaced with the users code by
   * StringHelper.replaceString.
   */
  private static final Object[][] contents =
  {
  /* Add next a line per error code with the error message 
   * { "ERROR_CODE"    , "ERROR_MESSAGE" },
   */
   {"-11"    , "User $(0) does not have any profile in this system."},
  };
 }
