package isf.servlets.gcxs;

import isf.servlets.InvalidRequest;
import isf.servlets.Request;

/**
 * Title:		GetUserSettingsRequest
 */
public interface GetUserSettingsRequest extends Request {

	/**
	 * @return java.lang.String
	 */
	public java.lang.String getSessionId() throws InvalidRequest;
}
