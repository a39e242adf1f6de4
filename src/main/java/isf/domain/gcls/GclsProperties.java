/*
 * Resolves, once when the class loads, the database profile name that Block, BlockFactory and the
 * lock services pass to the connection pool. The static block locates a properties resource
 * through PropertiesHelper, loads it, and looks up db_profile with "dbarq" as its default;
 * getDBProfile then just returns the stored value.
 */
package isf.domain.gcls;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_String;
import isf.util.ResourceFileNotFound;
import isf.util.log.Log;

import java.net.URL;
import java.util.Properties;

/**
* Propiedades de configuración de la gestión del bloqueo de registros.
*/

public class GclsProperties
{
	private static final String dbProfile;

	static Class gclsProperties_class;
	
	static {
    		Properties all_properties = null;
    
    		// Default handed to PropertiesHelper for db_profile.
    		String str_dbProfile = "dbarq";
    
    		try {
	    		URL typicalPropertiesURL = PropertiesHelper.getTypicalPropertiesURL((gclsProperties_class==null)
    		  			? (gclsProperties_class=classForName("isf.domain.gcls.GclsProperties")) 
      					: gclsProperties_class);
      					
      			// On ResourceFileNotFound, all_properties stays null and only a warning is logged,
      			// so class loading still completes.
      			all_properties = PropertiesLoader.getInstance().getProperties(typicalPropertiesURL);
      			
	    	} catch (ResourceFileNotFound rfnf) {
    			// No encontrado fichero de propiedades. Usamos valores por defecto.
    			Log.getInstance().warning("Not found properties resource for "+((gclsProperties_class==null)
              	? (gclsProperties_class=classForName("isf.domain.gcls.GclsProperties")).getName() 
              	: gclsProperties_class.getName()) + ". Using default values. ");
    		}
			    
    		PropertyInfo properties_info[] = {new PropertyInfo_String("db_profile", str_dbProfile)};
    
    		Object values[] = PropertiesHelper.getAllValues(all_properties, properties_info);
    
    		// values follows the order of properties_info, so index 0 is db_profile.
    		dbProfile = (String) values[0];
  	}
	
	private GclsProperties() {;}
		


	/**
	* Obtiene el perfil de base de datos a utilizar.
	* @return db_profile
	*/
	public static String getDBProfile(){
		return dbProfile;
	}
	
	public static void main(String argv[]) throws Throwable {
	
		if (argv.length < 0) {
	  		System.err.println("Usage: <>");
		}else{
	  		int cont = 0;
	
	  		// Diagnostic entry point: prints the resolved profile and dumps the log before
	  		// exiting.
	  		System.out.println("GclsProperties.getDBProfile()=" + getDBProfile());
	  		Log.getInstance().dump();
		}
	
		System.exit(0);
	
	}


	// Carga una clase por nombre; convierte ClassNotFoundException en NoClassDefFoundError
	static Class classForName(String type) {
		try {
			return Class.forName(type);
		} catch(ClassNotFoundException clase) {
			throw new NoClassDefFoundError(clase.getMessage());
		}
	}
	
}
