package isf.domain.gcxs;

import java.util.ListResourceBundle;

/**
 * This class contains the message strings for exceptions thrown by the servlet.
 */
public class SystemUsersProfileDeleteServiceBundle_en extends ListResourceBundle
{
	static final Object[][] contents = {
		{"-11", " Could not find the entity to modify."},
                {"-12", " It is not possible to delete the assignements of users of another system."}
	};

	/**
	 * Constructor
	 */
	public SystemUsersProfileDeleteServiceBundle_en()
	{
		super();
	}

	/**
	 * Gets the contents of the bundle
	 * @return Object[][] - the contents of the bundle
	 */
	public Object[][] getContents()
	{
		return contents;
	}
}
