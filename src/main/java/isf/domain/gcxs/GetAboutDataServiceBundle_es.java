/*
 * Spanish messages for GetAboutDataService, chosen by ResourceBundle.getBundle when the request
 * language is es; the keys match the English bundle.
 */
package isf.domain.gcxs;

import java.util.ListResourceBundle;

public class GetAboutDataServiceBundle_es extends ListResourceBundle {
	public Object[][] getContents() {
		return contents;
	}

	static final Object[][] contents = {
  	{"-11",  " Error al buscar la informaci\u00f3n en la base de datos."},
  	{"-12",  " Error, le faltan de privilegios de seguridad."},
	};
}
