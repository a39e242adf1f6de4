/*
 * Request that provides a query method name and its grouped query arguments.
 */
package isf.servlets.gcqs;

import isf.servlets.InvalidRequest;
import isf.servlets.Request;

import java.util.Vector;

public interface RequestQuerySystem extends Request 
{
    public String getQueryMethod() throws InvalidRequest;
    public Vector getQuerysArguments();

}
