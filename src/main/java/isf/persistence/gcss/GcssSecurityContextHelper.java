package isf.persistence.gcss;

import isf.db.Pool;
import isf.domain.gcss.SecurityContextInfo;
import isf.persistence.GcgcCorruptedRegisterException;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Vector;

/**
 * This class provides a set of utility methods to be used in dealing with security contexts
 * data.
 *
 *
 */
public class GcssSecurityContextHelper {


  /**
   * This method retrieves all information about stored security contexts whose server exists.
   *
   * @param hostId        host ID
   *
   * @return              a vector with the persisted security contexts information
   * @throws SQLException if there is any error during database connection or operation
   */
  public static Vector getAll(final String hostId)
    throws SQLException {
      Connection c = null;
      final Pool pool = Pool.getInstance();
      // The connection is taken before the try block; the finally block returns it on every path
      // after that.
      c = pool.getConnection(hostId, "isf.persistence.gcss.GcssSecurityContextHelper.getAll()");
      // The result starts empty and is returned even when no contexts are stored.
      final Vector securityContextsInfo = new Vector();
      try {
        //Retrieve all records
        final Vector gcssSecurityContexts = GcssSecurityContext.search(c, "", "");
        //Check the existence of the corresponding server and provide information when it exists
        final int numEntries = gcssSecurityContexts.size();
        for(int i = 0; i < numEntries; i++) {
          final GcssSecurityContext gcssSecurityContext = (GcssSecurityContext) gcssSecurityContexts.elementAt(i);
          // A context whose server lookup throws RecordNotFoundException or
          // IllegalArgumentException is left out, and the remaining contexts are still processed.
          try {
            //Search server
            GcssServerHelper.searchServerById(gcssSecurityContext.getServerId(), c);
            //Insert information about this security context in the vector
            final SecurityContextInfo securityContextInfo = new SecurityContextInfo(gcssSecurityContext.getContextId());
            // Only the context ID is carried into the result.
            securityContextsInfo.addElement(securityContextInfo);
          }
          catch(final RecordNotFoundException rnfe) {
          }
          catch(final IllegalArgumentException iae) {
          }
        }
      }
      catch(final SQLException sqle) {
        // Nothing is written here, so the exception is rethrown without a rollback.
        throw sqle;
      }
      finally {
        pool.freeConnection(hostId, "isf.persistence.gcss.GcssSecurityContextHelper.getAll", c);
      }

      return securityContextsInfo;
  }


  /**
   * This method inserts a record containing a security context and its location (by means of the
   * host name). Before inserting a new record, the existence of a previous one with the same
   * security context ID is verified. If such a previous record is found then its update information
   * will be refreshed. Before concluding its operation this method returns the
   * database connection to the pool at a finally clause.
   *
   * @param hostId            host ID
   * @param updateUser        username of the committer user
   * @param updateProgram     program ID
   * @param targetHostName    host name
   * @param securityContextId security context ID
   *
   * @throws SQLException                         if there is any error during database operation
   * @throws GcgcCorruptedRegisterException       if there is more than one security context with the supplied ID
   * @throws RecordNotFoundException              if the matching host name is not found
   */
  public static void insertSecurityContext(final String hostId, final String updateUser,
                                                final String updateProgram, final String targetHostName,
                                                final String securityContextId)
    throws SQLException, GcgcCorruptedRegisterException, RecordNotFoundException {
      Connection c = null;
      final Pool pool = Pool.getInstance();
      c = pool.getConnection(hostId, "isf.persistence.gcss.GcssSecurityContextHelper.insertSecurityContext()");
      try {
        //Determine if the security context ID is available in our database
        final GcssSecurityContext persistedGcssSecurityContext = GcssSecurityContext.read(c, securityContextId);

        //Update return value information
        final Date date = new Date(System.currentTimeMillis());
        // For an existing context, only the audit fields are refreshed; its server ID stays as
        // stored, even when targetHostName differs.
        if(persistedGcssSecurityContext != null)  {
          //Update record
          persistedGcssSecurityContext.setUpdateDate(date);
          persistedGcssSecurityContext.setUpdateUser(updateUser);
          persistedGcssSecurityContext.setUpdateProgram(updateProgram);
          persistedGcssSecurityContext.update(c);
        }
        else {
          //Search for an existing host
          final long serverId = GcssServerHelper.searchServerByName(targetHostName, c);

          //Insert a new security context record
          final GcssSecurityContext gcssSecurityContext = new GcssSecurityContext();
          gcssSecurityContext.setCreateDate(date);
          gcssSecurityContext.setUpdateDate(date);
          gcssSecurityContext.setUpdateUser(updateUser);
          gcssSecurityContext.setUpdateProgram(updateProgram);
          // A new row starts its optimistic lock counter at zero.
          gcssSecurityContext.setOptimistLock(0L);
          gcssSecurityContext.setContextId(securityContextId);
          gcssSecurityContext.setServerId(serverId);
          gcssSecurityContext.insert(c);
        }
        c.commit();
      }
      catch(final SQLException sqle) {
        c.rollback();
        throw sqle;
      }
      catch(final GcgcCorruptedRegisterException gcre) {
        // A corrupted register is rolled back before it is rethrown, like SQL errors.
        c.rollback();
        throw gcre;
      }
      finally {
        //Close connection
        pool.freeConnection(hostId, "isf.persistence.gcss.GcssSecurityContextHelper.insertSecurityContext", c);
      }
  }


  /**
   * This method removes a security context information from the security context table.
   * If no matching entry is detected, then no action will be taken.
   * Before concluding this method returns the database connection to the pool at a finally clause.
   *
   * @param hostId                                host ID
   * @param securityContextId                     security context ID
   * @throws SQLException                         if there is any error during database operation
   * @throws GcgcCorruptedRegisterException       if the securityContextId is an ambiguous ID
   */
  public static void removeSecurityContext(final String hostId,
                                                final String securityContextId)
    throws SQLException, GcgcCorruptedRegisterException {
      final Pool pool = Pool.getInstance();
      Connection c = null;
      c = pool.getConnection(hostId, "isf.persistence.gcss.GcssSecurityContextHelper.removeRecord()");
      try {
        // When no context matches, nothing is deleted and no error is raised.
        final GcssSecurityContext gcssSecurityContext = GcssSecurityContext.read(c, securityContextId);
        if(gcssSecurityContext != null) {
          gcssSecurityContext.delete(c);
        }
        c.commit();
      }
      catch(final SQLException sqle) {
        c.rollback();
        throw sqle;
      }
      finally {
        //Close connection
        pool.freeConnection(hostId, "isf.persistence.gcss.GcssSecurityContextHelper.removeSecurityContext", c);
      }
  }

}
