package isf.domain.gcss;

/**
 * Translation of fixed texts to the port's language.
 * This interface contains all codes for fixed texts.
 * To provide the translations, use Bundle_"lang".properties files
 *    or Bundle_"lang".java files.
 * The same codes must be used for any language.
 */
public interface UserUpdaterBundle_ErrorCodes {
    
    // Own error codes.
    public static final int ERROR_HEADER = -1;
    /**
     * Codes double as bundle keys through Integer.toString, so INVALID_PASSWORD looks up "-2".
     * Every value must stay distinct, and each bundle must use the same codes.
     */
    public static final int INVALID_PASSWORD = -2;
    public static final int COMPANY_NOT_FOUND = -3;
    public static final int USER_NOT_FOUND = -4;
    public static final int ALREADY_EXISTING_LOGIN = -5;
    public static final int CANT_FILL_MENU_INFO = -6;
    public static final int CANT_FILL_CUSTOMIZATION_INFO = -7;
    public static final int CANT_FILL_REDIRECTION_INFO = -8;
    public static final int CANT_DELETE_MAIN_USER = -9;
    public static final int CANT_DESASSIGN_MAIN_USER = -10;
    public static final int AUTHENTICATION_FAILED = -11;
}
