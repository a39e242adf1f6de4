/*
 * Spanish messages for the first-page service, chosen over the English set when the request's
 * locale is Spanish.
 */
package isf.domain.gcqs;

import java.util.ListResourceBundle;

public class GcqsSimplePagingQuerySystemFirstBundle_es extends ListResourceBundle {

	static private final Object[][] contents = {
		{ "-1", "El tamaño de página debe ser >0" },
	};
	public Object[][] getContents() {
		return contents;
	}
}
