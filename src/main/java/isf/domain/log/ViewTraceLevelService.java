package isf.domain.log;

import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidResult;
import isf.servlets.Request;
import isf.servlets.Result;

/**
 * ViewTraceLevelService is the Service for viewing the current logging system status.
 * Calling this Service causes no side effects in the system.
 */
public class ViewTraceLevelService extends AbstractTraceLevelService {
	/**
	 * Execute a request to the ViewTraceLevelService.
	 *
	 * @return result of the processing of the given request, formatted
	 * 				 as an isf.servlets.Result
	 *
	 * @param  oIser  request received, formated as an isf.servlets.Request
	 *
	 * @exception BusinessRuleException the bussines rule condition found
	 *
	 * @see isf.servlets.Result
	 */
	public Result execute(Request oIser) throws BusinessRuleException {
		try {			
			// Only reads the Log state. InvalidResult becomes BusinessRuleException with id -1,
			// the same as in the set services.
			return this.currentStateToResult();
		}
		catch (InvalidResult e) {
			throw new BusinessRuleException(e.getMessage(), -1);
		}
	}
}
