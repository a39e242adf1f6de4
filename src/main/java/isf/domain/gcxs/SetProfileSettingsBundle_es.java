/*
 * Spanish messages for the same error codes, chosen when the requested locale's language is
 * Spanish. Keys must match the English bundle: each is the decimal string of a constant from
 * SetProfileSettingsBundle_ErrorCodes, for example "-4" for ERR_CODE_NO_MENU, and getContents
 * hands the same static array to ResourceBundle on every call.
 */
package isf.domain.gcxs;

import java.util.ListResourceBundle;

public class SetProfileSettingsBundle_es extends ListResourceBundle
    implements SetProfileSettingsBundle_ErrorCodes {

    private static final Object[][] contents = {
        {Integer.toString(ERR_CODE_UNKNOWN_PROFILE), "El perfil no existe.'"},
        {Integer.toString(ERR_CODE_INVALID_PROFILE), "El perfil no pertenece al sistema que se administra.'"},
        {Integer.toString(ERR_CODE_NO_MENU), "El sistema está incompleto. No se ha encontrado un menu para el sistema o está mal construido. "},
        {Integer.toString(ERR_CODE_NO_SERVERS_SIDE_RESOURCES), "El sistema está incompleto. No se ha encontrado los grupos de recursos del servidor o están mal construidos. "},
        {Integer.toString(ERR_CODE_NO_PROCESS), "El sistema está incompleto. No se ha la información de procesos o están mal construido. "},
    };

    public Object[][] getContents() {
        return contents;
    }
}
