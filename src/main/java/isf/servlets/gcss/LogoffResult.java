package isf.servlets.gcss;

import isf.servlets.Result;

/**
 * <code>LogoffResult</code> declares a result of the execution of a Logoff Request.
 * 
 */
public interface LogoffResult extends Result {
}
