/*
 * Rebuilds a user's stored security grants from the user's functional group memberships.
 * generateUsersServerSideAuthorizations replaces the user's remote-method and query grant rows.
 * generateUsersUIAuthorizations walks groups to processes to conversations and actions, builds a
 * menu from the company menu text, and stores it per user. Both entry points act only for the main
 * user of a group and return a negative code when a check fails, or 0 otherwise. Grants are
 * replaced by deleting the old rows and then inserting new ones, and the new ids are read before
 * the delete so that a read error stops the update while the old rows are still in place.
 */
package isf.domain.gcss;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcss.GcssCompanyMenu;
import isf.persistence.gcss.GcssFuncProcFuncGroup;
import isf.persistence.gcss.GcssFuncProcReportTemplate;
import isf.persistence.gcss.GcssFuncProcessConversation;
import isf.persistence.gcss.GcssFunctionalProcessAction;
import isf.persistence.gcss.GcssUser;
import isf.persistence.gcss.GcssUserFunctionalGroup;
import isf.persistence.gcss.GcssUserFunctionalGroupHelper;
import isf.persistence.gcss.GcssUserMenu;
import isf.persistence.gcss.GcssUserQuery;
import isf.persistence.gcss.GcssUserRemoteMethod;
import isf.util.Tracer;

import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

class SecurityConfigUpdater implements ISecurityConfigUpdater {

    /**
     * Written as the update user on every row this class creates or updates, and as the update
     * program on menu rows. Remote-method and query rows take the class name as the update program
     * instead.
     */
    protected static String GCSS_USER_ID = "GCSS";

    /**
     * Returns -1 when the user row is missing, -2 when the company has no menu row, and -3 when
     * the menu text is null or empty. It returns 0 both after a successful update and when the
     * user is not the main user of a group, in which case nothing is read or written.
     */
    public int generateUsersServerSideAuthorizations (Connection connection, long userId) throws SQLException {

        // only the main user of a group is processed
        if (GcssUserFunctionalGroupHelper.isMainUserInGroup(connection, userId)) {

            // verifying if user exists
            GcssUser user = GcssUser.read(connection, userId);
            if (null == user) {
                Tracer.getInstance ().log (getClass ().getName () + ":" +
                           "generateUsersRemoteMethodsAuthorizations(): " +
                           " Invalid user. Can't find users regitry. User id = " +
                           userId);
                return - 1;
            }

            // get company menu
            long companyId = user.getCompanyId ();
            GcssCompanyMenu menu = GcssCompanyMenu.read (connection, companyId);
            if (null == menu) {
                Tracer.getInstance ().log (getClass ().getName () + ":" +
                           "generateUsersRemoteMethodsAuthorizations(): " +
                           " Invalid company menu config file. Can't find compny menu registry. " +
            "Company id = " +
                           companyId);

                return - 2;
            }
            String companyMenu = menu.getMenu ();
            // The menu text is only validated on this path, never used, so a company with an empty
            // menu gets -3 and its users' server-side grants are not refreshed.
            if ( (null == companyMenu) || (companyMenu.equals ("")) ) {
                Tracer.getInstance ().log (getClass ().getName () + ":" +
                           "generateUsersRemoteMethodsAuthorizations(): " +
                           " Invalid company menu config file. " +
            "Company id = " +
                           companyId);

                return - 3;
            }

            // Remote methods are rewritten before queries, so if the query update throws, the
            // remote-method rows have already been replaced by then.
            updateUsersRemoteMethodsAuthorizations (connection, userId);

            updateUsersQueryAuthorizations (connection, userId);

        }        // isMainUserInGroup

        return 0;
    }

