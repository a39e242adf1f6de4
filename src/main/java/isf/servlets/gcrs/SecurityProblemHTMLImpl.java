package isf.servlets.gcrs;

import isf.servlets.Session;
import isf.util.LocaleHelper;

import java.util.ResourceBundle;

/**
 * HTML error page for a method or query the user is not granted.
 */
public class SecurityProblemHTMLImpl extends ErrorResultHTMLImpl
{
	public SecurityProblemHTMLImpl(Session session)
	{
		super(session);
		_strErrorCode = "-2";
		_strErrorDescription = ResourceBundle.getBundle("isf.servlets.BaseServletBundle", LocaleHelper.getLocale(session)).getString("-2");
	}
}
