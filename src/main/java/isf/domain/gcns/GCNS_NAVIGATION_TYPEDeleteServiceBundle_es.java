/*
 * Supplies the Spanish text for message key "11", chosen when the request's language code is es.
 */
package isf.domain.gcns;

import java.util.ListResourceBundle;

public class GCNS_NAVIGATION_TYPEDeleteServiceBundle_es extends ListResourceBundle{
	public Object[][] getContents() {
	    return contents;
	}

	static final Object[][] contents = {

	    {"11", " No se ha encontrado la entidad que se debía eliminar."},
	};
}
