/*
 * Spanish counterpart of the profile-settings messages, chosen by ResourceBundle.getBundle for
 * language es. Keys are built from the same GetProfileSettingsBundle_ErrorCodes constants with
 * Integer.toString, so a code such as ERR_CODE_NO_PROCESS, -6, maps to "-6" just as in the English
 * table.
 */
package isf.domain.gcxs;

import java.util.ListResourceBundle;

public class GetProfileSettingsBundle_es
  extends ListResourceBundle
  implements GetProfileSettingsBundle_ErrorCodes
{
  private static final Object[][] contents =
  {
   { Integer.toString( ERR_CODE_UNKNOWN_PROFILE),"El perfil no existe.'"},
   { Integer.toString( ERR_CODE_INVALID_PROFILE),"El perfil no pertenece al sistema que se administra.'"},
   { Integer.toString( ERR_CODE_NO_MENU),"El sistema est\u00E1 incompleto. No se ha encontrado un men\u00fa para el sistema o est\u00E1 mal construido. "},
   { Integer.toString( ERR_CODE_NO_SERVERS_SIDE_RESOURCES),"El sistema est\u00E1 incompleto. No se ha encontrado los grupos de recursos del servidor o est\u00E1n mal construidos. "},
   { Integer.toString( ERR_CODE_NO_PROCESS),"El sistema est\u00E1 incompleto. No se ha la informaci\u00f3n de procesos o est\u00E1n mal construido. "}
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
