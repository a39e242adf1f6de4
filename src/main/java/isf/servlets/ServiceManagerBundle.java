package isf.servlets;

import java.util.ListResourceBundle;

/**
 * Messages of ServiceManager, for every locale.
 */
public class ServiceManagerBundle extends ListResourceBundle
{

	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * -2 is followed by the URL of the catalog.
	 */
	static final Object[][] contents =
	{
		{"-2", " Can\u00b4t find services catalog: "}
	};
}
