package isf.persistence.gcss;

import isf.db.Pool;
import isf.domain.gcss.GrantedSession;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.servlets.User;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;

/**
 * GcssActiveSessionsHelper is an utility class to handle session registration, update and de-registration data
 * operations.
 *
 *
 */
public class GcssActiveSessionsHelper {


  /**
   * This method inserts a new granted session in the session table. Before concluding it will return
   * the shared database connection to the connection pool.
   *
   * @param poolName          connection pool name
   * @param updateUser        username of the commiting user
   * @param updateProgram     program ID
   * @param hostId            computer ID
   * @param sessionId         session identification
   * @param user              object containing information of target user
   * @param remoteAddress     remote address
   *
   * @return                                      the granted session object
   * @throws SQLException                         if there is any error during database connection or operation
   *
   */
  public static GrantedSession insertActiveSession(final String poolName, final String updateUser,
                                                    final String updateProgram, final String hostId,
                                                    final String sessionId, final User user,
                                                    final String remoteAddress)
    throws SQLException {
      // The datasource name is built from the class and method names so the pool can attribute the
      // borrowed connection.
      final String abstractClassName = "isf.persistence.gcss.GcssActiveSessionsHelper";
      final String methodName = ".insertActiveSession";
      final String datasourceName = abstractClassName + methodName;
      final Pool pool = Pool.getInstance();
      // The connection is taken before the try block, so if getConnection throws there is nothing
      // to roll back or free.
      final Connection connection = pool.getConnection(poolName, datasourceName);
      try {
        // This delegates to the connection overload, which neither commits nor frees; this method
        // owns both steps.
        final GrantedSession grantedSession = GcssActiveSessionsHelper.insertActiveSession(connection,
                                                                                    updateUser,
                                                                                    updateProgram,
                                                                                    hostId, sessionId,
                                                                                    user, remoteAddress);
        //Commit
        connection.commit();
        // The commit happens before the finally block hands the connection back, so the pool
        // receives it with the session row already persisted.
        return grantedSession;
      }
      catch(final SQLException sqle) {
        // Roll back before rethrowing, so a half-written row is not left pending on a connection
        // that returns to the pool.
        connection.rollback();
        throw sqle;
      }
      finally {
        // This runs on success and on failure alike, so the borrowed connection is always returned
        // to the pool.
        pool.freeConnection(poolName, datasourceName, connection);
      }
  }


  /**
   * This method inserts a new granted session in the session table,
   * but does not commit the transaction and does not return the database connection to the connection pool.
   *
   * @param connection        shared database connection
   * @param updateUser        username of the commiting user
   * @param updateProgram     program ID
   * @param hostId            computer ID
   * @param sessionId         session identification
   * @param user              object containing information of target user
   * @param remoteAddress     remote address
   *
   * @return                                      the granted session object
   * @throws SQLException                         if there is any error during database operation
   *
   */
  public static GrantedSession insertActiveSession(final Connection connection, final String updateUser,
                                                    final String updateProgram, final String hostId,
                                                    final String sessionId, final User user,
                                                    final String remoteAddress)
    throws SQLException {
      //Create a new granted session object
      final Date date = new Date(System.currentTimeMillis());
      // One timestamp feeds every date of both the returned object and the row, so creation,
      // assignment and last activity match exactly.
      final GrantedSession grantedSession = new GrantedSession(hostId, sessionId, user, remoteAddress, date, date);

      //Persist a new active session record
      final GcssActiveSessions gcssActiveSessions = new GcssActiveSessions();
      gcssActiveSessions.setCreateDate(date);
      gcssActiveSessions.setUpdateDate(date);
      gcssActiveSessions.setUpdateUser(updateUser);
      gcssActiveSessions.setUpdateProgram(updateProgram);
      // A new row starts its optimistic lock counter at zero.
      gcssActiveSessions.setOptimistLock(0L);
      gcssActiveSessions.setUserId(user.getId());
      gcssActiveSessions.setSessionId(sessionId);
      gcssActiveSessions.setLastRecordedActivityDate(date);
      gcssActiveSessions.setAssignmentDate(date);
      // The messaging service port is stored as null when the session is registered.
      gcssActiveSessions.setNullMessagingServicePort();
      gcssActiveSessions.setIpAddress(remoteAddress);
      // The host ID is stored as the row's authority ID.
      gcssActiveSessions.setAuthorityId(hostId);
      // The insert runs on the caller's connection; committing, rolling back and freeing it are
      // the caller's job.
      gcssActiveSessions.insert(connection);

      // The returned object is built from the parameters, not read back from the table.
      return grantedSession;
  }