    /**
     * Uses the same -1 to -3 codes as the server-side method, adds -4 when menu generation yields
     * null, and returns 0 without writing anything for a user who is not the main user.
     */
    public int generateUsersUIAuthorizations (Connection connection, long userId) throws SQLException {

        // only the main user of a group is processed
        if (GcssUserFunctionalGroupHelper.isMainUserInGroup (connection, userId)) {

            // verifying if user exists
            GcssUser user = GcssUser.read (connection, userId);
            if (null == user) {
                Tracer.getInstance ().log (getClass ().getName () + ":" +
                           "generateUsersUIAuthorizations(): " +
                           " Invalid user. Can't find users regitry. User id = " +
                           userId);
                return - 1;
            }

            // get company menu
            long companyId = user.getCompanyId ();
            GcssCompanyMenu menu = GcssCompanyMenu.read (connection, companyId);
            if (null == menu) {
                Tracer.getInstance ().log (getClass ().getName () + ":" +
                           "generateUsersUIAuthorizations(): " +
                           " Invalid company menu config file. Can't find compny menu registry. " +
            "Company id = " +
                           companyId);

                return - 2;
            }
            String companyMenu = menu.getMenu ();
            if ( (null == companyMenu) || (companyMenu.equals ("")) ) {
                Tracer.getInstance ().log (getClass ().getName () + ":" +
                           "generateUsersUIAuthorizations(): " +
                           " Invalid company menu config file. " +
            "Company id = " +
                           companyId);

                return - 3;
            }

            // Distinct functional group ids of this user, as Long values, which is the element
            // type getAuthorizedFuncionalProcesses casts to.
            Vector groups = getUsersFunctionalGroups (connection, userId);
            // An SQLException while reading processes propagates out of this method. The
            // conversation and action lookups below instead log the error per process and skip
            // that process.
            Vector processes = getAuthorizedFuncionalProcesses (connection, groups);
            Vector conversations = getAuthorizedConversations (connection, processes);
            Vector actions = getAuthorizedActions (connection, processes);

            // generate menu
            String menuCreated = (new IUConfigProcessor ()).generate (companyMenu, conversations, actions);
            if (null == menuCreated) {
                Tracer.getInstance ().log (getClass ().getName () + ":" +
                           "generateUsersUIAuthorizations(): " +
                           " Invalid company menu config file. " +
            "Company id = " +
                           companyId);

                return - 4;
            }

            updateUsersMenu (connection, userId, menuCreated);

        }        // isMainUserInGroup

        return 0;
    }

    /**
     * If reading fails, getAuthorizedQuerys logs the error and returns null, and an SQLException
     * is thrown before the delete, so the stored grants stay.
     */
    protected void updateUsersQueryAuthorizations (Connection connection, long userId) throws SQLException {

        // get authorized queries
            Vector queryIdList  = getAuthorizedQuerys (connection, userId);
            // An empty list is not treated as an error: the delete still runs and the user ends up
            // with no query grants.
            if (null == queryIdList)
                throw new SQLException (getClass ().getName () + ".updateUsersQueryAuthorizations(): can't read authorized queries. User id = " + userId);

        // delete users authorizations
        deleteUsersQueryAuthorizations (connection, userId);

        // create new authorization registers
        insertQueryAuthorizations (connection, userId, queryIdList);

    }    // updateUsersQueryAuthorizations

    /**
     * Inserts a menu row when the user has none and otherwise overwrites the menu text. A user who
     * is not the main user of a group is skipped silently.
     */
    protected void updateUsersMenu (Connection connection, long userId, String menu) throws SQLException {

      if (GcssUserFunctionalGroupHelper.isMainUserInGroup (connection, userId)) {
        GcssUserMenu userMenu = null;

        // get menu from db
        userMenu = GcssUserMenu.read (connection, userId);

        if (null == userMenu) {

            // insert new menu
            userMenu = new GcssUserMenu();

            userMenu.setUserId (userId);
            userMenu.setMenu (menu);
            // java.sql.Date built from the current milliseconds. On a new row the create and
            // update dates are both set to now, and the optimistic lock starts at 0.
            userMenu.setCreateDate (new Date (new java.util.Date ().getTime ()) );
            userMenu.setUpdateDate (new Date (new java.util.Date ().getTime ()) );
            userMenu.setUpdateUser (GCSS_USER_ID);
            userMenu.setUpdateProgram (GCSS_USER_ID);
            userMenu.setOptimistLock (0L);

            userMenu.insert (connection);

        } else {

            // update menu
            userMenu.setMenu (menu);
            userMenu.setUpdateDate (new Date (new java.util.Date ().getTime ()) );
            userMenu.setUpdateUser (GCSS_USER_ID);
            userMenu.setUpdateProgram (GCSS_USER_ID);

            try {

                // When the update raises GcgcCorruptedRegisterException, the exception is printed
                // to standard error and swallowed, so the old menu stays stored while
                // generateUsersUIAuthorizations still returns 0.
                userMenu.update (connection);

            } catch (GcgcCorruptedRegisterException e) {
                System.err.println ( getClass ().getName () + ".updateUsersMenu() : " + e.toString());
            }
        }
      }
    }    // updateUsersMenu

