/*
 * Declares the request contract for updating user configuration: a configuration String and a long
 * read by getOptimistLock.
 */
package isf.servlets.gcxs;

import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IRequestUpdateUserConfiguration extends Request
{
	public String getUserConfiguration()throws InvalidRequest;
	public long getOptimistLock()throws InvalidRequest;
}
