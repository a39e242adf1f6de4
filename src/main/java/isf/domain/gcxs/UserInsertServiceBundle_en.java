/*
 * Supplies English messages for the user insert service's uniqueness errors -11 and -12.
 */
package isf.domain.gcxs;

import java.util.ListResourceBundle;

public class UserInsertServiceBundle_en extends ListResourceBundle {
  static final Object[][] contents = { 
    { "-11", " User's code must be unique." },
    { "-12", " User's login must be unique." }
	};

	public Object[][] getContents() { 
		return contents; 
	} 
} // end of class
