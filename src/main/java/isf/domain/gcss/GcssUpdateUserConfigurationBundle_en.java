/*
 * English messages for GcssUpdateUserConfiguration, keyed by error codes written as strings; that
 * service looks up only key "11".
 */
package isf.domain.gcss;

import java.util.ListResourceBundle;

public class GcssUpdateUserConfigurationBundle_en extends ListResourceBundle{
  static final Object[][] contents={
    {"11","Error updating user configuration."},
    {"12","Error trying to update the user configuration."},
    {"18","Error, the configuration has been updated for other user."},
    {"19","Bill isn't or 'emitted status' nor 'pending of dispatch for collection status'"}
  };

  public Object[][] getContents(){
    return contents;
  }
}
