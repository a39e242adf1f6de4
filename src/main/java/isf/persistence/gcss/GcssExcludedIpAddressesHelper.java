package isf.persistence.gcss;

import isf.db.Pool;
import isf.util.StringHelper;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Vector;

/**
 * GcssExcludedIpAddressesHelper is an utility class of exclusive static methods to handle IP addresses
 * exclusion data operations.
 *
 *
 */
public class GcssExcludedIpAddressesHelper {


  /**
   * This method inserts a new excluded IP address in the excluded IP addresses table.
   * Before concluding this method returns the database connection to the pool at a finally clause.
   *
   * @param hostId                host ID
   * @param updateUser            username of the commiting user
   * @param updateProgram         program ID
   * @param ipAddress             internet address target to protection
   * @param quarantineBlockDays   number of days of quarantine block,
   *                              counted from the present day (to the time of the call)
   *
   * @throws SQLException         if there is any error during database connection or operation
   */
  public static void insertNewExcludedIpAddress(final String hostId, final String updateUser,
                                                final String updateProgram, final String ipAddress,
                                                final int quarantineBlockDays)
    throws SQLException {
      final String methodName = "isf.persistence.gcss.GcssExcludedIpAddressesHelper.insertNewExcludedIpAddress";
      final Pool pool = Pool.getInstance();
      final Connection c = pool.getConnection(hostId, methodName);
      // The creation and update timestamp is assigned just before the record is filled.
      Date date = null;

      //Calculate exclusion expiration date
      final Calendar expiryCal = Calendar.getInstance();
      // Expiry is the current date and time plus the given number of days, with Calendar rolling
      // over months and years. For example, 30 gives the same time of day 30 days later, and 0
      // expires immediately.
      expiryCal.add(Calendar.DATE, quarantineBlockDays);
      // Converting through milliseconds keeps the time of day in the java.sql.Date value.
      final Date expiryDate = new Date(expiryCal.getTime().getTime());

      //Persist the excluded IP address
      final GcssExcludedIpAddresses gcssExcludedIpAddresses = new GcssExcludedIpAddresses();
      date = new Date(System.currentTimeMillis());
      gcssExcludedIpAddresses.setCreateDate(date);
      gcssExcludedIpAddresses.setUpdateDate(date);
      gcssExcludedIpAddresses.setUpdateUser(updateUser);
      gcssExcludedIpAddresses.setUpdateProgram(updateProgram);
      gcssExcludedIpAddresses.setUntil(expiryDate);
      gcssExcludedIpAddresses.setIpAddress(ipAddress);
      try {
        // Only the insert touches the database, so only it sits inside the try block.
        gcssExcludedIpAddresses.insert(c);
        c.commit();
      }
      catch(final SQLException sqle) {
        c.rollback();
        throw sqle;
      }
      finally {
        pool.freeConnection(hostId, methodName, c);
      }
  }


  /**
   * This method selects all un-expired excluded IP addresses from the excluded table.
   * Before concluding this method returns the database connection to the pool at a finally clause.
   *
   * @param hostId                    host ID
   * @param referenceDateTime         date time of reference of expiration check
   *
   * @return                          a vector of GcssExcludedIpAddresses objects corresponding to all non-expired exclusions
   * @throws SQLException             if there is any error during database connection or operation
   */
  public static Vector getAll(final String hostId, final Date referenceDateTime)
    throws SQLException {
      Connection c = null;
      final Pool pool = Pool.getInstance();
      c = pool.getConnection(hostId,
                              "isf.persistence.gcss.GcssExcludedIpAddressesHelper.getAll");
      // The reference date is rendered as YYYYMMDD and compared with UNTIL. Because the comparison
      // is strictly greater, rows expiring on the reference day are left out.
      final String minUntil = StringHelper.convertDateToYYYYMMDD(referenceDateTime);
      final String whereClause = "UNTIL>'" + minUntil + "'";
      try {
        return GcssExcludedIpAddresses.search(c, whereClause, null);
      }
      catch(final SQLException sqle) {
        // The where clause is logged before rethrowing so the failing filter can be identified.
        Log.getInstance().error("Error executing GcssExcludedIpAddresses.search with where="
                                  + whereClause);
        sqle.printStackTrace();
        throw sqle;
      }
      finally {
        pool.freeConnection(hostId,
                              "isf.persistence.gcss.GcssExcludedIpAddressesHelper.getAll",
                              c);
      }
  }

}
