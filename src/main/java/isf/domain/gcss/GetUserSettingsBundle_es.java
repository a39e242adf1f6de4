/*
 * Spanish user settings messages under the same keys; GetUserSettingsServiceImpl puts the user id
 * in place of $(0) in the header and appends each missing part's text after it, separated by "; ".
 */
package isf.domain.gcss;

import java.util.ListResourceBundle;

public class GetUserSettingsBundle_es extends ListResourceBundle implements GetUserSettingsBundle_ErrorCodes {


  private static final Object[][] contents = {

    { Integer.toString( ERROR_HEADER ), "Errores al describir al usuario '$(0)'" },
    { Integer.toString( ERROR_MENU_NOT_FOUND ), "no se encontró la información el menu" },
    {Integer.toString(ERROR_CUSTOMIZATION_NOT_FOUND), "no se encontró la información de personalización"},
    {Integer.toString(ERROR_REDIRECTION_NOT_FOUND), "no se encontró la información de redireccionamiento"}
  };


  public Object[][] getContents(){

    return contents;
  }
}
