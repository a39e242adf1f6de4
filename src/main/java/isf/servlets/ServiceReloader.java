package isf.servlets;

/**
 *   Service answering the reload services method
 */
public class ServiceReloader implements Service {
    /**
     * Not final, so a subclass can change the method name placed in the result.
     */
    protected String RELOAD_SERVICES_METHOD_NAME = "reloadServices";

    /**
     * Returns an empty <code>Result</code> whose method is the
     * reload services method.
     */
    public Result execute(Request aRequest) throws BusinessRuleException, Exception{
        // A new Result is built on every call; only its method is set.
        Result result = new ResultDOMImpl();
        result.setMethod(new Method(RELOAD_SERVICES_METHOD_NAME));
        return result;
    }
}
