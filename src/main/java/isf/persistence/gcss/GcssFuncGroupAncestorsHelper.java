package isf.persistence.gcss;

import isf.persistence.GcgcCorruptedRegisterException;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Vector;

/**
 * GcssFuncGroupAncestorsHelper provides specific functionality for handling
 * parent and children functional groups relations. Hence method <code>getAncestorsOfChild</code>
 * returns the parent group IDs of a specific functional group ID.
 * Method <code>getDescendentsOfParent</code> returns all the children of a given group ID.
 * The <tt>insertRelation</tt> method inserts a new relation record in the ancestors
 * database table and the <tt>deleteRelation</tt> performs an opposite operation.
 *
 *
 *
 */
public class GcssFuncGroupAncestorsHelper {


  /**
   * This method returns a vector of identifiers corresponding to the parent groups of a
   * supplied group.
   *
   * @param functionalGroupId                     functional group identifier
   * @param conn                                  shared database connection
   * @return                                      a vector of identifiers (longs)
   * @throws SQLException                         if there is any error during database operation
   */
  public static Vector getAncestorsOfChild(
    final Connection conn, final long functionalGroupId
  ) throws SQLException {
    // Search parent groups
    final Vector ancestors = GcssFuncGroupAncestors.search(
      conn,
      "FUNCTIONAL_GROUP_CHILD_ID=" + functionalGroupId + "",
      "FUNCTIONAL_GROUP_PARENT_ID"
    );

    // Build vector of identifiers
    final int numAncestors = ancestors.size();
    // Capacity is sized to the number of rows, so adding the IDs never regrows the vector.
    final Vector ancestorIds = new Vector(numAncestors);
    for (int i = 0; i < numAncestors; i++) {
      // IDs are boxed as Long; callers unbox them with longValue().
      ancestorIds.addElement(
        new Long(((GcssFuncGroupAncestors) ancestors.elementAt(i)).getFunctionalGroupParentId())
      );
    }

    // Return the vector
    return ancestorIds;
  }


  /**
   * This method returns a boolean parameter indicating if the group supplied as a second parameter
   * is an ancestor of the group supplied as a first parameter. This can be useful for managing situations
   * that could otherwise form loops (and thus have unexpected results).
   *
   * @param connection                            shared database connection
   * @param childGroupId                          identifier of the group that should theoretically be a child
   * @param parentGroupId                         identifier of the group that should theoretically be the parent
   * @return                                      <i>true</i> if the functional group with id parentId is an ancestor of
   *                                              the functional group with id childId; <i>false</i> otherwise
   * @throws SQLException                         if there is any error during database operation
   */
  public static boolean isGroupAncestorOf(
    final Connection connection, final long childGroupId, final long parentGroupId
  ) throws SQLException {
    // This reads by the exact child and parent pair.
    final GcssFuncGroupAncestors gcssFuncGroupAncestors =
      GcssFuncGroupAncestors.read(connection, childGroupId, parentGroupId);

    // True only when a row for this exact child and parent pair exists in the ancestors table.
    return (gcssFuncGroupAncestors != null);
  }


  /**
   * The "parent-child" relations between groups are kept in a separate table.
   * Hence methods exist for obtaining the group's parents (<i>ancestors</i>, by means of
   * the <code>getAncestorsOfChild</code> method) or the children of a group. As expected
   * the later is the responsibility of this method. The supplied group itself is included
   * in the returned vector.
   *
   * @param functionalGroupId                     functional group identifier
   * @param conn                                  shared database connection
   * @return                                      a vector of identifiers (longs)
   * @throws SQLException                         if there is any error during database operation
   */
  public static Vector getDescendentsOfParent(
    final Connection conn, final long functionalGroupId
  ) throws SQLException {
    // Search all descendent (children) groups
    final Vector descendents = GcssFuncGroupAncestors.search(
      conn,
      "FUNCTIONAL_GROUP_PARENT_ID=" + functionalGroupId + "",
      "FUNCTIONAL_GROUP_CHILD_ID"
    );

    // Build vector of identifiers
    final int numDescendents = descendents.size();
    // The group's own ID is appended after its children, so the result is never empty, even for a
    // group with no children.
    final Vector descendentIds = new Vector(numDescendents);
    for (int i = 0; i < numDescendents; i++) {
      descendentIds.addElement(
        new Long(((GcssFuncGroupAncestors) descendents.elementAt(i)).getFunctionalGroupChildId())
      );
    }
    // Add self
    descendentIds.addElement(new Long(functionalGroupId));

    // Return the vector
    return descendentIds;
  }


