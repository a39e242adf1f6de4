package isf.domain.gcrs;

import java.util.Locale;

/**
 * Formatter implementation used to default formatting of string content
 */
public class StringFormater implements Function
{
	/* ------------------------------------------------------------------------
		Consctructor Methods
     --------------------------------------------------------------------- */
	public StringFormater()
	{
	}

	/* ------------------------------------------------------------------------
		Interface Methods
     --------------------------------------------------------------------- */
	synchronized public Object resolve( String strValue, ArgumentList oArguments, org.w3c.dom.Node oNodeToApply,
										Locale oLanguageCountry )
	{
		// Arguments, node and locale are ignored, and a null value comes back as null.
		return strValue;
	}
}
