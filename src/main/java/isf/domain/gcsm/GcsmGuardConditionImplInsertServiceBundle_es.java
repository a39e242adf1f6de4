/*
 * Spanish message table named for the implementation insert service, picked for Spanish locales,
 * mapping key "11" to a not-found text.
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmGuardConditionImplInsertServiceBundle_es extends ListResourceBundle
{
	public Object[][] getContents() { return contents; }

	static final Object[][] contents =
	{
		{"11", " No se ha encontrado la entidad que se deb\u00EDa modificar."}
	};
} //End of bundle class.
