package isf.persistence.gcss;

import isf.persistence.GcgcCorruptedRegisterException;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Vector;

/**
 * GcssFuncProcFuncGroupHelper is a helper class with methods to associate functional groups
 * to their respective associated functional processes. These are the processes the users that are
 * members of this group have access to.
 *
 *
 */
public class GcssFuncProcFuncGroupHelper {


  /**
   * This method inserts a record containing a functional group to functional process association.
   *
   * @param conn                                  shared database connection
   * @param updateUser                            username of the commiting user
   * @param updateProgram                         program ID
   * @param functionalGroupId                     functional group ID
   * @param functionalProcessId                   functional process ID
   * @throws SQLException                         if there is any error during database operation
   */
  public static void insertGroupProcess(
    final Connection conn, final String updateUser, final String updateProgram,
    final long functionalGroupId, final long functionalProcessId
  ) throws SQLException {
    // Prepare the value object
    final GcssFuncProcFuncGroup gcssFuncProcFuncGroup = new GcssFuncProcFuncGroup();

    // Set value objects
    final Date date = new Date(System.currentTimeMillis());
    // Creation and update dates share one timestamp.
    gcssFuncProcFuncGroup.setCreateDate(date);
    gcssFuncProcFuncGroup.setUpdateDate(date);
    gcssFuncProcFuncGroup.setUpdateUser(updateUser);
    gcssFuncProcFuncGroup.setUpdateProgram(updateProgram);

    // Multikeys
    gcssFuncProcFuncGroup.setFunctionalGroupId(functionalGroupId);
    // Group ID and process ID together key the association row.
    gcssFuncProcFuncGroup.setFunctionalProcessId(functionalProcessId);

    // Insert record
    gcssFuncProcFuncGroup.insert(conn);
  }


  /**
   * This method replaces the functional processes a functional group has access to
   * by removing its existing FuncProcFuncGroup entities and creating new ones.
   *
   * @param conn                                  shared database connection
   * @param updateUser                            username of the commiting user
   * @param updateProgram                         program ID
   * @param functionalGroupId                     functional group to which the processes are being assigned
   * @param vFunctionalProcessIds                 an array of functional process identifiers
   * @throws SQLException                         if there is any error during database operation
   * @throws GcgcCorruptedRegisterException       if there is more than one matching association beetwen the group and any process
   */
  public static void setGroupProcesses(
    final Connection conn, final String updateUser, final String updateProgram,
    final long functionalGroupId, final long[] vFunctionalProcessIds
  ) throws SQLException, GcgcCorruptedRegisterException {
    // As a first step, remove all access privileges for the supplied group
    final Vector associations = GcssFuncProcFuncGroup.search(
      conn,
      "FUNCTIONAL_GROUP_ID='" + functionalGroupId + "'",
      null
    );

    // Existing associations are deleted before the new ones are inserted, all on the caller's
    // connection. A failure midway leaves a partial set unless the caller rolls back.
    final int numAssociations = associations.size();
    for (int i = 0; i < numAssociations; i++) {
      ((GcssFuncProcFuncGroup) associations.elementAt(i)).delete(conn);
    }

    // Now set the associations
    final int arraylen = vFunctionalProcessIds.length;
    for (int i = 0; i < arraylen; i++) {
      // One row is inserted per array entry; an empty array leaves the group with no processes.
      insertGroupProcess(conn, updateUser, updateProgram, functionalGroupId,vFunctionalProcessIds[i]);
    }
  }


  /**
   * For a given functional group ID this method returns the IDs of the
   * functional processes associated with it.
   *
   * @param functionalGroupId                     functional group ID
   * @param conn                                  shared database connection
   * @return  an array of functional process IDs
   * @throws SQLException                         if there is any error during database operation
   *
   */
  public static long[] getGroupProcesses(
    final Connection conn, final long functionalGroupId
  ) throws SQLException {
    // Search by the given functional group identifier
    final Vector associations = GcssFuncProcFuncGroup.search(
      conn,
      "FUNCTIONAL_GROUP_ID='" + functionalGroupId + "'",
      null
    );

    // Parse the entities into an array containing only the IDs
    final int numProcesses = associations.size();
    // This holds process IDs, one per association row in search order; it is empty when the group
    // has none.
    final long[] functionalProcessIds = new long[numProcesses];

    for (int i = 0; i < numProcesses; i++) {
      functionalProcessIds[i] =
        ((GcssFuncProcFuncGroup) associations.elementAt(i)).getFunctionalProcessId();
    }

    // Return the IDs
    return functionalProcessIds;
  }

}
