/*
 * Answers every request with a new DOM result naming the wakeUp method, without reading the
 * request.
 */
package isf.servlets;

public class WakeUpService implements Service{

  protected String WAKE_UP_SERVICES_METHOD_NAME = "wakeUp";

  public Result execute (Request request) throws BusinessRuleException, Exception {
    Result answer = new ResultDOMImpl ();
    answer.setMethod(new Method(WAKE_UP_SERVICES_METHOD_NAME));
    return answer;
  }
  
}
