package isf.servlets.gcss;

import isf.servlets.Request;

/**
 * <code>LogoffRequest</code> declares an xml logoff request. 
 * 
 */
public interface LogoffRequest extends Request {
}
