/*
 * Checks every database profile it can find by borrowing one connection per profile from the Pool
 * singleton and running a short query on it. Profiles come from the property resources under
 * "isf.db" that define all four keys: driver, url, user and password. Each profile gets one
 * printed result line, and a summary line follows once all are done. The constructor does all the
 * work and counts failures in nErrors, which wasOK then reads. main runs one pass and exits with
 * status 1 when any profile failed.
 */
package isf.db;

import isf.util.IDirectoryBrowser;
import isf.util.NotAvailableURLBrowser;
import isf.util.PropertiesLoader;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class PoolTester
{
   /**
    * Test queries keyed by the lowercased, trimmed database product name, as testConnection looks
    * them up.
    */
   public static final Properties TEST_QUERYS = new Properties();
   public static final String TEST_QUERY_DEFAULT = "SELECT 1 FROM DUAL";
   private final static String TEST_KEY1 = "driver";
   private final static String TEST_KEY2 = "url";
   private final static String TEST_KEY3 = "user";
   private final static String TEST_KEY4 = "password";
   private final static String PROPERTIES_EXT = ".properties";

   static
   {
      TEST_QUERYS.setProperty("oracle", "SELECT 1 FROM DUAL");
      TEST_QUERYS.setProperty("mysql", "SELECT 1");
   }


   /**
    * Number of profiles whose connection could not be obtained or whose test query threw; zero
    * means every profile passed.
    */
   private int nErrors;

   public PoolTester()
      throws NotAvailableURLBrowser, IOException
   {
      Pool pool = Pool.getInstance();

      String[] aProfiles = getValidProfileNames();

      // Pool calls for getting and freeing a connection take a user name, so the tester sends
      // "isf.db.PoolTester.constructor" in both.
      String strUserName =
         new StringBuffer().append(this.getClass().getName()).append(".constructor").toString();

      nErrors = 0;

      for (int i = 0; i < aProfiles.length; i++)
      {
         String strProfile = aProfiles[i];

         int result = 0;
         String strRes = "OK";

         // A null connection counts as one error, and nothing is returned to the pool in that
         // case.
         Connection con = pool.getConnection(strProfile, strUserName);

         if (con == null)
         {
            strRes = "Error: Connection not available";
            result = 1;
            nErrors++;
         }
         else
         {
            try
            {
               testConnection(con);
            }
            catch (SQLException sql)
            {
               strRes = "Error: Malfunction in connection";
               result = 1;
               nErrors++;
            }
            // The connection goes back to the pool whether or not the test query threw.
            pool.freeConnection(strProfile, strUserName, con);
         }

         System.out.println(
            new StringBuffer()
               .append("Testing ").append(strProfile).append("\t").append(strRes)
               .toString()
         );
      }

      String strFinal =
         new StringBuffer()
            .append("Test completed ")
            .append(nErrors > 0 ? "with errors." : "successfully.")
            .toString();

      System.out.println(strFinal);
   }

   public boolean wasOK()
   {
      return nErrors == 0;
   }

   /**
    * Enumerates the entries under "isf.db" and loads each one's properties. It keeps only those
    * for which isProfileProperties holds and records each kept entry's profile name. The order
    * follows the browser's enumeration.
    */
   public static String[] getValidProfileNames()
      throws IOException, NotAvailableURLBrowser
   {
      Properties properties;

      IDirectoryBrowser browser =
         PropertiesLoader
            .getInstance()
            .getBrowserForURL("isf.db");
      Enumeration iter = browser.getAll();

      Vector resources = new Vector();
      URL url;

      while (iter.hasMoreElements())
      {
         try
         {
            url =
               ((IDirectoryBrowser) iter.nextElement())
                  .getURL();
            properties =
               PropertiesLoader
                  .getInstance()
                  .getProperties(url);

            if (isProfileProperties(properties))
               resources.addElement(getProfileName(url));
         }
         catch (MalformedURLException e)
         {
         }
      }

      String[] result = new String[resources.size()];
      resources.copyInto(result);

      return result;
   }

   /**
    * Cuts the URL text after its last slash, so "file:/a/b/c.properties" gives "file:/a/b/"; with
    * no slash it gives null.
    */
   private static String getBaseURL(URL url)
   {
      String strURL = url.toString();

      int nLastSlash = strURL.lastIndexOf('/');

      return nLastSlash >= 0
            ? strURL.substring(0, nLastSlash + 1)
            : null;
   }

   /**
    * The profile name is the URL fragment after its last dot, so the fragment "isf.db.orcl" gives
    * "orcl"; a fragment with no dot is used whole.
    */
   private static String getProfileName(URL url)
   {
      String strProfile = url.getRef();

      int nLastDot = strProfile.lastIndexOf('.');

      if (nLastDot >= 0)
         strProfile = strProfile.substring(nLastDot + 1);

      return strProfile;
   }

   /**
    * Only the presence of each key is checked; empty values still pass.
    */
   private static boolean isProfileProperties(Properties properties)
   {
      return properties.get(TEST_KEY1) != null &&
         properties.get(TEST_KEY2) != null &&
         properties.get(TEST_KEY3) != null &&
         properties.get(TEST_KEY4) != null;
   }

   /**
    * Drops the ".properties" extension and everything after it, so "orcl.properties" gives "orcl";
    * names without it come back unchanged.
    */
   private static String getBaseName(String strResource)
   {
      int nExtension = strResource.lastIndexOf(PROPERTIES_EXT);

      return nExtension >= 0
            ? strResource.substring(0, nExtension)
            : strResource;
   }

   /**
    * Runs one product-specific query and reads its first row; any SQLException propagates so that
    * the constructor counts an error.
    */
   private static void testConnection(Connection connection)
      throws SQLException
   {
      Statement statement = null;
      ResultSet rs = null;

      String strProduct =
         connection.getMetaData().getDatabaseProductName();

      // With no product name reported, no query runs and the connection counts as working.
      if (strProduct != null)
      {
         strProduct = strProduct.trim().toLowerCase();

         // For example, " MySQL " becomes "mysql" and maps to "SELECT 1"; an unknown product falls
         // back to the default query with a warning on stderr.
         String strQuery = TEST_QUERYS.getProperty(strProduct);

         if (strQuery == null)
         {
            strQuery = TEST_QUERY_DEFAULT;

            System
               .err.println(
                  new StringBuffer()
                     .append("Test query not found for database ").append(strProduct)
                     .append(". Using default test query \"").append(strQuery).append("\"")
                     .toString());
         }

         try
         {
            statement = connection.createStatement();
            rs = statement.executeQuery(strQuery);
            rs.next();
         }
         finally
         {
            // The result set is closed before its statement.
            if (rs != null)
               rs.close();

            if (statement != null)
               statement.close();
         }
      }
   }

   private static Class poolClass;

   /**
    * Loads the Pool class once into poolClass, then returns the file path of the directory that
    * holds Pool.class, cut before the last slash.
    */
   private static String getPoolClassPath()
   {
      URL url =
         (poolClass == null ?
            (poolClass = classForName("isf.db.Pool")) :
            poolClass)
            .getResource("Pool.class");

      String strURL = url.getFile();


      return strURL.substring(0, strURL.lastIndexOf("/"));
   }

   /**
    * Exit status 0 means every profile passed, and 1 means at least one failed.
    */
   public static void main(String[] args)
      throws Throwable
   {
      String strUsage =
         new StringBuffer()
            .append("Invocacion: ")
            .toString();

      int nReturn = 0;

      System.out.println("Pool tester");

      if (args.length < 0)
         System.out.println(strUsage);
      else
      {
         PoolTester test = new PoolTester();

         if (!test.wasOK())
            nReturn = 1;
      }

      System.exit(nReturn);
   }

   /**
    * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that carries
    * the same message.
    */
   static Class classForName(String strClassName)
   {
      try
      { return Class.forName(strClassName); }
      catch (ClassNotFoundException e)
      {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
