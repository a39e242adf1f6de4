/*
 * Negative error codes for profile settings, used both as BusinessRuleException codes and, as
 * decimal strings, as message keys in the SetProfileSettingsBundle classes.
 */
package isf.domain.gcxs;

public interface SetProfileSettingsBundle_ErrorCodes {
    public static final int ERR_CODE_UNKNOWN_PROFILE = -2;
    public static final int ERR_CODE_INVALID_PROFILE = -3;
    public static final int ERR_CODE_NO_MENU = -4;
    public static final int ERR_CODE_NO_SERVERS_SIDE_RESOURCES = -5;
    public static final int ERR_CODE_NO_PROCESS = -6;
}
