package isf.domain.gcoms;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_String;
import isf.util.ResourceFileNotFound;
import isf.util.log.Log;

import java.util.Properties;

/**
* Propiedades de configuración del sistema de gestión de objetos.
*/
public class GcomsProperties
{
	private static final String dbProfile;

	static {
		Properties all_properties = null;
		try {
			all_properties = PropertiesLoader.getInstance().getProperties(PropertiesHelper.getTypicalPropertiesURL(GcomsProperties.class));
		} catch (ResourceFileNotFound rfnf) {
			// No encontrado fichero de propiedades. Usamos valores por defecto.
			Log.getInstance().warning("Not found properties resource for " + GcomsProperties.class.getName() + ". Using default values. ");
		}
		PropertyInfo properties_info[] = {new PropertyInfo_String("db_profile", "dbarq")};
		dbProfile = (String) PropertiesHelper.getAllValues(all_properties, properties_info)[0];
	}

	private GcomsProperties() {;}

	/**
	* Obtiene el perfil de base de datos a utilizar.
	* @return db_profile
	*/
	public static String getDBProfile(){
		return dbProfile;
	}
}
