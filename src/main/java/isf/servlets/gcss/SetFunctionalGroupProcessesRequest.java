package isf.servlets.gcss;

import isf.servlets.InvalidRequest;
import isf.servlets.Request;

/**
 * <code>SetFunctionalGroupProcessesRequest</code> declares the access to data coming with an xml
 * request setting the processes of a functional group. 
 * 
 */
public interface SetFunctionalGroupProcessesRequest extends Request {
	public long getTargetFunctionalGroupId() throws InvalidRequest;
	public long[] getGroupProcesses() throws InvalidRequest;
}
