/*
 * Supplies the Spanish message templates for the same error codes, under the same decimal-string
 * keys as the English bundle, for example "-5" for ALREADY_EXISTING_LOGIN. Its class name ends in
 * _es, the suffix ResourceBundle uses to pick it for Spanish locales, and each $(0) is replaced by
 * the caller just as in English.
 */
package isf.domain.gcss;

import java.util.ListResourceBundle;

/**
 * Translation of fixed texts to the bundle's language
 *    (Spanish).
 */
public class UserUpdaterBundle_es extends ListResourceBundle implements UserUpdaterBundle_ErrorCodes {
    private static final Object[][] sm_Contents = {
        // Own error codes.
        { Integer.toString( INVALID_PASSWORD ), "Password incorrecta. Debe tener al menos $(0) caracteres." },
        { Integer.toString( COMPANY_NOT_FOUND ), "No existe la empresa '$(0)'." },
        { Integer.toString( USER_NOT_FOUND ), "No existe el usuario '$(0)'." },
        { Integer.toString( ALREADY_EXISTING_LOGIN ), "El login '$(0)' ya esta registrado para otro usuario." },
        { Integer.toString( CANT_FILL_MENU_INFO ), "No se pudo completar la informacion de menu del usuario $(0)." },
        { Integer.toString( CANT_FILL_CUSTOMIZATION_INFO ), "No se pudo completar la informacion de pesonalizacion del usuario $(0)." },
        { Integer.toString( CANT_FILL_REDIRECTION_INFO ), "No se pudo completar la informacion de redireccion del usuario $(0)." },
        { Integer.toString( CANT_DELETE_MAIN_USER ), "No se puede eliminar al usuario $(0) pues es el usuario principal de su grupo." },
        { Integer.toString( CANT_DESASSIGN_MAIN_USER ), "No se puede desasignar al usuario principal $(0) de su grupo." },
        { Integer.toString( AUTHENTICATION_FAILED ), "Fallo de autenticaci\u00f3n: par\u00e1metros introducidos incorrectos." }

        };
    public Object[][] getContents() {
        return sm_Contents;
    }
}