  /**
   * This method removes a session from the session table unless it is registered as an eternal session.
   * Before concluding this method returns the database connection to the pool at a finally clause.
   *
   * @param hostId            computer ID
   * @param sessionId         session identification
   *
   * @return                                      <i>true</i> when the users session was deleted;
   *                                              <i>false</i> otherwise
   * @throws SQLException                         if there is any error during database connection or operation
   * @throws GcgcCorruptedRegisterException       if there is more than one session with the supplied session ID in the session table
   *
   */
  public static boolean removeActiveSession(final String hostId,
                                              final String sessionId)
    throws SQLException, GcgcCorruptedRegisterException {
      // This stays true when no session row exists, so a missing session is reported as deleted.
      boolean deleted = true;
      final String datasourceName = "isf.persistence.gcss.GcssActiveSessionsHelper.removeRecord()";
      final Pool pool = Pool.getInstance();
      final Connection c = pool.getConnection(hostId, datasourceName);
      try {
        //Read current active sessions information
        final GcssActiveSessions gcssActiveSessions = GcssActiveSessions.read(c, sessionId);
        //Delete it
        if(gcssActiveSessions != null) {
          // Sessions flagged eternal are kept and reported as not deleted; only other sessions are
          // deleted and committed.
          deleted = !(gcssActiveSessions.getIndEternal());
          if(deleted) {
            gcssActiveSessions.delete(c);
            //Commit changes
            c.commit();
          }
        }
      }
      catch(final SQLException sqle) {
        c.rollback();
        throw sqle;
      }
      catch(final GcgcCorruptedRegisterException gcre) {
        // A corrupted register (more than one row for the session ID) is also rolled back before
        // it is rethrown.
        c.rollback();
        throw gcre;
      }
      finally {
        pool.freeConnection(hostId, "isf.persistence.gcss.GcssActiveSessionsHelper.removeActiveSessions", c);
      }

      // This is false only when a matching row exists and is flagged eternal.
      return deleted;
  }


  /**
   * This method updates a session record in the session table.
   * Before concluding this method returns the database connection to the pool at a finally clause.
   *
   * @param hostId            computer ID
   * @param updateUser        username of the commiting user
   * @param updateProgram     program ID
   * @param sessionId         session identification
   *
   * @throws SQLException                         if there is any error during database connection or operation
   * @throws GcgcCorruptedRegisterException       if there is more than one session with the given session ID in the session table
   * @throws RecordNotFoundException              if no matching session is found in the database
   *
   */
  public static void updateActiveSession(final String hostId, final String updateUser,
                                                final String updateProgram, final String sessionId)
    throws SQLException, GcgcCorruptedRegisterException, RecordNotFoundException {
      final String datasourceName = "isf.persistence.gcss.GcssActiveSessionsHelper.updateActiveSession.updateActiveSession";
      final Pool pool = Pool.getInstance();
      final Connection c = pool.getConnection(hostId, datasourceName);
      try {
        //Update timestamp
        final Date date = new Date(System.currentTimeMillis());
        final GcssActiveSessions gcssActiveSessions = GcssActiveSessions.read(c, sessionId);
        // RecordNotFoundException is not caught below; it propagates after the finally block frees
        // the connection.
        if(gcssActiveSessions == null) {
          throw new RecordNotFoundException();
        }

        //Update value objects
        gcssActiveSessions.setUpdateDate(date);
        gcssActiveSessions.setUpdateUser(updateUser);
        gcssActiveSessions.setUpdateProgram(updateProgram);
        // The update date and the last activity date receive the same timestamp.
        gcssActiveSessions.setLastRecordedActivityDate(date);

        //Persist updated object
        gcssActiveSessions.update(c);
        c.commit();
      }
      catch(final SQLException sqle) {
        c.rollback();
        throw sqle;
      }
      finally {
        pool.freeConnection(hostId, "isf.persistence.gcss.GcssActiveSessionsHelper.updateActiveSession.updateActiveSession", c);
      }
  }

}
