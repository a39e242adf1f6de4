/*
 * Marker result type for the set-user-groups operation; it declares nothing beyond Result.
 */
package isf.servlets.gcss;

import isf.servlets.Result;

public interface SetUserFunctionalGroupsResult
    extends Result
{
}
