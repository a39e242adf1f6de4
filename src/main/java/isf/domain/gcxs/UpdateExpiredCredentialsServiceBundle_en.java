/*
 * English messages for UpdateExpiredCredentialsService errors.
 */
package isf.domain.gcxs;

import java.util.ListResourceBundle;

/**
 * This is the ResourceBundle for UpdateExpiredCredentialsService in English.
 */
public class UpdateExpiredCredentialsServiceBundle_en extends ListResourceBundle{

  /**
   * Keys are the decimal strings of the service's constants -11 to -14; the service replaces
   * "$(0)" in -11 with the login.
   */
  private final static Object[][] contents = {
    {"-11","User $(0) does not have any profile in this system."},
    {"-12","Previous credentials aren't correct."},
    {"-13","Proposed credentials aren't correct"},
    {"-14","Users account is temporary blocked. Please waite some time before trying to log in."}
  };

  public Object[][] getContents(){
    return contents;
  }
}
