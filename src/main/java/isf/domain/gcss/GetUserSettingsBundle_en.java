/*
 * English user settings messages: the header text, with $(0) replaced by the user id, is followed
 * by the "not found" text of each missing part, joined with "; ".
 */
package isf.domain.gcss;

import java.util.ListResourceBundle;

public class GetUserSettingsBundle_en extends ListResourceBundle implements GetUserSettingsBundle_ErrorCodes {

  private static final Object[][] contents = {

    { Integer.toString( ERROR_HEADER ), "Found errors when describing User '$(0)'" },
    { Integer.toString( ERROR_MENU_NOT_FOUND ), "menu info not found" },
    {Integer.toString( ERROR_CUSTOMIZATION_NOT_FOUND), "customization info not found"},
    {Integer.toString(ERROR_REDIRECTION_NOT_FOUND), "redirection info not found"}

  };


  public Object[][] getContents(){

    return contents;
  }
}
