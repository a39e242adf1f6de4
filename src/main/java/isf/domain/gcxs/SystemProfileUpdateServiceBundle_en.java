package isf.domain.gcxs;

import java.util.ListResourceBundle;

/**
 * This class contains the message strings for exceptions thrown by the servlet.
 */
public class SystemProfileUpdateServiceBundle_en extends ListResourceBundle
{
	static final Object[][] contents = {
		{"-11", " Can't locate profile."},
                {"-12", " Trying to update the wrong system."},
                {"-13", " Profile code must be unique."}
	};

	/**
	 * Constructor
	 */
	public SystemProfileUpdateServiceBundle_en()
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
