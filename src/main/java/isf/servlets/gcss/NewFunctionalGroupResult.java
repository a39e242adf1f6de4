package isf.servlets.gcss;

import isf.servlets.InvalidResult;
import isf.servlets.Result;

/**
 * <code>NewFunctionalGroupResult</code> declares a result of the execution of a New Functional Group Request.
 */
public interface NewFunctionalGroupResult extends Result{
	public void setFunctionalGroupId(long newUserId) throws InvalidResult;
}
