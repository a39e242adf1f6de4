package isf.domain.gcsm;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.log.Log;

import java.net.URL;
import java.util.Properties;

/**
 *  Class to load an hold the dbprofile.
 */
class InternalDBProfileHolder
{
    /**
     *  Private db profile
     */
    private static String      strDBProfileId = null;

    /**
     *  The default DB profile name.
     */
    private static final String DEFAULT_DB_PROFILE = "db";

    /**
     *  The name of the property holding the DB profile id.
     */
    private static final String DB_PROFILE_ID = "db_profile_id";

    /**
     *  Critical region for the creation of the unique instance.
     */
    private static Object              objCriticalRegion = new Object();

    /**
     *  Unique instance of the holder...
     */
    private static volatile InternalDBProfileHolder instance = null;


    /*===== C O N S T R U C T O R S ==================================================*/
    /**
     *  Package-private constructor; use getInstance().
     */
    InternalDBProfileHolder()
    {
        // The configuration is read once, when the single instance is built.
        loadProperties();
    }

    /*===== S T A T I C   M E T H O D S ==============================================*/

    /**
     *  Static access point.
     */
    public static InternalDBProfileHolder getInstance()
    {
        // Only callers that see null take the lock. The inner check stops two threads from each
        // loading the configuration.
        if (null == instance)
            synchronized(objCriticalRegion)
            {
                if (null == instance)
                    instance = new InternalDBProfileHolder();
            }

        return instance;
    }

    /*===== P R I V A T E   M E T H O D S ============================================*/

   /* Loads properties using PropertiesLoader singleton.
     *  The database profile to be used by the application it is accessible
     *  via method getPrivateDBProfileId().
     */
    private void loadProperties()
    {
        // "db" is used in three cases: when no file URL is found, when the loader returns no
        // properties, and when the property is missing.
        URL urlPropertiesFile = PropertiesHelper.getTypicalPropertiesURL(getClass());

        if (null == urlPropertiesFile)
        {
            Log.getInstance().warning("InternalDBProfileHolder : Configuration file not found, using default value for conection profile.");
            strDBProfileId = DEFAULT_DB_PROFILE;
        }
        else
        {
            Object objTmp = null;
            Properties properties = PropertiesLoader.getInstance().getProperties(urlPropertiesFile);
            if (null == properties)
            {
                Log.getInstance().warning("InternalDBProfileHolder : Configuration file not found, using default value for conection profile.");
                strDBProfileId = DEFAULT_DB_PROFILE;
            }
            else
            {
                // Only a missing property falls back to the default. A present value is used
                // trimmed, even if it is blank.
                strDBProfileId = properties.getProperty(DB_PROFILE_ID);

                if (strDBProfileId == null)
                {
                    Log.getInstance().warning("InternalConectionHolder : Database profile id not found, using default value.");
                    strDBProfileId = DEFAULT_DB_PROFILE;
                }
                else
                {
                    strDBProfileId = strDBProfileId.trim();
                }
            }
        }
    }


    /*===== P U B L I C   M E T H O D S ====================================================*/

    /**
     * Returns the final database profile.
     */
    public String getPrivateDBProfileId()
    {
        // Never null once getInstance() has returned, because every branch of loadProperties sets
        // a value.
        return strDBProfileId;
    }

}
