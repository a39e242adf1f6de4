package isf.domain.log;

import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.log.IMaxTraceLevelRequest;
import isf.util.log.Log;

/**
 * SetMaxTraceLevelService is the Service for changing the global maximum trace level.<br>
 * Calling this service modifies the system behavior.
 */
public class SetMaxTraceLevelService extends AbstractTraceLevelService {
	
	/**
	 * Execute a request to the SetMaxTraceLevelService. Set global maximum trace level.
	 *
	 * @return result of the processing of the given request, formatted
	 * 				 as an isf.servlets.Result
	 *
	 * @param  oIserIr  request received, formated as an isf.servlets.Request
	 *
	 * @exception BusinessRuleException the bussines rule condition found
	 *
	 * @see isf.servlets.Result
	 */
	public Result execute(Request oIserIr) throws BusinessRuleException {
		IMaxTraceLevelRequest  request;
		
		request = (IMaxTraceLevelRequest)oIserIr;
		Log log = Log.getInstance();

		try {			
			// Applied before the result is built, so the result shows the new maximum. The change
			// affects the global Log and is not undone if building the result fails.
			log.setMaxLevel(request.getMaxTraceLevel());		
			
			return this.currentStateToResult();
		}
		catch (InvalidResult e) {
			// Request and result failures both become BusinessRuleException with id -1, the only
			// exception execute declares.
			throw new BusinessRuleException(e.getMessage(), -1);
		}
		catch (InvalidRequest e) {
			throw new BusinessRuleException(e.getMessage(), -1);
		}
	}
}
