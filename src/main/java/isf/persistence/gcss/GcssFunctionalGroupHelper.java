package isf.persistence.gcss;

import isf.persistence.GcgcCorruptedRegisterException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;

/**
 * GcssFunctionalGroupHelper is a helper class with methods to perform operations with the functional
 * groups, such as inserting a new group into the database, deleting groups, etc.
 *
 *
 */
public class GcssFunctionalGroupHelper {

  /**The default tree level.*/
  public static final int DEFAULT_TREE_LEVEL = 0;

  /**
   * The Class references are resolved on first use by setArrayFields and then reused.
   */
  static Class groupClassRef;
  static Class stringClassRef;


  /**
   * This method sets the array fields of a group. Note that the array fields conform nothing
   * else than sequences of numbered fields (e.g. setName1, setName2, ...), which are set by reflection.
   *
   * @param group                                 functional group identification
   * @param prefixName                            prefix for retrieving names or descriptions
   * @param values                                values to replace
   */
  protected static void setArrayFields(
    final GcssFunctionalGroup group, final String prefixName,
    final String[] values
  ) {
    // Reflection code (refer to the set[Name|Description]N methods)
    if (groupClassRef == null) {
      groupClassRef = classForName("isf.persistence.gcss.GcssFunctionalGroup");
    }

    Method setter;

    if (stringClassRef == null) {
      stringClassRef = classForName("java.lang.String");
    }
    // Setters are looked up with a single String parameter.
    final Class[] methodArgs =  {stringClassRef};
    // The one-element argument array is reused for every invoke.
    final Object[] setMethodArg = new Object[1];

    // Entry i goes to the setter named prefix plus (i+1). For example, with "setName", entries 0
    // and 1 go to setName1 and setName2.
    final int arraylen = values.length;
    for (int i = 0 ; i < arraylen; i++) {
      setMethodArg[0] = values[i];
      try {
        // An index with no matching setter, or a setter that throws, is skipped silently and the
        // loop continues.
        setter = groupClassRef.getMethod(prefixName + (i+1), methodArgs);
        setter.invoke(group, setMethodArg);
      }
      catch (final InvocationTargetException ite) {
      }
      catch (final NoSuchMethodException nsme) {
      }
      catch (final IllegalAccessException iae) {
      }
    }
  }


  /**
   * This method inserts a new functional group in the database's group table. When the supplied
   * parent group is not 0 (zero), the created functional group will be a child of this parent group.
   *
   * @param conn                                  shared database connection
   * @param updateUser                            username of the commiting user
   * @param updateProgram                         program ID
   * @param parentFunctionalGroupId               identifier of the parent functional group
   *                                              (0 (zero) to indicate no parent)
   * @param companyId                             company ID
   * @param groupName                             functional group denomination (i.e., name or title) according to
   *                                              the default locale
   * @param groupDescription                      functional group description (according to the default locale)
   * @param vGroupName                            an array containing the names according to other
   *                                              locales, in order to support multilingual real-life communication situations;
   *                                              each entry is set into the correspondingly numbered name field
   * @param vGroupDescription                     an array containing the descriptions according to other
   *                                              locales, in order to support multilingual real-life communication situations;
   *                                              each entry is set into the correspondingly numbered description field
   * @return                                      functional group ID
   * @throws CompanyNotFoundException             if the supplied company ID is invalid
   * @throws ParentNotFoundException              if the supplied parent functional group is invalid
   * @throws SQLException                         if there is any error during database connection or operation
   */
  public static long insertGroup(
    final Connection conn, final String updateUser, final String updateProgram,
    final long parentFunctionalGroupId, final long companyId, final String groupName,
    final String groupDescription, final String[] vGroupName, final String[] vGroupDescription
  ) throws CompanyNotFoundException, ParentNotFoundException, SQLException {
    // Initialization
    long groupId = -1;

    // Check the existence of the company
    final GcssCompany gcssCompany = GcssCompany.read(conn, companyId);
    // The company is checked before any ID is drawn with newId.
    if (gcssCompany == null) {
      throw new CompanyNotFoundException();
    }

    final GcssFunctionalGroup group = new GcssFunctionalGroup();

    // Set value objects
    final Date date = new Date(System.currentTimeMillis());
    // The ID is assigned before the insert and is returned afterwards.
    group.newId();
    group.setCreateDate(date);
    group.setUpdateDate(date);
    group.setUpdateUser(updateUser);
    group.setUpdateProgram(updateProgram);

    // Set the tree level
    if (parentFunctionalGroupId == 0) {
      // Zero means top level: the parent is stored as null and the tree level as
      // DEFAULT_TREE_LEVEL.
      group.setNullParentFunctionalGroupId();
      group.setTreeLevel(DEFAULT_TREE_LEVEL);
    }
    else {
      final GcssFunctionalGroup parentFunctionalGroup =
        GcssFunctionalGroup.read(conn, parentFunctionalGroupId);

      if (parentFunctionalGroup == null) {
        throw new ParentNotFoundException(Long.toString(parentFunctionalGroupId));
      }

      // The child sits one level below its parent; for example, a parent at level 2 gives level 3.
      final int oldLevel = (int) parentFunctionalGroup.getTreeLevel();
      final int idLevel = oldLevel + 1;
      group.setTreeLevel(idLevel);
      group.setParentFunctionalGroupId(parentFunctionalGroupId);
    }

    // Remaining fields
    group.setCompanyId(companyId);
    group.setName(groupName);
    // The numbered name fields are filled after the default-locale name.
    setArrayFields(group, "setName", vGroupName);
    group.setDescription(groupDescription);
    setArrayFields(group, "setDescription", vGroupDescription);
    // Insert record
    group.insert(conn);

    // Return the new group ID
    groupId = group.getFunctionalGroupId();

    // The initial -1 is never returned, since every path either throws or assigns the inserted ID.
    return groupId;
  }