    protected void updateUsersRemoteMethodsAuthorizations (Connection connection, long userId) throws SQLException {

        // get authorized remote methods
        Vector methods = getAuthorizedRemoteMethods (connection, userId);
        // Null means the read failed, so this throws before any row is deleted. An empty list
        // instead clears every remote-method grant of the user.
        if (null == methods)
            throw new SQLException (getClass ().getName () + ".updateUsersRemoteMethodsAuthorizations(): can't read authorized remote methods. User id = " + userId);

        // delete user's acess for remote methods
        deleteUsersRMAuthorizatios (connection, userId);

        // create new authorizations
        insertRMAuthorizations (connection, userId, methods);

    }    // updateUsersRemoteMethodsAuthorizations

    /**
     * Inserts one row per id. Elements must be Strings, which matches getString in
     * getAuthorizedRemoteMethods, and UNION there already removed duplicate ids. If an insert
     * throws partway through, the rows inserted before it stay.
     */
    private void insertRMAuthorizations (Connection connection, long userId, Vector methodIdList) throws SQLException {

    GcssUserRemoteMethod insertAutho = null;

    int methodsCount = methodIdList.size ();
    String methodId = null;

    for (int i = 0; i < methodsCount; i ++) {

        // get a methodId
        methodId = (String) methodIdList.elementAt (i);

        // insert the methodId for the user
        insertAutho = new GcssUserRemoteMethod ();
        insertAutho.setUserId (userId);
        insertAutho.setRemoteMethodId (methodId);

        insertAutho.setCreateDate (new Date (new java.util.Date ().getTime ()) );
        insertAutho.setUpdateDate (new Date (new java.util.Date ().getTime ()) );
        insertAutho.setUpdateUser (GCSS_USER_ID);
        // Unlike the menu rows, these rows record the class name rather than GCSS_USER_ID as the
        // update program.
        insertAutho.setUpdateProgram (this.getClass().getName());
        insertAutho.setOptimistLock (0L);

        insertAutho.insert (connection);

    }    // for each authorization
    }    // insertRMAuthorizations

    private void deleteUsersRMAuthorizatios (Connection connection, long userId) throws SQLException {

        // The filter is built by concatenating a long, so it only ever contains digits. Every
        // grant row of the user is fetched and then deleted one by one.
        Vector authorizations = GcssUserRemoteMethod.search (connection, " USER_ID = " + userId, null);

        int authoCount = authorizations.size ();
        GcssUserRemoteMethod deleteAutho = null;

        for (int i = 0; i < authoCount; i ++) {

            deleteAutho = (GcssUserRemoteMethod) authorizations.elementAt (i);

            // A corrupted-register error is printed and the loop moves on, so that row can remain
            // next to the rows inserted afterwards.
            try {

                deleteAutho.delete (connection);

            } catch (GcgcCorruptedRegisterException e) {
                System.err.println ( getClass ().getName () + ".deleteUsersRMAuthorizatios(): " + e.toString());
            }
        }    // for each authorization
    }    // deleteUsersRMAuthorizatios

    private void deleteUsersQueryAuthorizations (Connection connection, long userId) throws SQLException {
      // Repeats the main-user check, so for any other user nothing is deleted.
      if (GcssUserFunctionalGroupHelper.isMainUserInGroup (connection, userId)) {
        Vector authorizations = GcssUserQuery.search (connection, " USER_ID = " + userId, null);

        int authoCount = authorizations.size ();
        GcssUserQuery deleteAutho = null;

        for (int i = 0; i < authoCount; i ++) {

            deleteAutho = (GcssUserQuery) authorizations.elementAt (i);

            try {

                deleteAutho.delete (connection);

            } catch (GcgcCorruptedRegisterException e) {
                System.err.println ( getClass ().getName () + ".deleteUsersQueryAuthorizations(): " + e.toString());
            }
        }    // for each authorization
    }
    }

