/*
 * Spanish text under message key 11 for the GcsmStateDefinitionInsertServiceBundle family, chosen
 * when the requested language is es.
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmStateDefinitionInsertServiceBundle_es extends ListResourceBundle
{
	public Object [] [] getContents () 
	{
		return contents;
	}

	static final Object [] [] contents = 
	{
		{
			"11", " No se ha encontrado la entidad que se debía modificar."
		}

	}
;
}
