/*
 * Request contract naming the target user and the user groups to assign to that user; each
 * accessor may throw InvalidRequest.
 */
package isf.servlets.gcss;

import isf.domain.gcss.UserGroupInfo;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface SetUserFunctionalGroupsRequest
    extends Request
{
    public long getTargetUserId()
        throws InvalidRequest;

    /**
     * Gets all the [new] user groups.
     */
    public UserGroupInfo[] getUserGroups()
        throws InvalidRequest;
}
