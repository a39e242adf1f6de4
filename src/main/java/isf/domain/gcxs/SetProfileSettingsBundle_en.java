/*
 * English messages for the profile-settings error codes, chosen by ResourceBundle.getBundle when
 * the requested locale's language is English. Each key is the decimal string of a code, so
 * ERR_CODE_INVALID_PROFILE (-3) is looked up as "-3", and callers must build keys with
 * Integer.toString of the same constant.
 */
package isf.domain.gcxs;

import java.util.ListResourceBundle;

public class SetProfileSettingsBundle_en  extends ListResourceBundle
    implements SetProfileSettingsBundle_ErrorCodes {

    private static final Object[][] contents = {
        {Integer.toString(ERR_CODE_UNKNOWN_PROFILE), "The profile does not exist.'"},
        {Integer.toString(ERR_CODE_INVALID_PROFILE), "The profile is not part of the administered system.'"},
        {Integer.toString(ERR_CODE_NO_MENU), "The system is incomplete. Couldn't find sytem's menu or it is not a well formed xml."},
        {Integer.toString(ERR_CODE_NO_SERVERS_SIDE_RESOURCES), "The system is incomplete. Couldn't find sytem's server side groups or it is not a well formed xml."},
        {Integer.toString(ERR_CODE_NO_PROCESS), "The system is incomplete. Couldn't find sytem's business processes or it is not a well formed xml. "},
    };

    public Object[][] getContents() {
        return contents;
    }
}
