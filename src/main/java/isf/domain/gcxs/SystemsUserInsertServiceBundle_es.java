package isf.domain.gcxs;

import java.util.ListResourceBundle;

/**
 * This is the ResourceBundle for SystemsUserInsertService in Spanish.
 */
public class SystemsUserInsertServiceBundle_es  extends ListResourceBundle {

	/**
	 * Same key as the English bundle: the string form of USER_ALL_READY_IN_SYSTEM, read by the
	 * service.
	 */
	final static Object[][] contents = {
		{"" + SystemsUserInsertService.USER_ALL_READY_IN_SYSTEM, 
			" El usuario ya estaba asignado al sistema." }
		
	};

	public Object[][] getContents() {
		return contents;
	}

}
