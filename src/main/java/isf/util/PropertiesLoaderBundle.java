package isf.util;

import java.util.ListResourceBundle;

/**
 * Messages of PropertiesLoader, for every locale.
 */
public class PropertiesLoaderBundle extends ListResourceBundle
{

	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Each message is followed by the path or URL concerned.
	 */
	static final Object[][] contents =
	{
		{"-2", "Resource file not found: "},
		{"-3", "Stream not available: "}
	};
}
