package isf.servlets.gcss;

import isf.servlets.Result;

/**
 * <code>ModifyUserResult</code> declares a result of the execution of a Modify User Request.
 */
public interface ModifyUserResult extends Result{


}
