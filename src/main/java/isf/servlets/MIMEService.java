package isf.servlets;

public interface MIMEService extends Service{

    /**
     * Runs the service for the request and writes its output into the supplied result.
     */
    public void execute(Request request, Result result) throws BusinessRuleException, Exception;

} //End of public interface MIMEService
