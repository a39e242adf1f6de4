/*
 * Ends a session: the request's user, locale, profile, method, session ids and IP address are
 * copied into a Session, SecurityAgent cancels it, and a result marked with method logoff and no
 * other content is returned.
 */
package isf.domain.gcxs;

import isf.servlets.BusinessRuleException;
import isf.servlets.Method;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.ResultDOMImpl;
import isf.servlets.Service;
import isf.servlets.Session;

public class LogoffService implements Service
{

  public Result execute(Request req)
    throws BusinessRuleException, Exception
  {
    final String strIPAddress = req.getIPAddress();
    final Session session  =
      new Session(
        req.getUser(),
        req.getCountry(),
        req.getLanguage(),
        req.getProfile(),
        req.getMethod(),
        req.getSessionId(),
        req.getSessionAuthorityId(),
        strIPAddress
      );

    // Any exception from cancelling propagates to the caller, because the result is built only
    // after this call.
    SecurityAgent.getInstance().cancelSession(session);

    Result result = new ResultDOMImpl();
    result.setMethod(new Method("logoff"));
    return result;
  }
}
