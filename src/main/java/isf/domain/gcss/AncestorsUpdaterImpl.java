package isf.domain.gcss;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcss.GcssFuncGroupAncestors;
import isf.persistence.gcss.GcssFuncGroupAncestorsHelper;
import isf.persistence.gcss.GcssUserFunctionalGroupHelper;
import isf.util.VectorHelper;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Manager of ancestors table, used as an indicator of which groups are users
 * in. Ancestors are all parents chain of a user's affiliated groups.
 */

class AncestorsUpdaterImpl implements IAncestorsUpdater
{
	
//	Public Interface
	
	/**
     * Gets the ancestors list of the groups the user is affiliated to,
     * together with those groups.
	 * @param sqlConnection Database connection
	 * @param userId Key of user to get the ancestors
	 * @return Vector with ancestors. If user do not exists/has no groups/its
	 * groups are not in any tree, returns an empty vector.
	 * @throws SQLException Fails while accessing persistence layer.
	 */
    public Vector getAncestorsOfUser(Connection sqlConnection, long userId)
        throws SQLException {
        // For each group its ancestors are appended before the group id itself; a user with no
        // groups gets an empty vector.
        Vector returnVector = new Vector();
        //Get groups.
        long[] groups = GcssUserFunctionalGroupHelper.getUserGroupIds(sqlConnection, userId);
        //Get ancestors
        for (int i = 0; i < groups.length; i++) {
            Vector groupAncestors = GcssFuncGroupAncestorsHelper.getAncestorsOfChild(sqlConnection, groups[i]);
            VectorHelper.addVectors(returnVector, groupAncestors);
            returnVector.addElement(new Long(groups[i]));
        }
        return returnVector;
    }
	
	/**
	 * Add a node as child of a parent.
	 * All ancenstor's list of new node is populated up to the parent and the
	 * ancestor's list of the parent.
	 * Any valid <code>connection status</code> is valid and not
	 * affected.
	 * @param sqlConnection Database connection
	 * @param newChild Identifier for the new child
	 * @param parentNode Identifier of the parent of <code>newChild</code>
	 * @throws SQLException Fails while accessing persistence layer.
	 */
	public void addNode(Connection sqlConnection, long newChild, long parentNode)
	  throws SQLException {
	  	  //Get parent's ancestors
	  Vector parentAncestors = GcssFuncGroupAncestorsHelper.getAncestorsOfChild(sqlConnection, parentNode);

      //Link parent's ancestors with newChild
      int size = parentAncestors.size();
      for
        (int i = 0; i < size; i++) {
        // The helper's vector is expected to hold Long ids.
        long ancestor = ((Long)parentAncestors.elementAt(i)).longValue();
		// The child is linked to every ancestor of the parent and then to the parent. Example:
		// parent 5 with ancestors 1 and 2 gives the child links to 1, 2 and 5.
		GcssFuncGroupAncestorsHelper.insertRelation(sqlConnection, "SEC_USER",getClass().getName() + ".addNode", newChild, ancestor);
        }

	  //Link newChild with parent
      GcssFuncGroupAncestorsHelper.insertRelation(sqlConnection, "SEC_USER",getClass().getName() + ".addNode", newChild, parentNode);
	}

	/**
	 * Delete all ancestors relationships of a group and all its descendents.
	 * @param sqlConnection Database connection
	 * @param group Identifier of group detached.
	 * @throws SQLException Fails while accessing persistence layer.
	 */
	public void detachNode(Connection sqlConnection, long group)
		throws SQLException, GcgcCorruptedRegisterException {
			//Get all of his descendents
			String strWhere = "FUNCTIONAL_GROUP_PARENT_ID='" + group + "'";
			GcssFuncGroupAncestors.search(sqlConnection,strWhere, null).size();
	  		//Unlink all relationships of its descendents
	  		GcssFuncGroupAncestorsHelper.deleteAllRelationsOfDescendents(sqlConnection, group);
			//Unlink all relationships of the group (with itself or others)
			GcssFuncGroupAncestorsHelper.deleteAllRelationsOfChild(sqlConnection, group);
	  }

	/**
	 * Move one node from a parent to another one.
	 * Move one node correspond to delete ancenstor's list of child nodes and of
	 * all nodes its children and create them with proper values, so:
	 * 1. the ancestor's list of child nodes inherits all ancestor's list of the
	 * new parent node.
	 * 2. All nodes that already had as child the node that moves, has the 
	 * ancestor's list of new child nodes.
	 * Any valid <code>connection status</code> is valid and not
	 * affected.
	 * @param sqlConnection Database connection
	 * @param nodeMoved Identifier of node to be moved.
	 * @param oldParentNode Identifier of old parent od <code>nodeMoved</code>
	 * @param newParentNode Identifier of new parent od <code>nodeMoved</code>
	 * @throws SQLException Fails while accessing persistence layer.
	 */
	public void moveNode(Connection sqlConnection, long nodeMoved, long oldParentNode, long newParentNode)
		throws SQLException, GcgcCorruptedRegisterException {

		//If new parent do not change, do not alter DDBB
		if (oldParentNode != newParentNode) {

			//1. Delete all previous relations of the descendents with the moved node's ancestors.
			
			//Search for ( Child -> * ) (children of child)
			Vector deleteChildren = GcssFuncGroupAncestorsHelper.getDescendentsOfParent(sqlConnection, nodeMoved);
			//Search for ( Child -> * ) (ancestors of moved node)
			Vector deleteParents = GcssFuncGroupAncestorsHelper.getAncestorsOfChild(sqlConnection, nodeMoved);
			//For each descendant of nodeMoved, delete all the ancestors of nodeMoved
			for (int i = 0; i < deleteChildren.size(); i++) {
				// Every descendant loses its links to all of nodeMoved's ancestors; links to nodes
				// inside the moved subtree are not touched.
				long childId = ((Long)deleteChildren.elementAt(i)).longValue();
				//Delete all ancestors
				for (int j = 0; j < deleteParents.size(); j++) {
					long ancestorId = ((Long)deleteParents.elementAt(j)).longValue();
					GcssFuncGroupAncestorsHelper.deleteRelation(sqlConnection, childId, ancestorId);
				}
			}

			///2. Add all new ancestors in first level
			
			//Compose look for ancestors of new parent and new parent
			Vector insertParents = GcssFuncGroupAncestorsHelper.getAncestorsOfChild(sqlConnection, newParentNode);
			// The new parent is added after its own ancestors, so each descendant gets the whole
			// new chain. Example: new parent 7 with ancestors 1 and 3 gives links to 1, 3 and 7.
			insertParents.addElement(new Long(newParentNode));
			//For each child, add reference to all the new parents
			for (int i = 0; i < deleteChildren.size(); i++) {
				// The descendant list read before the deletes is reused, so the inserts cover
				// exactly the nodes that lost links.
				long childId = ((Long)deleteChildren.elementAt(i)).longValue();
				//Insert ancestors
				for (int j = 0; j < insertParents.size(); j++) {
					long parentId = ((Long)insertParents.elementAt(j)).longValue();
					GcssFuncGroupAncestorsHelper.insertRelation(sqlConnection, "SEC_USER", getClass().getName() + ".moveNode", childId, parentId);
				}
			}

		}
	}
}
