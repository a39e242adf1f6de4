package isf.domain.gcxs;

import java.util.ListResourceBundle;

/**
 * Spanish ResourceBundle for the service GetUserSettingsService.
 * Defines the set of string constants that a request may involve if it is used
 * in <code>isf.domain.gcxs.GetUserSettingsService</code>.
 * @see java.util.ResourceBundle
 * @see isf.domain.gcxs.GetUserSettingsService
 */
public class GetUserSettingsBundle_es extends
    ListResourceBundle implements GetUserSettingsBundle_ErrorCodes {
  /**
   * Returns the information in a string array.
   * @return string array with the messages for each error code
   */
  public Object[][] getContents() {
    return contents;
  }
  /**
   * This bundle must hold the same keys as the English one. If a key is missing here, getString
   * throws MissingResourceException unless a parent bundle holds it. The literal keys "-20" to
   * "-22" are required by GetUserSettingsService.
   */
  private static final Object[][] contents =  {
    {Integer.toString(ERROR_HEADER), "Errores al describir al usuario '$(0)'" },
    {Integer.toString(ERROR_MENU_NOT_FOUND), "no se encontr\u00F3 la informaci\u00F3n el menu"},
    {Integer.toString(ERROR_CUSTOMIZATION_NOT_FOUND), "no se encontr\u00F3 la informaci\u00F3n de personalizaci\u00F3n"},
    {Integer.toString(ERROR_REDIRECTION_NOT_FOUND), "no se encontr\u00F3 la informaci\u00F3n de redireccionamiento"},
    {Integer.toString(ERROR_PROCESS_NOT_FOUND), "no se encontr\u00F3 la informaci\u00F3n de procesos"},
    {Integer.toString(ERROR_PROCESS_NOT_XML), "la informaci\u00F3n de pocesos del perfil no es un xml v\u00e1lido"},
    {Integer.toString(ERROR_MENU_NOT_XML), "el men\u00fa del perfil no es un xml v\u00e1lido"},
    {Integer.toString(ERR_CODE_UNKNOWN_PROFILE) , "El perfil no existe.'"},
    {Integer.toString(ERR_CODE_PROFILE_OF_OTHER_SYSTEM) , " El perfil no pertenece al sistema.'"},
    {Integer.toString(ERR_CODE_USER_DOES_NOT_HAVE_PROFILE) , " El usuario no tiene el peril.'"}
  };


}
