/*
 * English messages for the user update service, keyed by the error codes written as strings "-11"
 * to "-14".
 */
package isf.domain.gcxs;

import java.util.ListResourceBundle;

/**
 * GCXS User Update Service Bundle
 */
public class UserUpdateServiceBundle_en extends ListResourceBundle {
  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = {
      {
      "-11", " Could not find the entity to modify."},
      {
      "-12", " User's code must be unique."},
      {
      "-13", " User's login must be unique."},
      {
      "-14", " User's code can't be modified it the user is associated to an organization."}
  };
}
