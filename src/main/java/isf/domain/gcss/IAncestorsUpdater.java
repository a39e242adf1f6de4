/*
 * Declares JDBC operations on a node hierarchy: reading a user's ancestors, and adding, detaching
 * or moving a node. Detach and move may throw GcgcCorruptedRegisterException as well as
 * SQLException.
 */
package isf.domain.gcss;

import isf.persistence.GcgcCorruptedRegisterException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

public interface IAncestorsUpdater {

	public Vector getAncestorsOfUser(Connection i_connection, long i_userId) throws SQLException;

	public void addNode(Connection i_connection, long i_nodeId, long i_newParentId) throws SQLException;

	public void detachNode(Connection i_connection, long i_nodeId) throws SQLException, GcgcCorruptedRegisterException;

	public void moveNode(Connection i_connection, long i_nodeId, long i_oldParentId, long i_newParentId) throws SQLException, GcgcCorruptedRegisterException;

}
