/*
 * Checks whether the request's active session can use eight dotted names through BusinessSecurity,
 * prints each boolean and the BusinessSecurity string to standard output, then returns a new
 * ResultDOMImpl.
 */
package isf.domain.gcxs;

import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.ResultDOMImpl;
import isf.servlets.Service;

public class TestBusinessSecurityService implements Service{

  public Result execute(Request req) throws BusinessRuleException, InvalidRequest, InvalidUserException, Exception{
    Request.ActiveSession session = req.getActiveSession();
    BusinessSecurity bs = BusinessSecurity.getInstance();

    // Each of these four names is the one before it with the last dotted segment dropped.
    boolean bOK = bs.isAvailableForSession(session, "sgcv10.gcgt.su.alta_asociado");
    boolean bOK1 = bs.isAvailableForSession(session,"sgcv10.gcgt.su");
    boolean bOK2 = bs.isAvailableForSession(session,"sgcv10.gcgt");
    boolean bOK3 = bs.isAvailableForSession(session,"sgcv10");

    // These mirror the four names above, with one segment prefixed by "x" at each depth.
    boolean bNOK = bs.isAvailableForSession(session, "sgcv10.gcgt.su.xalta_asociado");
    boolean bNOK1 = bs.isAvailableForSession(session,"sgcv10.gcgt.xsu");
    boolean bNOK2 = bs.isAvailableForSession(session,"sgcv10.xgcgt");
    boolean bNOK3= bs.isAvailableForSession(session,"xsgcv10");

    System.out.println("bOK = "+bOK);
    System.out.println("bOK1 = "+bOK1);
    System.out.println("bOK2 = "+bOK2);
    System.out.println("bOK3 = "+bOK3);

    System.out.println("bNOK =  "+bNOK);
    System.out.println("bNOK1 = "+bNOK1);
    System.out.println("bNOK2 = "+bNOK2);
    System.out.println("bNOK3 = "+bNOK3);

    String st = bs.toString();
    System.out.println(st);


    // None of the eight checks is put into the result, so their outcome is visible only on the
    // console.
    Result res = new ResultDOMImpl();


    return res;
  }
}
