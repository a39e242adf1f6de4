package isf.servlets.gcrs;

import java.util.ListResourceBundle;

/**
 * Texts of the invalid report requests; the missing tag or attribute name follows them.
 */
public class InvalidRequestBundle extends ListResourceBundle
{
	public Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents =
	{
		{ "-2", " Missing element in the request : " },
		{ "-3", " Missing attribute in the request : " }
	};
}
