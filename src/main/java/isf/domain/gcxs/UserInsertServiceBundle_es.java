/*
 * Supplies Spanish messages for the user insert service's uniqueness errors, keyed -11 and -12.
 */
package isf.domain.gcxs;

import java.util.ListResourceBundle;

public class UserInsertServiceBundle_es extends ListResourceBundle {
  static final Object[][] contents = { 
    { "-11", " El código de usuario ha de ser único." },
    { "-12", " El login del usuario ha de ser único." }
	};

	public Object[][] getContents() { 
		return contents; 
	} 
} // end of class
