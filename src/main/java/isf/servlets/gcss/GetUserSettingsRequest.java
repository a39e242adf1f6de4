/*
 * Request contract whose only accessor returns the session id string.
 */
package isf.servlets.gcss;

import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface GetUserSettingsRequest extends Request {
	public String getSessionId() throws InvalidRequest;
}
