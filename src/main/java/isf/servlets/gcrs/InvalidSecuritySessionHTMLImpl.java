package isf.servlets.gcrs;

import isf.servlets.Session;
import isf.util.LocaleHelper;

import java.util.ResourceBundle;

/**
 * HTML error page for an invalid or expired security session.
 */
public class InvalidSecuritySessionHTMLImpl extends ErrorResultHTMLImpl
{
	public InvalidSecuritySessionHTMLImpl(Session session)
	{
		super(session);
		_strErrorCode = "-9998";
		_strErrorDescription = ResourceBundle.getBundle("isf.servlets.BaseServletBundle", LocaleHelper.getLocale(session)).getString("-9998");
	}
}
