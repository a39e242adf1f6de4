/*
 * Supplies English messages for the user delete service's error codes -11 and -12.
 */
package isf.domain.gcxs;

import java.util.ListResourceBundle;

public class UserDeleteServiceBundle_en extends ListResourceBundle {
  static final Object[][] contents = { 
    { "-11", " Could not find the user to delete." },
    { "-12", " Can not delete users that are assigned to organizations." }
	};

	public Object[][] getContents() { 
		return contents; 
	} 
} //end of class
