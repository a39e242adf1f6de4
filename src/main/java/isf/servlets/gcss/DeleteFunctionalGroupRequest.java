/*
 * Request contract exposing the target functional group id as a long.
 */
package isf.servlets.gcss;

import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface DeleteFunctionalGroupRequest extends Request {
	public long getTargetFunctionalGroupId() throws InvalidRequest;
}