  /**
   * Similar in concept to the method that returns all a group's descendent (i.e., <i>children</i>)
   * groups, this method returns all the users that belong to the supplied groups.
   *
   * @param parentGroupIds                        a vector of group identifiers (longs)
   * @param conn                                  shared database connection
   * @return                                      a vector of user identifiers (longs)
   * @throws SQLException                         if there is any error during database operation
   */
  public static Vector getUsersInParents(
    final Connection conn, final Vector parentGroupIds
  ) throws SQLException {
    // Initialization
    final Vector users = new Vector();
    // An empty vector of groups yields an empty vector of users.
    final int numGroups = parentGroupIds.size();

    // Loop through all the groups
    for (int i = 0; i < numGroups; i++) {
      // Every element must be a Long; any other type raises ClassCastException.
      final long functionalGroupId = ((Long) parentGroupIds.elementAt(i)).longValue();

      // Now, search all the users that are in the given group
      final Vector usersInGroup = GcssUserFunctionalGroup.search(
        conn,
        "FUNCTIONAL_GROUP_ID=" + functionalGroupId,
        null
      );

      // Search the user ids
      final int numUsers = usersInGroup.size();
      for (int j = 0; j < numUsers; j++) {
        // A user belonging to several of the supplied groups is added once per group, so the
        // result can contain repeats.
        users.addElement(
          new Long(((GcssUserFunctionalGroup) usersInGroup.elementAt(j)).getUserId())
        );
      }
    }

    // Return the result
    return users;
  }


  /**
   * This method inserts a relation between two functional groups. The relation will be an
   * <i>ancestor</i> relation, i.e., a <i>parent-child</i> relation.
   *
   * @param updateUserId                          username of the commiting user
   * @param updateWorkstationId                   workstation id
   * @param childGroupId                          id of the child group
   * @param parentGroupId                         id of the parent group
   * @param conn                                  shared database connection
   * @throws SQLException                         if there is any error during database operation
   */
  public static void insertRelation(
    final Connection conn, final String updateUserId,
    final String updateWorkstationId, final long childGroupId, final long parentGroupId
  ) throws SQLException {
    // Prepare the value object
    final GcssFuncGroupAncestors gcssFuncGroupAncestors = new GcssFuncGroupAncestors();

    // Set value objects
    final Date date = new Date(System.currentTimeMillis());
    // Creation and update dates share one timestamp.
    gcssFuncGroupAncestors.setCreateDate(date);
    gcssFuncGroupAncestors.setUpdateDate(date);
    gcssFuncGroupAncestors.setUpdateUser(updateUserId);
    gcssFuncGroupAncestors.setUpdateProgram(updateWorkstationId);

    // Multikeys
    gcssFuncGroupAncestors.setFunctionalGroupChildId(childGroupId);
    // Together with the child ID, this is the key that read(conn, child, parent) uses.
    gcssFuncGroupAncestors.setFunctionalGroupParentId(parentGroupId);

    // Insert record
    gcssFuncGroupAncestors.insert(conn);
  }


