/*
 * Exposes the event system's database profile name, read once at class load from the system_event
 * properties with "dbarq" as the fallback value.
 */
package isf.domain.gces;

import isf.util.PropertiesHelper;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_String;
import isf.util.ResourceFileNotFound;
import isf.util.log.Log;

import java.net.URL;
import java.util.Properties;

public class GcesProperties
{
  private static final String dbProfile;

  private GcesProperties()
  {
  }

  static {
    //
    // Cargar los datos del fichero de propiedades del sistema de eventos
    //
    Properties props = null;
    URL resourceName = null;

    String strvdbprofile = "dbarq";
    try {
      resourceName = PropertiesHelper.getPropertiesURL(GcesProperties.class,"system_event");
      props = isf.util.PropertiesLoader.getInstance().getProperties(resourceName);
    } catch (ResourceFileNotFound e) {
      //
      // No se ha encontrado el fichero: se usan los valores por defecto
      //
      Log.getInstance().warning("Not found properties resource for " + GcesProperties.class.getName() + ". Using default values. ");
    }

    // If the resource was not found, props is still null when it is passed to getAllValues
    // together with the default.
    PropertyInfo[] vPropInfo = new PropertyInfo[1];
    vPropInfo[0] = new PropertyInfo_String("db_profile", strvdbprofile);
    Object[] vRetValues = PropertiesHelper.getAllValues(props, vPropInfo);
    dbProfile = (String)vRetValues[0];
  }


  public static String getDBProfile()
  {
    return dbProfile;
  }

  public static void main(String argv[]) throws Throwable
  {
    int ret = 0;
    if (argv.length < 0) {
      System.err.println("Usage: <>");
    } else {

      System.out.println("GcesProperties.getDBProfile()=" + getDBProfile());
      Log.getInstance().dump();

    }
    // Exits with status 0 in every case.
    System.exit(0);
  }
}
