/*
 * Marker interface for the group deletion result that adds no methods.
 */
package isf.servlets.gcss;

import isf.servlets.Result;

public interface DeleteFunctionalGroupResult extends Result {
}
