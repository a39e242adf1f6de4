/*
 * Spanish text for key 11, used when the delete service cannot find a transition.
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmTransitionDeleteServiceBundle_es extends ListResourceBundle
{

	static final Object[][] contents = {
		{"11", " No se ha encontrado la entidad que se deb\u00eda modificar."},
	};


	public Object[][] getContents()
	{
		return contents;
	}

}
