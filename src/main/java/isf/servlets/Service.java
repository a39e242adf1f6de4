package isf.servlets;

/**
 * Runs one operation for a Request and returns its Result; it may throw BusinessRuleException or
 * any other exception.
 */
public interface Service {

/**
 * Execute service method
 * @param Request - interface for request
 * @return Result - interface for result
 */
public Result execute(Request request) 
	throws BusinessRuleException, 
			Exception;

}
