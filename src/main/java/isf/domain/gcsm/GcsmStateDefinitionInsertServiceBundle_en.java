/*
 * English text under message key 11 for the GcsmStateDefinitionInsertServiceBundle family, served
 * as one key-value pair.
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmStateDefinitionInsertServiceBundle_en extends ListResourceBundle
{
	public Object [] [] getContents () 
	{
		return contents;
	}

	static final Object [] [] contents = 
	{
		{
			"11", " Modifiable entity not found."
		}

	}
;
}
