/*
 * Spanish messages keyed by error code, chosen by ResourceBundle for Spanish locales; key 11
 * reports a missing entity.
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmActivityDefinitionInsertServiceBundle_es extends ListResourceBundle {

	public Object[][] getContents() {
		return contents;
	}
	static final Object[][] contents = {
			{"11", " No se ha encontrado la entidad que se debía modificar."},};
}
