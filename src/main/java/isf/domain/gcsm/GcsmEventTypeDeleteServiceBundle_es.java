/*
 * Spanish text for the event type delete service's error code 11, used for language es.
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmEventTypeDeleteServiceBundle_es extends ListResourceBundle {
	public Object[][] getContents() {
		return contents;
	}
	
	static final Object[][] contents =
	{
		{ "11", " No se ha encontrado la entidad que se debía modificar."},
	};
}
