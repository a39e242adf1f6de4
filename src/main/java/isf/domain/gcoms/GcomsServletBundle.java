package isf.domain.gcoms;

import java.util.ListResourceBundle;

/**
 * Messages of the gcoms services, keyed by error code, for every locale.
 */
public class GcomsServletBundle extends ListResourceBundle
{

	public Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents =
	{
		{"-2000", "Naming error in the object-management system."},
		{"-2001", "Could not reach the object-management database."},
		{"-2002", "Invalid attribute value."},
		{"-2003", "Invalid name."},
		{"-2004", "Name not found."},
		{"-2005", "Operation not supported."}
	};
}
