package isf.domain.gcrs;

import isf.util.StringHelper;

import java.util.Locale;

/**
 * Formatter implementation used to default formatting of HTML content
 */
public class SoftBlanksFormater implements Function
{
       /* ------------------------------------------------------------------------
		Consctructor Methods
     --------------------------------------------------------------------- */
    public SoftBlanksFormater()
    {
    }

    /* ------------------------------------------------------------------------
		Interface Methods
     --------------------------------------------------------------------- */

         // For those browsers that could not handle without problems the use of &nbsp;
         // in the HTML, we will replace that string with normal spaces

    public Object resolve( String strValue, ArgumentList oArguments, org.w3c.dom.Node oNodeToApply,
                	Locale oLanguageCountry )
    {

        // Arguments, node and locale are ignored. Every &nbsp; becomes one plain space, e.g.
        // a&nbsp;&nbsp;b gives "a  b".
        return StringHelper.replaceString(strValue,"&nbsp;"," ");
    }

}
