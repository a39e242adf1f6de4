/*
 * Holds this deployment's organization code, read as organization_code from the class's properties
 * file, and the matching organization id, which is looked up in the database once at construction.
 * getInstance builds the object lazily under a lock and caches it unless the lookup failed with an
 * SQLException. In that case the caller still receives the instance, but the next call builds a
 * new one. When the code is missing or unknown, it is left null and both getters throw
 * IllegalStateException.
 */
package isf.domain.gcxs;

import isf.db.Pool;
import isf.persistence.gcxs.GcxsOrganizationHelper;
import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_String;
import isf.util.log.Log;

import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;

class Organization
{

  /**
   * Written only inside the lock; volatile lets the unlocked first read in getInstance see a fully
   * built object.
   */
  private static volatile Organization instance   = null;
  private boolean             bLoadFailed = false;
  private long                lOrganizationId  = -1L;
  private String              strOrganizationCode = null;

  private static Object       oCriticalRegion = new Object();

  /**
   * The order matters: loadOrganizationInfo needs the code that loadProperties reads.
   */
  private Organization()
  {
    loadProperties();
    loadOrganizationInfo();
  }

  public static Organization getInstance()
  {
    Organization organization = instance;
    if (organization == null)
    {
      synchronized (oCriticalRegion)
      {
        organization = instance;
        if (organization == null)
        {
          organization = new Organization();
          // Only an SQL failure sets bLoadFailed. An instance whose code is missing or unknown is
          // still cached, so its getters keep throwing on every later call.
          if (!organization.bLoadFailed)
          {
            instance = organization;
          }
        }
      }
    }
    return organization;
  }

  /**
   * The first call stores the resolved class in the static organizationClass through classForName,
   * and later calls reuse it; that class decides which properties URL is read.
   */
  private void loadProperties()
  {
    // Getting configurator.
    final URL url  = PropertiesHelper.getTypicalPropertiesURL
      ((organizationClass == null) ? (organizationClass = classForName("isf.domain.gcxs.Organization"))
       : organizationClass);
    final PropertiesLoader
      configurator   = PropertiesLoader.getInstance();
    strOrganizationCode = (String) PropertiesHelper.getAllValues(
      configurator.getProperties(url),
      new PropertyInfo[] { new PropertyInfo_String("organization_code", null) })[0];
  }

  static Class organizationClass;

  private void loadOrganizationInfo()
  {
    if (strOrganizationCode == null)
    {
      Log.getInstance().error(
        "Invalid security configuration file. No organization code specified");
      return;
    }

    strOrganizationCode = strOrganizationCode.trim();

    // Get a connection pool.
    Connection connection = Pool.getInstance().getConnection(
      DatabaseProfile.getInstance().getDatabaseProfile(),
      "Organization.loadOrganizationInfo");

    try
    {
      // Work in transaction mode.
      connection.setAutoCommit(false);

      // An unknown code clears strOrganizationCode, so both getters throw afterwards;
      // lOrganizationId keeps its initial -1 in that case and after an SQL error.
      lOrganizationId =
        GcxsOrganizationHelper.getOrganizationId(connection,
        strOrganizationCode.trim());
    }
    catch (SQLException sqlException)
    {
      Log.getInstance().error(sqlException.toString());
      strOrganizationCode = null;
      bLoadFailed = true;
    }
    catch (GcxsOrganizationHelper.UnknownOrganizationException unknownOrganizationException)
    {
      Log.getInstance().error(
        "Can't find organization for code " +
        strOrganizationCode + ". ");
      strOrganizationCode = null;
    }
    finally
    {
      if (connection != null)
      {
        Pool.getInstance().freeConnection(
          DatabaseProfile.getInstance().getDatabaseProfile(),
          "Organization.loadOrganizationInfo",
          connection);
      }
    }
  }

  /**
   * The check is on the code rather than the id, because every failed load nulls the code while
   * the id can still be -1.
   */
  public long getOrganizationId()
  {
    if (strOrganizationCode == null)
    {
      Log.getInstance().error(
        "Invalid security configuration file. No organization code specified");
      throw new IllegalStateException(
        "Invalid security configuration file.");
    }
    return lOrganizationId;
  }

  public String getOrganizationCode()
  {
    if (strOrganizationCode == null)
    {
      Log.getInstance().error("Invalid security configuration file. No organization code specified");
      throw new IllegalStateException("Invalid security configuration file.");
    }
    return strOrganizationCode;
  }

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, which is an Error, so loadProperties
   * needs no checked-exception handling.
   */
  static Class classForName(String className)
  {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
