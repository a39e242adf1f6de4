/*
 * Builds an HTML error page for a failed request. The constructor picks a resource bundle for the
 * session's language and country, or for the JVM default locale when the session is null, and
 * loads the localized labels once. The setters store the error code and descriptions. toString
 * then copies a fixed template, replacing each placeholder with a label or a value. The remaining
 * session-related setters ignore their arguments, and the two getters return "", so call the
 * setters before toString.
 */
package isf.servlets.gcrs;

import isf.servlets.Country;
import isf.servlets.ErrorResult;
import isf.servlets.InvalidResult;
import isf.servlets.Language;
import isf.servlets.Method;
import isf.servlets.Profile;
import isf.servlets.Session;
import isf.servlets.User;

import java.util.Locale;
import java.util.ResourceBundle;

public class ErrorResultHTMLImpl
implements ErrorResult
{
	/**
	 * Placeholder tokens in ERROR_HTML. Each is matched exactly, including both pipes, so
	 * "|Error_code|" does not match inside "|Error_code_literal|", and "|Error_description|" does
	 * not match inside the extended one because of letter case.
	 */
	protected static String ERROR_EVENT_DESCRIPTION = "|Error_Event_description|";
	protected static String ERROR_CODE_LITERAL = "|Error_code_literal|";
	protected static String ERROR_CODE = "|Error_code|";
	protected static String ERROR_DESCRIPTION_LITERAL = "|Error_description_literal|";
	protected static String ERROR_DESCRIPTION = "|Error_description|";
	protected static String EXTENDED_ERROR_DESCRIPTION_LITERAL = "|Extended_error_description_literal|";
	protected static String EXTENDED_ERROR_DESCRIPTION = "|Extended_error_description|";
	protected static String INPUT_XML_LITERAL = "|Input_XML_literal|";
	protected static String INPUT_XML = "|Input_XML|";

	/**
	 * Bundle keys for the localized labels. ResourceBundle.getString throws
	 * MissingResourceException if a key is absent, so the constructor fails if any of these five
	 * keys is missing.
	 */
	protected static String ERROR_EVENT_DESCRIPTION_INT_ID = "-2";
	protected static String ERROR_CODE_LITERAL_INT_ID = "-3";
	protected static String ERROR_DESCRIPTION_LITERAL_INT_ID = "-4";
	protected static String EXTENDED_ERROR_DESCRIPTION_LITERAL_INT_ID = "-5";
	protected static String INPUT_XML_LITERAL_INT_ID = "-6";
	
	protected String _strErrorEventDescription = "";
	protected String _strErrorCodeLiteral = "";
	protected String _strErrorDescriptionLiteral = "";
	protected String _strExtendedErrorDescriptionLiteral = "";
	protected String _strInputXMLLiteral = "";

	/**
	 * Values set by callers. They stay "" until set, so an unset field renders as an empty cell.
	 */
	protected String _strErrorCode = "";
	protected String _strErrorDescription = "";
	protected String _strExtendedErrorDescription = "";
	protected String _strInputXML = "";
	protected Method _method = null;
	
	protected final String _claseBundle = "isf.servlets.gcrs.ErrorResultHTMLImplBundle";
	protected ResourceBundle _resourceBundle = null;
	/**
	 * The placeholders must appear in the template in the same order that toString tests them,
	 * because each slice runs from the end of the previous match.
	 */
	protected static final String ERROR_HTML = " <HTML> \r\n  <HEAD> \r\n   <META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=windows-1252\"> \r\n   <META NAME=\"Generator\" CONTENT=\"ISF Reporter\"> \r\n   <TITLE>Error</TITLE> \r\n </HEAD> \r\n <BODY LINK=\"#0000ff\" VLINK=\"#800080\"> \r\n <B><FONT FACE=\"Tahoma\" SIZE=7><P>Error</P> \r\n </font></B><P ALIGN=\"CENTER\"><HR><p></P> \r\n <FONT FACE=\"Tahoma\" SIZE=2><P>&nbsp;</P> \r\n <P>|Error_Event_description| </P> \r\n <P>&nbsp;</P> \r\n </FONT>  \r\n <table BORDER cellspacing=1 cellpadding=4 width=623> \r\n   <tr>  \r\n     <td valign=\"TOP\">  \r\n       <p><b><font face=\"Tahoma\" size=2>|Error_code_literal|: </font></b><font face=\"Tahoma\" size=2>|Error_code|</font> \r\n     </td> \r\n   </tr> \r\n  <tr> \r\n     <td valign=\"TOP\"> <font face=\"Tahoma\" size=2> \r\n       <p><b>|Error_description_literal|: </b>|Error_description|  \r\n       </font></td> \r\n   </tr> \r\n   <tr> \r\n     <td valign=\"TOP\"> <font face=\"Tahoma\" size=2> \r\n     <p><b>|Extended_error_description_literal|: </b>|Extended_error_description| \r\n     </font></td> \r\n  </tr> \r\n </table> \r\n <FONT FACE=\"Tahoma\" SIZE=2> \r\n <P>&nbsp;</P></FONT> \r\n <FONT FACE=\"Tahoma\" SIZE=2><P>&nbsp;</P></FONT></BODY> \r\n </HTML> \r\n";

	public ErrorResultHTMLImpl
	(
		Session session
	)
	{
		// getBundle throws MissingResourceException when no bundle resolves for the chosen locale
		// or its fallbacks.
		if
		(
			null == session
		)
		
		_resourceBundle = ResourceBundle.getBundle
		(
			_claseBundle,
			Locale.getDefault()
		);
		
		else
		_resourceBundle = ResourceBundle.getBundle
		(
			_claseBundle,
			new Locale
			(
				session.getLanguage().getLanguageCode(),
				session.getCountry().getCountryCode()
			)
		);
		
		_strErrorEventDescription = _resourceBundle.getString
		(
			ERROR_EVENT_DESCRIPTION_INT_ID
		);
		_strErrorCodeLiteral = _resourceBundle.getString
		(
			ERROR_CODE_LITERAL_INT_ID
		);
		_strErrorDescriptionLiteral = _resourceBundle.getString
		(
			ERROR_DESCRIPTION_LITERAL_INT_ID
		);
		_strExtendedErrorDescriptionLiteral = _resourceBundle.getString
		(
			EXTENDED_ERROR_DESCRIPTION_LITERAL_INT_ID
		);
		_strInputXMLLiteral = _resourceBundle.getString
		(
			INPUT_XML_LITERAL_INT_ID
		);
	}
	
	public void setErrorCode(long lErrorCode)
	throws InvalidResult
	{
		// Plain decimal text, for example -42 becomes "-42". It holds only digits and a sign, so
		// toString inserts it without escaping.
		_strErrorCode = "" + lErrorCode;
	}
	
	public void setErrorDescription(String strErrorDescription)
	throws InvalidResult
	{
		// Stored raw and escaped only when the page is built, so the field keeps the caller's
		// exact text.
		_strErrorDescription = strErrorDescription;
	}
	
	public void setMethod(Method tipo)
	throws InvalidResult
	{
		_method = tipo;
	}
	
	public void setExtendedErrorDescription(String strExtendedErrorDescription)
	throws InvalidResult
	{
		_strExtendedErrorDescription = strExtendedErrorDescription;
	}
	
	public String toString()
	{
		// iOldIndex marks the end of the last replaced token, and the next copied slice starts
		// there. Every indexOf searches the whole template from position 0 and replaces only the
		// first occurrence. For example, the first token is 25 characters long, so copying resumes
		// 25 characters after the position where it was found.
		int iOldIndex = 0, iIndex = 0;
		StringBuffer tmp = new StringBuffer();

		// Copy the template, replacing each placeholder with its text or value
		if (-1 != (iIndex = ERROR_HTML.indexOf(	ERROR_EVENT_DESCRIPTION)))
		{
			tmp.append(ERROR_HTML.substring(iOldIndex, iIndex));
			tmp.append(_strErrorEventDescription);
			iOldIndex = iIndex + ERROR_EVENT_DESCRIPTION.length();
		}
	
		if (-1 != (iIndex = ERROR_HTML.indexOf(	ERROR_CODE_LITERAL)))
		{
			// substring throws StringIndexOutOfBoundsException if this token came before the
			// previous one in the template.
			tmp.append(ERROR_HTML.substring(iOldIndex, iIndex));
			tmp.append(_strErrorCodeLiteral);
			iOldIndex = iIndex + ERROR_CODE_LITERAL.length();
		}
		
		if (-1 != (iIndex = ERROR_HTML.indexOf(	ERROR_CODE)))
		{
			tmp.append(ERROR_HTML.substring(iOldIndex, iIndex));
			tmp.append(_strErrorCode);
			iOldIndex = iIndex + ERROR_CODE.length();
		}
		
		if	
		(
			-1 != (iIndex = ERROR_HTML.indexOf(	ERROR_DESCRIPTION_LITERAL))
		)
		{
			tmp.append(ERROR_HTML.substring(iOldIndex, iIndex));
			// Labels from the bundle are inserted unescaped. Only the two caller-supplied
			// descriptions pass through escapeHtml.
			tmp.append(_strErrorDescriptionLiteral);
			iOldIndex = iIndex + ERROR_DESCRIPTION_LITERAL.length();
		}

		if (-1 != (iIndex = ERROR_HTML.indexOf(	ERROR_DESCRIPTION)))
		{
			tmp.append(ERROR_HTML.substring(iOldIndex, iIndex));
			tmp.append(escapeHtml(_strErrorDescription));
			iOldIndex = iIndex + ERROR_DESCRIPTION.length();
		}

		if (-1 != (iIndex = ERROR_HTML.indexOf(	EXTENDED_ERROR_DESCRIPTION_LITERAL)))
		{
			tmp.append(ERROR_HTML.substring(iOldIndex, iIndex));
			tmp.append(_strExtendedErrorDescriptionLiteral);
			iOldIndex = iIndex + EXTENDED_ERROR_DESCRIPTION_LITERAL.length();
		}

		if (-1 != (iIndex = ERROR_HTML.indexOf(	EXTENDED_ERROR_DESCRIPTION)))
		{
			tmp.append(ERROR_HTML.substring(iOldIndex, iIndex));
			tmp.append(escapeHtml(_strExtendedErrorDescription));
			iOldIndex = iIndex + EXTENDED_ERROR_DESCRIPTION.length();
		}
	
		// Appends the tail after the last replaced token. If no token is found, iOldIndex stays 0
		// and the template is copied unchanged.
		tmp.append(ERROR_HTML.substring(iOldIndex, ERROR_HTML.length()));
	
		return tmp.toString();
	}

	/**
	 * A null value becomes "". For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. The
	 * initial capacity is only a hint, and the buffer grows when entities lengthen the text.
	 */
	private static String escapeHtml(String s)
	{
		if (null == s)
			return "";
		StringBuffer sb = new StringBuffer(s.length());
		// Each character is mapped on its own, so existing entities get escaped again: "&lt;"
		// becomes "&amp;lt;".
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	public void setInputXML(String strInputXML)
	{
		// Stored, but the template has no slot for it, so toString never outputs it.
		_strInputXML = strInputXML;
	}
	
	/**
	 * This setter and the four after it (user through session authority id) accept their arguments
	 * and discard them, so none of them affect the rendered page.
	 */
	public void setUser(User user)
	throws InvalidResult {
		return;
	}
	
	public void setProfile(Profile profile)
	throws InvalidResult {
		return;
	}
	
	public void setLanguage(Language language)
	throws InvalidResult {
		return;
	}
	
	public void setCountry(Country country)
	throws InvalidResult {
		return;
	}
	
	public void setSessionId(String s)
	throws InvalidResult {
		return;
	}

	public void setSessionAuthorityId(String s)
	throws InvalidResult {
		return;
	}

	/**
	 * Always returns "", whatever was passed to setSessionId.
	 */
	public String getSessionId()
	throws InvalidResult {
		return "";
	}

	public String getSessionAuthorityId()
	throws InvalidResult {
		return "";
	}	
	
	/**
	 * Discarded as well. The call stack never appears on the page.
	 */
	public void setCallStack(String s)
	throws InvalidResult
	{		
		return;
	}
}
