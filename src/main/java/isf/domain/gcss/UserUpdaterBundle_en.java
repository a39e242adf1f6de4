/*
 * Supplies the English message templates for UserUpdater's error codes through ListResourceBundle,
 * each stored under its code written as a decimal string, so INVALID_PASSWORD (-2) is found under
 * the key "-2". A template may hold a $(0) placeholder that the caller replaces with a login, a
 * user id, a company id or the minimum password length.
 */
package isf.domain.gcss;

import java.util.ListResourceBundle;

/**
 * Translation of fixed texts to the bundle's language
 *    (English).
 */
public class UserUpdaterBundle_en extends ListResourceBundle implements UserUpdaterBundle_ErrorCodes {
    /**
     * ERROR_HEADER has no entry in this table, and the Spanish table must use exactly the same
     * keys.
     */
    private static final Object[][] sm_Contents = {
        // Own error codes.
        { Integer.toString( INVALID_PASSWORD ), "Invalid password. Password must be at least $(0) characters long." },
        { Integer.toString( COMPANY_NOT_FOUND ), "Company '$(0)' not found." },
        { Integer.toString( USER_NOT_FOUND ), "User '$(0)' not found." },
        { Integer.toString( ALREADY_EXISTING_LOGIN ), "Login '$(0)' is already registered on other user." },
        { Integer.toString( CANT_FILL_MENU_INFO ), "Unable to complete user's menu info for user $(0)." },
        { Integer.toString( CANT_FILL_CUSTOMIZATION_INFO ), "Unable to complete user's customization info for user $(0)." },
        { Integer.toString( CANT_FILL_REDIRECTION_INFO ), "Unable to complete user's redirection info for user $(0)." },
        { Integer.toString( CANT_DELETE_MAIN_USER ), "Unable to delete user $(0) because it's the main user in its group." },
        { Integer.toString( CANT_DESASSIGN_MAIN_USER ), "Unable to desassign main user $(0) from a group." },
        { Integer.toString( AUTHENTICATION_FAILED ), "Autentication failed: wrong parameters." }

        };
    /**
     * Returns the shared static table itself.
     */
    public Object[][] getContents() {
        return sm_Contents;
    }
}
