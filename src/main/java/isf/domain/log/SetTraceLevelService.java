package isf.domain.log;

import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.log.ITraceLevelRequest;
import isf.util.log.Log;

/**
 * SetTraceLevelService is the Service for turning autoreporting
 * On or Off, for each
 * of the levels of the logging system.<br>
 * Calling this service modifies the system behavior.
 */
public class SetTraceLevelService extends AbstractTraceLevelService {
	
	/**
	 * Execute a request to the SetTraceLevelService. Set the report status for trace levels.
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
		ITraceLevelRequest  request;
		
		request = (ITraceLevelRequest)oIser;
		Log log = Log.getInstance();

		try {
			// Levels are applied in request order, with no undo: if a later entry fails, the
			// levels already set stay changed.
			for (int i=0; i<request.getTraceLevelCount(); i++) {
				ITraceLevelRequest.TraceLevel level = request.getTraceLevel(i);
				log.setLevel(level.getLevel(), level.getStatus());
			}
			return this.currentStateToResult();
		}
		catch (InvalidResult e) {
			// Request and result failures are both reported as BusinessRuleException with id -1.
			throw new BusinessRuleException(e.getMessage(), -1);
		}
		catch (InvalidRequest e) {
			throw new BusinessRuleException(e.getMessage(), -1);
		}
	}
}
