package isf.servlets.gcss;

import isf.servlets.InvalidResult;
import isf.servlets.Result;

/**
 * <code>NewUserResult</code> declares a result of the execution of a New User Request.
 */
public interface NewUserResult extends Result{

	public void setUserId(long newUserId) throws InvalidResult;

}
