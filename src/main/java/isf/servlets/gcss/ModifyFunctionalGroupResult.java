package isf.servlets.gcss;

import isf.servlets.Result;

/**
 * <code>ModifyFunctionalGroupResult</code> declares a result of the execution of a Modify Functional Group Request.
 */
public interface ModifyFunctionalGroupResult extends Result{
}
