/*
 * Spanish versions of the same keys: "-1" reports an unknown execution id and "-2" an execution
 * expired by timeout; the request's locale selects this set.
 */
package isf.domain.gcqs;

import java.util.ListResourceBundle;

public class GcqsSimplePagingQuerySystemNextBundle_es extends ListResourceBundle {

	static private final Object[][] contents = {
		{ "-1", "No se encuentra la ejecución paginada ''{0}''" },
		{ "-2", "Problema en la comunicación. La ejecución de la consulta paginada ha caducado por timeout." },
		{ "-3", "La ejecución paginada ''{0}'' ha caducado por timeout." },
		
	};
	public Object[][] getContents() {
		return contents;
	}
}
