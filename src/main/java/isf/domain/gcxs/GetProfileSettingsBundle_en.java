/*
 * English messages for GetProfileSettingsService, one per code in
 * GetProfileSettingsBundle_ErrorCodes. Implementing that interface lets the table use the
 * constants directly, and Integer.toString turns each into the same key the service looks up, for
 * example ERR_CODE_NO_MENU becomes "-4".
 */
package isf.domain.gcxs;

import java.util.ListResourceBundle;

public class GetProfileSettingsBundle_en
  extends ListResourceBundle
  implements GetProfileSettingsBundle_ErrorCodes
{
  private static final Object[][] contents =
  {
   { Integer.toString( ERR_CODE_UNKNOWN_PROFILE),"The profile doesn't exist.'"},
   { Integer.toString( ERR_CODE_INVALID_PROFILE),"The profile is not part of the administered system.'"},
   { Integer.toString( ERR_CODE_NO_MENU),"The system is incomplete. Could not find system's menu or it is not properly constructed."},
   { Integer.toString( ERR_CODE_NO_SERVERS_SIDE_RESOURCES),"The system is incomplete. Could not find system's server side resources or they are not properly constructed."},
   { Integer.toString( ERR_CODE_NO_PROCESS),"The system is incomplete.  Could not find system's business configuration or it is not properly constructed."}
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
