/*
 * English messages for the shadow delete service, keyed by the error codes "-11" and "-12".
 */
package isf.domain.gcxs;

import java.util.ListResourceBundle;

/**
 * GCXS User Delete Service Bundle
 */
public class UsersShadowDeleteServiceBundle_en extends ListResourceBundle {
  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = {
      {
      "-11", " Could not find the user. "},
      {
      "-12", " Deleting actual user is not allowed."}
  };
}
