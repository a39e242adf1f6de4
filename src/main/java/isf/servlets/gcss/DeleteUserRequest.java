/*
 * Request contract exposing only the target user id as a long.
 */
package isf.servlets.gcss;

import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface DeleteUserRequest extends Request {
	public long getTargetUserId() throws InvalidRequest;
}
