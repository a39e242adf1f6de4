/*
 * Reads this package's database profile name once, when the class is first loaded, from its
 * typical properties resource. The name is kept in a static constant and returned by getDBProfile.
 */
package isf.domain.gcns;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_String;
import isf.util.ResourceFileNotFound;
import isf.util.log.Log;

import java.net.URL;
import java.util.Properties;

public class GCNSProperties
{
    private static final String dbProfile;

    static
    {
        // Load package properties.
        Properties props = null;
        final String default_db_profile = "dbarq";

		// Load from properties file
		try
		{
			URL url = PropertiesHelper.getTypicalPropertiesURL(GCNSProperties.class);
            props = PropertiesLoader.getInstance().getProperties(url);
		}
		catch (ResourceFileNotFound er)
		{
			// A missing resource only logs a warning and leaves props null, which is then passed
			// on to getAllValues.
			Log.getInstance().warning("Not found properties resource for " + GCNSProperties.class.getName() + ". Using default values. ");
		}

		//Read parameters
		Object list[] = PropertiesHelper.getAllValues(props, new PropertyInfo[]
			{
				new PropertyInfo_String("db_profile", default_db_profile),
			}
        );
		
		// The array follows the order of the PropertyInfo entries, so index 0 is db_profile.
		dbProfile = (String) list[0];
    }

    /**
     * Private constructor: only the static members are used.
     */
    private GCNSProperties()
    {
    }

	public static String getDBProfile()
	{
		return dbProfile;
	}

    public static void main(String[] args) throws Throwable
    {
        if (args.length < 0)
        {
            System.err.println("Usage: <>");
        }
        else
        {
            int i = 0;

            // Prints the loaded profile and dumps the log, as a quick check from the command line.
            System.out.println("GCNSProperties.getDBProfile()=" + getDBProfile());

            Log.getInstance().dump();
        }
        System.exit(0);
    }
}
