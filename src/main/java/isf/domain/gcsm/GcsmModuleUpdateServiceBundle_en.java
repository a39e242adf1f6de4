/*
 * English text for message key 11, the not-found error raised by the module update service.
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmModuleUpdateServiceBundle_en extends ListResourceBundle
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
