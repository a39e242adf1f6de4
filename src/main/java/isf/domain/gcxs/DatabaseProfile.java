package isf.domain.gcxs;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_String;
import isf.util.log.Log;

import java.net.URL;

/**
 * This class is used by BusinessSecurity to get the database
 * profile required to connect to the database where the system profiles are
 * stored. This profile must have been previously defined in the database
 * configuration of the project runing this class.
 */
class DatabaseProfile
{
	/**
	 * DatabaseProfile constructor: Load the database profile from the
	 * configuration file.
	 */
	private DatabaseProfile()
	{
		loadProperties();
	}

	private static volatile DatabaseProfile instance = null;

	private String strDbProfile = null;

	//mutex
	private static Object oCriticalRegion = new Object();
	private final static String DEFAULT_DB_PROFILE = "db";

	static Class databaseProfileClass;

	/**
	 * Returns the shared instance, built on first call from the db_profile property.
	 */
	public static DatabaseProfile getInstance()
	{
		if (instance == null)
		{
			synchronized (oCriticalRegion)
			{
				if (instance == null)
				{
					instance = new DatabaseProfile();
				}
			}
		}
		return instance;
	}

	/**
	 * Load GCXS database profile from properties file.
	 */
	private void loadProperties()
	{
		//Get properties URL
		URL propertyURL =
			PropertiesHelper.getTypicalPropertiesURL((databaseProfileClass != null) ? databaseProfileClass : (databaseProfileClass = loadClass("isf.domain.gcxs.DatabaseProfile") ));

		//Let's define which properties have to be read
		PropertyInfo arrayPropertiesToRead[] =
			new PropertyInfo[] { new PropertyInfo_String("db_profile", null) };

		Object arrayPropertyValues[] =
			PropertiesHelper.getAllValues(
				PropertiesLoader.getInstance().getProperties(propertyURL), arrayPropertiesToRead);

		// A missing property falls back to "db" with a warning. A present value is trimmed, so "
		// db " and "db" name the same pool profile.
		strDbProfile = (String) arrayPropertyValues[0];

		if (strDbProfile == null)
		{
			Log.getInstance().warning("Can't find security system database profile. Using default value.");
			strDbProfile = DEFAULT_DB_PROFILE;
		}
		else
		{
			strDbProfile = strDbProfile.trim();
		}
	}

	public String getDatabaseProfile()
	{
		return strDbProfile;
	}

	/**
	 * A missing class becomes NoClassDefFoundError, so callers need no try block.
	 */
	static Class loadClass(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException ex)
		{
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
