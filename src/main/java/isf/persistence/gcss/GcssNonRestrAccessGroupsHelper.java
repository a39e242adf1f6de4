package isf.persistence.gcss;

import isf.persistence.GcgcCorruptedRegisterException;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;

/**
 * GcssNonRestrAccessGroupsHelper is a helper class to handle special functional groups
 * that do not have limited access privileges like normal groups.
 *
 *
 */
public class GcssNonRestrAccessGroupsHelper {

  /**
   * This method registers a functional group as a non-restricted group of the company
   * identified by the <i>companyId</i> parameter. Note that no functional group validation
   * is associated with this operation.
   *
   * @param conn                                  shared database connection
   * @param updateUser                            username of the commiting user
   * @param updateProgram                         program ID
   * @param functionalGroupId                     functional group ID
   * @param companyId                             target company ID
   * @throws SQLException                         if there is any error during database operation
   */
  public static void insertGroup(
    final Connection conn, final String updateUser, final String updateProgram,
    final long functionalGroupId, final long companyId
  ) throws SQLException {
    // Prepare the value object
    final GcssNonRestrAccessGroups gcssNonRestrAccessGroups = new GcssNonRestrAccessGroups();

    // Set value objects
    final Date date = new Date(System.currentTimeMillis());
    // Creation and update dates share one timestamp.
    gcssNonRestrAccessGroups.setCreateDate(date);
    gcssNonRestrAccessGroups.setUpdateDate(date);
    gcssNonRestrAccessGroups.setUpdateUser(updateUser);
    gcssNonRestrAccessGroups.setUpdateProgram(updateProgram);

    // Multikeys
    gcssNonRestrAccessGroups.setFunctionalGroupId(functionalGroupId);
    // Group ID and company ID together are the key that read and deleteGroup use.
    gcssNonRestrAccessGroups.setCompanyId(companyId);

    // Insert record
    gcssNonRestrAccessGroups.insert(conn);
  }


  /**
   * This method deletes the non-restricted group record that relates the supplied functional
   * group to the company identified by the <i>companyId</i> parameter. Note that no functional
   * group validation chain is performed by this method, and no alternative group will be set.
   *
   * @param conn                                  shared database connection
   * @param functionalGroupId                     functional group ID
   * @param companyId                             target company ID
   * @throws SQLException                         if there is any error during database operation
   * @throws GcgcCorruptedRegisterException       if there is more than one non restricted group for the supplied group ID
   */
  public static void deleteGroup(
    final Connection conn, final long functionalGroupId, final long companyId
  ) throws SQLException, GcgcCorruptedRegisterException {
    // First retrieve the record
    final GcssNonRestrAccessGroups gcssNonRestrAccessGroups =
      GcssNonRestrAccessGroups.read(conn, functionalGroupId, companyId);

    // If the returned object is NOT null, then delete it
    if (gcssNonRestrAccessGroups != null) {
      // When no record matches, the method returns without error.
      gcssNonRestrAccessGroups.delete(conn);
    }
  }

}