    private void insertQueryAuthorizations (Connection connection, long userId, Vector queryIdList) throws SQLException {
      // Elements are cast to Long, which matches the getLong values collected by
      // getAuthorizedQuerys. Nothing is inserted for a user who is not the main user.
      if (GcssUserFunctionalGroupHelper.isMainUserInGroup (connection, userId)) {

        GcssUserQuery insertAutho = null;

        int queryCount = queryIdList.size ();
        Long queryId = null;

        for (int i = 0; i < queryCount; i ++) {

            // get a queryId
            queryId = (Long) queryIdList.elementAt (i);

            // insert the queryId for the user
            insertAutho = new GcssUserQuery ();
            insertAutho.setUserId (userId);
            insertAutho.setQueryId (queryId);

            insertAutho.setCreateDate (new Date (new java.util.Date ().getTime ()) );
            insertAutho.setUpdateDate (new Date (new java.util.Date ().getTime ()) );
            insertAutho.setUpdateUser (GCSS_USER_ID);
            insertAutho.setUpdateProgram (this.getClass().getName());
            insertAutho.setOptimistLock (0L);

            insertAutho.insert (connection);
          }     // for each queryId
      }     // main user of group
    }    // insertQueryAuthorizations

    /**
     * Only this user's own group rows are read, with no main-user lookup. Duplicates are dropped
     * with a linear contains check that compares Long values, so rows for groups 7, 7 and 9 give
     * the list [7, 9].
     */
    private Vector getUsersFunctionalGroups (Connection connection, long userId) throws SQLException {

        Vector groups = new Vector();
        Vector userFiuncGroupRegistry = GcssUserFunctionalGroup.search (connection, " USER_ID = " + userId, null);

        int regCount = userFiuncGroupRegistry.size ();
        GcssUserFunctionalGroup reg = null;
        Long groupId = null;

        for (int i = 0; i < regCount; i ++) {
            reg = (GcssUserFunctionalGroup) userFiuncGroupRegistry.elementAt (i);
            groupId = new Long (reg.getFunctionalGroupId ());

            // removing repeated id
            if (false == groups.contains (groupId))
                groups.addElement (groupId);
        }

        return groups;
    }    // getUsersFunctionalGroups

    /**
     * Runs one search per group and merges the process ids without repeats. groups must hold Long
     * elements, and an SQLException from any search aborts the whole call.
     */
    private Vector getAuthorizedFuncionalProcesses (Connection connection, Vector groups) throws SQLException {

        Vector processes = new Vector();
        Vector regs = null;
        long count = groups.size ();
        long groupId = 0L;
        int regCount =  - 1;
        GcssFuncProcFuncGroup funcGroupProc = null;
        Long procId = null;

        for (int i = 0; i < count; i ++) {

            groupId = ( (Long) groups.elementAt (i)).longValue ();
            regs = GcssFuncProcFuncGroup.search (connection, " FUNCTIONAL_GROUP_ID = " + groupId, null);
            regCount = regs.size ();

            for (int j = 0; j < regCount; j ++) {
                funcGroupProc = (GcssFuncProcFuncGroup) regs.elementAt (j);
                procId = new Long (funcGroupProc.getFunctionalProcessId ());

                // removing repeated id
                if (false == processes.contains (procId))
                    processes.addElement (procId);

            }   // for process each group

        }   // for each group

        return processes;
    }    // getAuthorizedFuncionalProcesses

    /**
     * Collects the distinct action ids of all processes. A failed search for one process is logged
     * and that process contributes nothing, so the list can be incomplete without the caller being
     * told.
     */
    private Vector getAuthorizedActions (Connection connection, Vector processes) {

        Vector actions = new Vector();
        long count = processes.size ();
        long processId = 0L;
        Vector vProcessActions = null;
        int actionCount = 0;
        GcssFunctionalProcessAction processAction = null;
        Long actionId = null;

        for (int i = 0; i < count; i ++) {

            processId = ( (Long) processes.elementAt (i)).longValue ();

            try {

                vProcessActions = GcssFunctionalProcessAction.search (connection,
                    " FUNCTIONAL_PROCESS_ID = " + processId,
                    null);
                actionCount = vProcessActions.size ();

                for (int j = 0; j < actionCount; j ++) {

                    processAction = (GcssFunctionalProcessAction) vProcessActions.elementAt (j);
                    actionId = new Long (processAction.getActionId ());

                    // removing repeated id
                    if (false == actions.contains (actionId))
                        actions.addElement (actionId);
                }

            } catch (SQLException e) {
                System.err.println ( getClass ().getName () + ".getActions() : " + e.toString());
            }
        }   // for each authorized process

        return actions;
    }

