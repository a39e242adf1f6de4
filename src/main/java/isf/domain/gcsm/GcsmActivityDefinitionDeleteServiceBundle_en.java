/*
 * English messages for the delete service, looked up by key; key 11 matches ERR_CANT_FIND_ENTITY.
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmActivityDefinitionDeleteServiceBundle_en extends ListResourceBundle
{

	public GcsmActivityDefinitionDeleteServiceBundle_en()
	{
	}

	public Object[][] getContents()
	{
		return contents;
	}

	static final Object contents[][] = {
		{
			"11", " Modifiable entity not found."
		}
	};
}
