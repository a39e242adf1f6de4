/*
 * Escapes text for XML or HTML output one character at a time: markup characters become entities,
 * spaces optionally become &nbsp;, and a fixed set of accented letters become named entities. Two
 * wrapper methods pick the space handling, the HTML one turning blanks into &nbsp; and the XML one
 * keeping them.
 */
package isf.domain.gcrs;

public class XMLStringHelper
{

	/**
	 * Same as the two-argument form with spaces turned into &nbsp;.
	 */
	public static String parseSpecialChars(String strText)
	{
		return XMLStringHelper.parseSpecialChars(strText, true);
	}

	/**
	 * Escapes & " < > and, when bNbsp is set, spaces, e.g. a<b c gives a&lt;b&nbsp;c. strText must
	 * not be null.
	 */
	public static String parseSpecialChars(String strText, boolean bNbsp)
	{
		StringBuffer strbText;
		int cacumulated = 0;
		int iLength=strText.length();
	  char cChar;

	  strbText = new StringBuffer();
	  // Index j may also be advanced inside the loop, so one pass can consume two characters.
	  for (int j=0; j<iLength; j++)
	  {
		cChar = strText.charAt(j);
	    // Each input character is escaped only once, so an existing entity is escaped again, e.g.
	    // a&lt;b gives a&amp;lt;b.
	    if (cChar=='&')
	    {
			strbText.append( "&amp;" );
	    }
	    else if (cChar=='\"')
		{
			strbText.append(  "&quot;" );
		}
	    else if (cChar=='<')
		{
			strbText.append(  "&lt;" );
		}
	    else if (cChar=='>')
		{
			strbText.append(  "&gt;" );
		}
	    else if (bNbsp && cChar==' ')
		{
			// &nbsp; is not one of XML's predefined entities; parseXMLSpecialChars passes false
			// and leaves spaces as they are.
			strbText.append(   "&nbsp;" );
		}
	    else if (cChar >= 160)
		{
		  // Character 195 followed by '?' becomes a single &Ntilde;, and j is advanced past the
		  // '?'.
		  if (cChar == 195 && j + 1 < iLength && strText.charAt(j+1)=='?')
		  {
		  	strbText.append( "&Ntilde;" );
		  	j++;
		  }
          else if (cChar == 193)
		  {
		  	strbText.append( "&Aacute;" );
		  }
	     else if (cChar == 201)
		  {
		  	strbText.append( "&Eacute;" );
		  }
		 else if (cChar == 205)
		  {
		  	strbText.append( "&Iacute;" );
		  }
		 else if (cChar == 211)
		  {
		  	strbText.append( "&Oacute;" );
		  }
		 else if (cChar == 218)
		  {
		  	strbText.append( "&Uacute;" );
          }
         else if (cChar == 209)
          {
                // 209 maps to the same &Ntilde; as the 195 and '?' pair above.
                strbText.append( "&Ntilde;" );
          }
         else if (cChar == 199)
          {
                strbText.append( "&Ccedil;" );
          }
         else if (cChar == 220)
          {
                strbText.append( "&Uuml;" );
          }
         else if (cChar == 225)
          {
                strbText.append( "&aacute;" );
          }
         else if (cChar == 233)
          {
                strbText.append( "&eacute;" );
          }
         else if (cChar == 237)
          {
                strbText.append( "&iacute;" );
          }
         else if (cChar == 243)
          {
                strbText.append( "&oacute;" );
          }
         else if (cChar == 250)
          {
                strbText.append( "&uacute;" );
          }
          else if (cChar == 241)
           {
                 strbText.append( "&ntilde;" );
           }
           else if (cChar == 231)
            {
                  strbText.append( "&ccedil;" );
            }
            else if (cChar == 252)
             {
                   strbText.append( "&uuml;" );
             }
			else
		  {
		  	// A code at or above 160 that is not listed, e.g. 195 not followed by '?', is copied
		  	// unchanged.
		  	strbText.append( strText.charAt(j) +"");
		  }
		}
		else
		{
			// Everything below 160 not escaped above, including tabs and newlines, passes through
			// unchanged.
			strbText.append( strText.charAt(j) +"" );
		}
	  }

	  return strbText.toString();

	}

	// Escapes special characters, turning blanks into &nbsp;
	public static String parseHTMLSpecialChars( String strText )
	{
			return XMLStringHelper.parseSpecialChars( strText );
	}

	// Escapes special characters, leaving blanks as they are
	public static String parseXMLSpecialChars( String strText )
	{
		// For example, a b<c gives a b&lt;c, with the space kept.
		return XMLStringHelper.parseSpecialChars( strText, false );
	}

}
