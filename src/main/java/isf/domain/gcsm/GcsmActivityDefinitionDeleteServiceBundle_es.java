/*
 * Spanish messages for the delete service; key 11 is the not-found text used when a requested
 * definition has no record.
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmActivityDefinitionDeleteServiceBundle_es extends ListResourceBundle
{

	public GcsmActivityDefinitionDeleteServiceBundle_es()
	{
	}

	public Object[][] getContents()
	{
		return contents;
	}

	static final Object contents[][] = {
		{
			"11", " No se ha encontrado la entidad que se deb\u00eda modificar."
		}
	};
}
