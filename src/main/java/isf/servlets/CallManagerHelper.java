package isf.servlets;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_Boolean;
import isf.util.ResourceFileNotFound;
import isf.util.log.Log;

import java.net.URL;
import java.util.Map;
import java.util.Properties;

/**
 * Clase que sirve para avisar si un hilo tiene una llamada en curso o no.
 */
public class CallManagerHelper
{
  /** Define si se está haciendo el control de llamadas entrantes/salientes.
   * si no está marcado se devolverán valores nulos
   */
  private static boolean bEnabled;
  /**
   * This is read once at class load from this class's typical properties file. If the file can't
   * be read, the error is logged and a null props is passed to getAllValues. The default for
   * "enabled" is false.
   */
  static
  {
    PropertyInfo[] arProperties =
    {
      new PropertyInfo_Boolean("enabled", Boolean.FALSE),
    };
    Properties props = null;
    URL urlProps = PropertiesHelper.getTypicalPropertiesURL(CallManagerHelper.class);
    try
    {
      props = PropertiesLoader.getInstance().getProperties(urlProps);
    }
    catch(ResourceFileNotFound e)
    {
      Log.getInstance().error("Can't read properties file for URL '" + urlProps +
                              "'; using default values when set");
    }// end try/catch
    // The results come back in arProperties order, so the index must follow that array.
    int iOffset = 0;
    bEnabled = ((Boolean)PropertiesHelper.getAllValues(props, arProperties)[iOffset++]).booleanValue();
  }//end static

  private CallManagerHelper()
  {
  }// end constructor

  /** Obtiene el mapa de propiedades para la llamada actual.
   */
  public static Map getCurrentCall()
  {
    // When disabled, get returns null and set returns a null key, so callers must accept a null
    // key.
    return bEnabled ? CallManager.getInstance().getCurrentCall() : null;
  }// end method

  /** Setea el mapa de propiedades para la llamada actual.
   */
  public static String setCurrentCall(Map callProperties) throws CallManager.CallManagerException
  {
    return bEnabled ? CallManager.getInstance().setCurrentCall(callProperties) : null;
  }// end method

  /** Borra el mapa de propiedades de la llamada actual.
   */
  public static void unsetCurrentCall(String strSecretKey) throws CallManager.CallManagerException
  {
    // When disabled, unset ignores the key entirely.
    if(bEnabled)
      CallManager.getInstance().unsetCurrentCall(strSecretKey);
  }// end method

}// end class
