/*
 * Loads the GCDR settings once, when the class is first initialised: the static block finds a
 * properties resource for this class, reads seven keys with the defaults declared below, and
 * stores each result in a static final field. The static getters only return those stored values,
 * so nothing can change them after initialisation. The values come back from PropertiesHelper as
 * one Object array that is unpacked by position. Because of this, the PropertyInfo list and the
 * assignment sequence must stay in the same order. A key added at one place must be added at the
 * same position in the other.
 */
package isf.domain.gcdr;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_Number;
import isf.util.PropertyInfo_String;
import isf.util.ResourceFileNotFound;
import isf.util.log.Log;

import java.net.URL;
import java.util.Properties;

/**
 * Properties for the GCDR package.
 */
class GCDRProperties {
    /**
     * Constants
     */
    public static final String ARQ_DB_PROFILE            = "dbarq";
    /**
     * Fallback row limit, used when the resource lacks max_rows_http_transfer or could not be
     * loaded.
     */
    public static final int    DEFAULT_MAX_ROWS_HTTP_TRANSFER = 10000;
    public static final String DEFAULT_FTP_DIR = ".";
    public static final String DEFAULT_FTP_FILE_EXT = "csv";
    public static final int    DEFAULT_FTP_PORT = 21; // 21 is reserved port for FTP

    /**
     * Fallback FTP login, used when ftp_user is absent.
     */
    public static final String DEFAULT_FTP_USER = "anonymous";
    public static final String DEFAULT_FTP_PASSWORD = "";


    /**
     * Attributes
     */
    private static final String dbProfile;
    /**
     * Holds the value read from max_rows_http_transfer, unboxed from the Integer that the number
     * descriptor yields.
     */
    private static final int    maxRowsHttpTransfer;
    private static final String ftpDir;
    private static final String ftpFileExt;
    private static final int    ftpPort;
    // Credentials for access to FTP
    private static final String ftpUser;
    private static final String ftpPassword;



    static {
        URL propertiesURL;
        // Stays null when the resource is missing, and is passed on as it is to getAllValues
        // below.
        Properties props = null;

        try {
            // Resolving the URL and loading it share one try block, so a missing resource in
            // either step leads to the same warning path.
            propertiesURL = PropertiesHelper.getTypicalPropertiesURL(GCDRProperties.class);
            props = PropertiesLoader.getInstance().getProperties(propertiesURL);

        }
        catch (ResourceFileNotFound er) {
            // The load failure is only logged and not rethrown, so class initialisation goes on
            // and the fields are still assigned.
            Log.getInstance().warning("Not found properties resource for " + GCDRProperties.class.getName() +
                ". Using default values. ");
        }

        // The values are read back below in this same order
        Object[]  values = PropertiesHelper.getAllValues(props,
            new PropertyInfo[] {
                // The first element MUST be the dbProfile default value!
                new PropertyInfo_String("db_profile", ARQ_DB_PROFILE),
                // The second element MUST be the maxRowsHttpTransfer default value!
                new PropertyInfo_Number("max_rows_http_transfer", DEFAULT_MAX_ROWS_HTTP_TRANSFER),
                new PropertyInfo_String("ftp_dir", DEFAULT_FTP_DIR),
                new PropertyInfo_String("ftp_file_ext", DEFAULT_FTP_FILE_EXT),
                new PropertyInfo_Number("ftp_port", DEFAULT_FTP_PORT),
                new PropertyInfo_String("ftp_user", DEFAULT_FTP_USER),
                new PropertyInfo_String("ftp_password", DEFAULT_FTP_PASSWORD)
            });

        // Each i++ takes the next slot; slot 0 is db_profile and slot 6 is ftp_password, matching
        // the descriptor order above.
        int i = 0;
        dbProfile = (String)values[i++];
        // The cast to Integer assumes PropertyInfo_Number returns an Integer; any other type would
        // throw ClassCastException during class initialisation.
        maxRowsHttpTransfer = ((Integer)values[i++]).intValue();
        ftpDir = (String)values[i++];
        ftpFileExt = (String)values[i++];
        // The port goes through the same Integer unboxing as the row limit.
        ftpPort = ((Integer)values[i++]).intValue();
        ftpUser = (String)values[i++];
        ftpPassword = (String)values[i++];
    }

    /**
     * Pseudoconstructor
     *
     */
    private GCDRProperties() {
    }


    /**
     * Operation for read with comfort the dbProfile property.

     * @return The value with that property name.
     */
    public static String getDbProfile() {
        return(dbProfile);
    }

    public static String getFtpDir() {
        return ftpDir;
    }

    public static String getFtpFileExt() {
        return ftpFileExt;
    }

    public static int getFtpPort() {
        return ftpPort;
    }

    public static String getFtpPassword() {
        return ftpPassword;
    }

    public static String getFtpUser() {
        return ftpUser;
    }

    public static int getMaxRowsHttpTransfer() {
        return(maxRowsHttpTransfer);
    }


    /**
     * Testing method
     */
    public static void main(String[] args) throws Throwable {
        if (args.length < 0) {
            System.err.println("Usage: <>");
            System.exit(0);
        }

        // Each getter call prints the value fixed during class initialisation, so this shows
        // exactly what the rest of the package will see.
        System.out.println("GCDRProperties.getDBProfile()=" + getDbProfile());
        System.out.println("GCDRProperties.getMaxRowsHttpTransfer()=" + getMaxRowsHttpTransfer());
        System.out.println("GCDRProperties.getFtpDir()=" + getFtpDir());
        System.out.println("GCDRProperties.getFtpFileExt()=" + getFtpFileExt());
        System.out.println("GCDRProperties.getFtpPort()=" + getFtpPort());
        System.out.println("GCDRProperties.getFtpUser()=" + getFtpUser());
        System.out.println("GCDRProperties.getFtpPassword()=" + getFtpPassword());

        System.out.flush();
        // The explicit exit ends the JVM right after the output has been flushed.
        System.exit(0);
    }
}