  /**
   * This method deletes a record that corresponds to a specific functional group. The parameter
   * that should be supplied is the group identifier. Note that no related company, components, etc.,
   * are deleted, neither relations between groups.
   *
   * @param functionalGroupId                     functional group ID
   * @param conn                                  shared database connection
   * @throws SQLException                         if there is any error during database operation
   * @throws GcgcCorruptedRegisterException       if there is more than one functional group with the specified ID
   */
  public static void deleteFunctionalGroup(
    final Connection conn, final long functionalGroupId
  ) throws SQLException, GcgcCorruptedRegisterException {
    // First retrieve the record
    final GcssFunctionalGroup gcssFunctionalGroup = GcssFunctionalGroup.read(conn, functionalGroupId);

    // If the returned object is NOT null, then delete it
    if (gcssFunctionalGroup != null) {
      // Only the group row is removed; a missing group is a no-op.
      gcssFunctionalGroup.delete(conn);
    }
  }


  /**
   * This method modifies the data contained in a functional group record. Both internacionalized fields
   * and non-internacionalized fields are covered by this method.
   *
   * @param conn                                  shared database connection
   * @param updateUser                            username of the commiting user
   * @param updateProgram                         program ID
   * @param functionalGroupId                     functional group ID
   * @param parentFunctionalGroupId               reference to a parent functional group (0 (zero) for none)
   * @param companyId                             company reference identifier
   * @param groupName                             functional group name in the default's browser locale
   * @param groupDescription                      functional group description in the default's browser locale
   * @param vGroupName                            an array containing the names according to other
   *                                              locales, in order to support multilingual real-life communication situations;
   *                                              each entry is set into the correspondingly numbered name field
   * @param vGroupDescription                     an array containing the descriptions according to other
   *                                              locales, in order to support multilingual real-life communication situations;
   *                                              each entry is set into the correspondingly numbered description field
   * @throws SQLException                         if there is any error during database operation
   * @throws GcgcCorruptedRegisterException       if there is more than one functional group with the specified ID
   * @throws ParentNotFoundException              if the parent functional group is non-zero and invalid
   * @throws RecordNotFoundException              if the functional group is not found
   */
  public static void modifyGroup(final Connection conn, final String updateUser,
                                    final String updateProgram, final long functionalGroupId,
                                    final long parentFunctionalGroupId, final long companyId, final String groupName,
                                    final String groupDescription, final String[] vGroupName,
                                    final String[] vGroupDescription)
    throws SQLException, GcgcCorruptedRegisterException, ParentNotFoundException, RecordNotFoundException {
      final boolean isParentModified = false;

      // Search the groups that are to be updated
      final GcssFunctionalGroup gcssFunctionalGroup = GcssFunctionalGroup.read(conn, functionalGroupId);
      if (gcssFunctionalGroup == null) {
        throw new RecordNotFoundException(Long.toString(functionalGroupId));
      }

      // Determine if a parent change has occurred
      final boolean parentChanged = (parentFunctionalGroupId != gcssFunctionalGroup.getParentFunctionalGroupId());

      if (parentChanged) {
        // Determine the tree level
        if (parentFunctionalGroupId == 0) {
          gcssFunctionalGroup.setTreeLevel(DEFAULT_TREE_LEVEL);
          gcssFunctionalGroup.setNullParentFunctionalGroupId();
        }
        else {
          final GcssFunctionalGroup parentFunctionalGroup =
            GcssFunctionalGroup.read(conn, parentFunctionalGroupId);

          if (parentFunctionalGroup == null) {
            throw new ParentNotFoundException(Long.toString(parentFunctionalGroupId));
          }

          // The group moves one level below the new parent; for example, a parent at level 4 gives
          // level 5.
          final int idLevel = (int) parentFunctionalGroup.getTreeLevel();
          final int iLevel = idLevel + 1;
          gcssFunctionalGroup.setTreeLevel(iLevel);
          gcssFunctionalGroup.setParentFunctionalGroupId(parentFunctionalGroupId);
        }
      }

      // Set value objects
      final Date date = new Date(System.currentTimeMillis());
      gcssFunctionalGroup.setUpdateDate(date);
      gcssFunctionalGroup.setUpdateUser(updateUser);
      gcssFunctionalGroup.setUpdateProgram(updateProgram);

      // Remaining fields
      gcssFunctionalGroup.setCompanyId(companyId);
      gcssFunctionalGroup.setName(groupName);
      setArrayFields(gcssFunctionalGroup, "setName", vGroupName);
      gcssFunctionalGroup.setDescription(groupDescription);
      setArrayFields(gcssFunctionalGroup, "setDescription", vGroupDescription);

      // Update record
      gcssFunctionalGroup.update(conn);
  }


  /**
   * A missing class becomes a NoClassDefFoundError, which is unchecked, so callers need no throws
   * clause.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    }
    catch (final ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

}
