/*
 * Marker interface for the user deletion result that adds no methods.
 */
package isf.servlets.gcss;

import isf.servlets.Result;

public interface DeleteUserResult extends Result {
}
