package isf.domain.log;

import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidResult;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.log.ITraceLevelResult;
import isf.servlets.log.TraceLevelResultDOMImpl;
import isf.util.log.Log;

/**
 * The AbstractTraceLevelService is the base class for the services that provide access
 * to the logging trace level functions.
 */
public abstract class AbstractTraceLevelService implements Service {
	/**
	 * Make an ITraceLevelResult instance from the current state of the log trace levels.
	 *
	 * @return an ITraceLevelResult instance from the current state of the log trace levels.
	 */
	protected ITraceLevelResult currentStateToResult() throws InvalidResult {
		// Initialize object
		ITraceLevelResult  result;
		result = new TraceLevelResultDOMImpl();		
		Log log = Log.getInstance();		
		
		ITraceLevelResult.TraceLevel level;		
		// Levels are numbered from 1 to getMaxLevels inclusive, giving one entry per level; with
		// zero levels the result is empty.
		for (int i=1; i<=log.getMaxLevels(); i++) {
			level = new ITraceLevelResult.TraceLevel();
			level.setLevel(i);
			// Reads the live Log state, so a result built after a set call shows the levels as
			// changed.
			level.setStatus(log.isLevelReportable(i));
			result.addTraceLevel(level);
		}
		
		return result;
	}
	
	/**
	 * Execute a request to the trace level service.
	 *
	 * @return result of the processing of the given request, formatted
	 * 				 as an isf.servlets.Result
	 *
	 * @param  request  request received, formated as an isf.servlets.Request
	 *
	 * @exception BusinessRuleException the bussines rule condition found
	 * @exception Exception generic java.lang.Exception
	 *
	 * @see isf.servlets.Result
	 */

	public abstract Result execute(Request request) throws BusinessRuleException, Exception; 

}
