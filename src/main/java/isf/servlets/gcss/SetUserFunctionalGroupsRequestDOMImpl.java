/*
 * Reads a set-user-groups request from an XML document whose main element is user. targetUserId is
 * an attribute of that element, and each group child of its groups node becomes a UserGroupInfo
 * built from its id, assignmentDate and expirationDate attributes. Nothing is parsed up front:
 * each getter walks the DOM again when it is called.
 */
package isf.servlets.gcss;

import isf.domain.gcss.UserGroupInfo;
import isf.servlets.InvalidRequest;
import isf.servlets.SingleNodeRequest;

import java.sql.Date;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class SetUserFunctionalGroupsRequestDOMImpl
    extends    SingleNodeRequest
    implements SetUserFunctionalGroupsRequest
{
    private static final String _attTargetUserIdTag     = "targetUserId";
    private static final String _groupsTag              = "groups";
    private static final String _singleGroupTag         = "group";
    private static final String _attUserGroupIdTag      = "id";
    private static final String _attAssignmentDateTag   = "assignmentDate";
    private static final String _attLastAssignmentDateTag = "expirationDate";

    private static final String _mainNodeTag                = "user";



    public SetUserFunctionalGroupsRequestDOMImpl(Document theDocument)
    {
        super(theDocument, _mainNodeTag );
    }



    public long getTargetUserId()
        throws InvalidRequest
    {
        return getAttFromNode_Long(getMainNode(), _attTargetUserIdTag);
    }


    /**
     * Gets all the [new] user groups.
     */
    public UserGroupInfo[] getUserGroups()
        throws InvalidRequest
    {
        UserGroupInfo[] aInfo = null;

        Vector vUserGroups = new Vector();
        Node nodeGroups = getNode(getMainNode(), _groupsTag);
        // Entries keep document order. An exception from any attribute read ends the call, so no
        // partial array is returned.
        for (Node xNode : getChildrenByKey(nodeGroups, _singleGroupTag))
        {
            long lId               = getAttFromNode_Long(xNode, _attUserGroupIdTag);
            Date dAssignmentDate   = getAttFromNode_Date(xNode, _attAssignmentDateTag);
            Date dExpirationDate   = getAttFromNode_Date(xNode, _attLastAssignmentDateTag);

            vUserGroups.addElement(new UserGroupInfo(lId, dAssignmentDate, dExpirationDate));
        }
        // The array is sized after the loop, so a groups node with no group children yields an
        // empty array, never null, and three children yield an array of length 3.
        aInfo = new UserGroupInfo[vUserGroups.size()];
        vUserGroups.copyInto(aInfo);

        return aInfo;
    }
}
