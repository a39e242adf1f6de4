/*
 * Supplies Spanish messages for the user delete service's error codes -11 and -12, keyed by code.
 */
package isf.domain.gcxs;

import java.util.ListResourceBundle;

public class UserDeleteServiceBundle_es extends ListResourceBundle {
  static final Object[][] contents = { 
    { "-11", " No se ha encontrado el usuario que se debía borrar." },
    { "-12", " No se pueden borrar los usuarios asignados a una organización." }
	};

	public Object[][] getContents() { 
		return contents; 
	} 
} //end of class