    /**
     * Same shape as getAuthorizedActions, but for conversation ids: an error on one process is
     * logged, that process is skipped, and the remaining processes are still read.
     */
    private Vector getAuthorizedConversations (Connection connection, Vector processes) {

        Vector conversations = new Vector();
        int count = processes.size ();
        long processId = 0L;
        Vector vProcessConversation = null;
        int convCount = 0;
        GcssFuncProcessConversation conv = null;
        Long convId = null;

        for (int i = 0; i < count; i ++) {

            processId = ( (Long) processes.elementAt (i)).longValue ();

            try {

                vProcessConversation = GcssFuncProcessConversation.search (connection,
                    " FUNCTIONAL_PROCESS_ID = " +
                    processId, null);
                convCount = vProcessConversation.size ();

                for (int j = 0; j < convCount; j ++) {

                    conv = (GcssFuncProcessConversation) vProcessConversation.elementAt (j);
                    convId = new Long (conv.getConversationId ());

                    // removing repeated id
                    if (false == conversations.contains (convId))
                        conversations.addElement (convId);

                }
            } catch (SQLException e) {
                System.err.println ( getClass ().getName () + ".getConversations() : " + e.toString());
            }
        }   // for each authorized process

        return conversations;
    }

    /**
     * Collects the query ids granted through the main user's groups, both via actions and via
     * conversations. UNION removes ids that appear in both branches. On an SQLException, null is
     * returned.
     */
    private Vector getAuthorizedQuerys (Connection connection, long userId) {

    java.sql.Statement stmt = null;
    ResultSet rset = null;
    String query = " ";


        Vector authorization = new Vector();

        try {
          // A negative id skips the query entirely, and an empty, non-null list is returned, so
          // the caller then deletes all of the user's query grants and inserts none.
          long mainUserId = GcssUserFunctionalGroupHelper.getMainUserInGroupOrHimself (connection, userId);
          if (mainUserId >= 0) {

             stmt = connection.createStatement ();
             // Both branches are filtered by the resolved main user id, so a member of a group
             // receives the grants of that group's main user.
             query = "SELECT AQ.QUERY_ID " +
                     "FROM " +
                     "GCSS_ACTION_QUERY AQ, " +
                     "GCSS_FUNCTIONAL_PROCESS_ACTION PA, " +
                     "GCSS_FUNC_PROC_FUNC_GROUP GP, " +
                     "GCSS_USER_FUNCTIONAL_GROUP UG " +
                     "WHERE " +
                     "PA.ACTION_ID=AQ.ACTION_ID " +
                     "AND GP.FUNCTIONAL_PROCESS_ID=PA.FUNCTIONAL_PROCESS_ID " +
                     "AND UG.FUNCTIONAL_GROUP_ID=GP.FUNCTIONAL_GROUP_ID " +
                     "AND UG.USER_ID=" + mainUserId + " " +
                     "UNION " +
                     "SELECT " +
                     "CQ.QUERY_ID " +
                     "FROM " +
                     "GCSS_CONVERSATION_QUERY CQ, " +
                     "GCSS_FUNC_PROCESS_CONVERSATION PC, " +
                     "GCSS_FUNC_PROC_FUNC_GROUP GP, " +
                     "GCSS_USER_FUNCTIONAL_GROUP UG " +
                     "WHERE " +
                     "PC.CONVERSATION_ID=CQ.CONVERSATION_ID " +
                     "AND GP.FUNCTIONAL_PROCESS_ID=PC.FUNCTIONAL_PROCESS_ID " +
                     "AND UG.FUNCTIONAL_GROUP_ID=GP.FUNCTIONAL_GROUP_ID " +
                     "AND UG.USER_ID=" +
                     mainUserId + " ";

             rset = stmt.executeQuery (query);

             // reading all queries
             while (rset.next()) {

                // inserting new query id in the vector
                authorization.addElement (new Long (rset.getLong (1)));

            }   // iterating in the queries resultset
          }     // main user
        }
        catch (SQLException e) {
                System.err.println ( getClass ().getName () + ".getAuthorizedQuerys: " + e.toString());
                authorization = null;
        }
        finally {
            // The result set and statement are closed here whether or not the query succeeded,
            // ignoring any errors from closing. The connection belongs to the caller and is left
            // open.
            try { if (null != rset) rset.close (); } catch (SQLException e) { }
            try { if (null != stmt) stmt.close (); } catch (SQLException e) { }
        }

        return authorization;
    }

