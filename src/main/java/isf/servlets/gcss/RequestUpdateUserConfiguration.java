/*
 * Declares access to a user configuration string and an optimist lock number carried by a request.
 */
package isf.servlets.gcss;

import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface RequestUpdateUserConfiguration extends Request {
	public String getUserConfiguration() throws InvalidRequest;
	public long getOptimistLock() throws InvalidRequest;
}