  /**
   * Identical in concept to the <code>insertRelation</code> method (refer to it for
   * additional information), this method transfers a child group from an
   * old to a newly assigned parent group.
   * Note: this method will <b>not</b> delete the old parent.
   *
   * @param updateUserId                          username of the commiting user
   * @param updateWorkstationId                   workstation id
   * @param childGroupId                          id of the child group
   * @param oldParentGroupId                      id of the current group
   * @param newParentGroupId                      id of the future group
   * @param conn                                  shared database connection
   * @throws SQLException                         if there is any error during database operation
   * @see GcssFuncGroupAncestorsHelper#insertRelation
   */
  public static void moveChild(
    final Connection conn, final String updateUserId,
    final String updateWorkstationId, final long childGroupId,
    final long oldParentGroupId, final long newParentGroupId
  ) throws SQLException, GcgcCorruptedRegisterException {
    // First retrieve the old relation
    final GcssFuncGroupAncestors oldgcssFuncGroupAncestors =
      GcssFuncGroupAncestors.read(conn, childGroupId, oldParentGroupId);

    // If returned object is not null, then there is a real relation
    if (oldgcssFuncGroupAncestors != null) {
      // Prepare the new relation object
      final Date d = new Date(System.currentTimeMillis());
      // A new record is built instead of updating the old one because the parent ID is part of the
      // key. When no old relation exists, nothing is inserted either.
      final GcssFuncGroupAncestors newgcssFuncGroupAncestors = new GcssFuncGroupAncestors();

      // Set value objects
      newgcssFuncGroupAncestors.setCreateDate(oldgcssFuncGroupAncestors.getCreateDate());
      // The creation date is carried over, so the moved relation keeps its original creation time.
      newgcssFuncGroupAncestors.setUpdateDate(d);
      newgcssFuncGroupAncestors.setUpdateUser(updateUserId);
      newgcssFuncGroupAncestors.setUpdateProgram(updateWorkstationId);

      // Multikeys
      newgcssFuncGroupAncestors.setFunctionalGroupParentId(newParentGroupId);
      newgcssFuncGroupAncestors.setFunctionalGroupChildId(childGroupId);

      // Delete old record and insert the new one
      oldgcssFuncGroupAncestors.delete(conn);
      // The delete comes before the insert on the caller's connection. If the insert fails, the
      // caller must roll back or the child loses the old parent without gaining the new one.
      newgcssFuncGroupAncestors.insert(conn);
    }
  }


  /**
   * Remove a relation between two groups. Note that this method will <b>not</b>
   * delete neither funcional group.
   *
   * @param childGroupId                          id of the child group
   * @param parentGroupId                         id of the functional group
   * @param conn                                  shared database connection
   * @throws SQLException                         if there is any error during database operation
   */
  public static void deleteRelation(
    final Connection conn,  final long childGroupId,
    final long parentGroupId
  ) throws SQLException, GcgcCorruptedRegisterException {
    // A relation that does not exist is silently ignored.
    final GcssFuncGroupAncestors gcssFuncGroupAncestors =
      GcssFuncGroupAncestors.read(conn, childGroupId, parentGroupId);

    // If returned object is not null, then there is a real relation
    if (gcssFuncGroupAncestors != null) {
      // Remove the relation
      gcssFuncGroupAncestors.delete(conn);
    }
  }


  /**
   * This method deletes relations between a child group and all its parent groups.
   * Note that this <b>not</b> delete all children.
   *
   * @param childGroupId                          id of the child group
   * @param conn                                  shared database connection
   * @throws SQLException                         if there is any error during database operation
   * @throws GcgcCorruptedRegisterException       if a relation is registered more than once
   */
  public static void deleteAllRelationsOfChild(
    final Connection conn, final long childGroupId
  ) throws SQLException, GcgcCorruptedRegisterException {
    // Get the parent IDs
    final Vector parentIds = GcssFuncGroupAncestorsHelper.getAncestorsOfChild(
      conn, childGroupId
    );

    // Each parent relation is removed with its own read and delete.
    final int num = parentIds.size();
    for (int i = 0; i < num; i++) {
      GcssFuncGroupAncestorsHelper.deleteRelation(
        conn, childGroupId, ((Long) parentIds.elementAt(i)).longValue()
      );
    }
  }


  /**
   * This method deletes the parent relations of a parent group's children and of the
   * parent group itself.
   *
   * @param parentGroupId                         id of the parent group
   * @param conn                                  shared database connection
   * @throws SQLException                         if there is any error during database operation
   * @throws GcgcCorruptedRegisterException       if a relation is registered more than once
   * @see GcssFuncGroupAncestorsHelper#deleteAllRelationsOfChild
   */
  public static void deleteAllRelationsOfDescendents(
    final Connection conn, final long parentGroupId
  ) throws SQLException, GcgcCorruptedRegisterException {
    // The returned IDs include the parent group itself, so its own parent relations are removed
    // along with those of its direct children.
    final Vector descendentIds = GcssFuncGroupAncestorsHelper.getDescendentsOfParent(conn, parentGroupId);

    final int num = descendentIds.size();
    for (int i = 0; i < num; i++) {
      // Removing each child's relations to all of its parents also removes its relation to this
      // parent.
      GcssFuncGroupAncestorsHelper.deleteAllRelationsOfChild(
        conn, ((Long) descendentIds.elementAt(i)).longValue()
      );
    }
  }

}