    /**
     * Collects the distinct report template ids of the given processes. A failed search for one
     * process is logged and that process is skipped, in the same way as for conversations.
     */
    private Vector getAuthorizedReportTemplate (Connection connection, Vector processes) {

        Vector templates = new Vector();
        int tempCount = processes.size ();
        long processId = 0L;
        Vector processTemplates = null;
        int count = 0;
        GcssFuncProcReportTemplate proc = null;
        Long tempId = null;

        for (int i = 0; i < tempCount; i ++) {

            processId = ( (Long) processes.elementAt (i)).longValue ();

            try {

                processTemplates = GcssFuncProcReportTemplate.search (connection,
                    " FUNCTIONAL_PROCESS_ID = " +
                    processId, null);
                count = processTemplates.size ();

                for (int j = 0; j < count; j ++) {

                proc = (GcssFuncProcReportTemplate) processTemplates.elementAt (j);
                tempId = new Long (proc.getReportTemplateId ());

                    // removing repeated id
                    if (false == templates.contains (tempId))
                        templates.addElement (tempId);

                }   // for each Report
            }

            catch (SQLException e) {
                System.err.println ( getClass ().getName () + ".getConversations() : " + e.toString());
            }
        }   // for each authorized process

        return templates;
    }

    /**
     * Same shape as getAuthorizedQuerys, but the remote method ids are read as strings. No main
     * user gives an empty list; an SQL error gives null.
     */
    private Vector getAuthorizedRemoteMethods (Connection connection, long userId) {

    java.sql.Statement stmt = null;
    ResultSet rset = null;
    String query = " ";


        Vector authorization = new Vector();

        try {

          // A negative main user id yields an empty list, and
          // updateUsersRemoteMethodsAuthorizations then removes all of the user's remote-method
          // grants.
          long mainUserId = GcssUserFunctionalGroupHelper.getMainUserInGroupOrHimself (connection, userId);
          if (mainUserId >= 0) {

             stmt = connection.createStatement ();
             query = "SELECT AM.REMOTE_METHOD_ID " +
                     "FROM " +
                     "GCSS_ACTION_REMOTE_METHOD AM, " +
                     "GCSS_FUNCTIONAL_PROCESS_ACTION PA, " +
                     "GCSS_FUNC_PROC_FUNC_GROUP GP, " +
                     "GCSS_USER_FUNCTIONAL_GROUP UG " +
                     "WHERE " +
                     "PA.ACTION_ID=AM.ACTION_ID " +
                     "AND GP.FUNCTIONAL_PROCESS_ID=PA.FUNCTIONAL_PROCESS_ID " +
                     "AND UG.FUNCTIONAL_GROUP_ID=GP.FUNCTIONAL_GROUP_ID " +
                     "AND UG.USER_ID=" + mainUserId + " " +
                     "UNION " +
                     "SELECT " +
                     "CR.REMOTE_METHOD_ID " +
                     "FROM " +
                     "GCSS_CONVERSA_REMOTE_METHOD CR, " +
                     "GCSS_FUNC_PROCESS_CONVERSATION PC, " +
                     "GCSS_FUNC_PROC_FUNC_GROUP GP, " +
                     "GCSS_USER_FUNCTIONAL_GROUP UG " +
                     "WHERE " +
                     "PC.CONVERSATION_ID=CR.CONVERSATION_ID " +
                     "AND GP.FUNCTIONAL_PROCESS_ID=PC.FUNCTIONAL_PROCESS_ID " +
                     "AND UG.FUNCTIONAL_GROUP_ID=GP.FUNCTIONAL_GROUP_ID " +
                     "AND UG.USER_ID=" +
                     mainUserId + " ";

             rset = stmt.executeQuery (query);

             // reading all remote methods
             while (rset.next()) {

                // inserting new remote method in the vector
                authorization.addElement (rset.getString (1));

            }   // iterating in the remote methods resultset
         }     // main user
        }
        catch (SQLException e) {
                System.err.println ( getClass ().getName () + ".getAuthorizedRemoteMethods: " + e.toString());
                authorization = null;
        }
        finally {
            // The result set and statement are always closed, with close errors ignored. The
            // caller's connection is not touched.
            try { if (null != rset) rset.close (); } catch (SQLException e) { }
            try { if (null != stmt) stmt.close (); } catch (SQLException e) { }
        }

        return authorization;
    }    // getAuthorizedRemoteMethods

}    // SecurityConfigUpdater
