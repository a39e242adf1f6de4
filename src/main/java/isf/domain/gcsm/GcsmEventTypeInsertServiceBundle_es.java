/*
 * Spanish text for error code 11, stored under key "11" for es-locale lookups of this bundle name.
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmEventTypeInsertServiceBundle_es extends ListResourceBundle {
	public Object[][] getContents() {
		return contents;
	}
	
	static final Object[][] contents =
	{
		{ "11", " No se ha encontrado la entidad que se debía modificar."},
	};
}
