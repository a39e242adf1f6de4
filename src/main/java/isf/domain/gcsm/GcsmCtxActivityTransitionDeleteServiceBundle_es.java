/*
 * Spanish message for error code 11, looked up by the delete service under key "11" for Spanish
 * locales.
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmCtxActivityTransitionDeleteServiceBundle_es extends ListResourceBundle {

	static final Object[][] contents =
	{

		{"11", " No se ha encontrado la entidad que se deb\u00eda modificar."},
	};
	public Object[][] getContents() {
		return contents;
	}
}
