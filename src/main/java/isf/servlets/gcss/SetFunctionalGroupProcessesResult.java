package isf.servlets.gcss;

import isf.servlets.Result;

/**
 * <code>SetFunctionalGroupProcessesResult</code> declares a result of the execution of a Set Functional Group Processes Request.
 */
public interface SetFunctionalGroupProcessesResult extends Result{
}
