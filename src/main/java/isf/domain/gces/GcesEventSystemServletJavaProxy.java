/*
 * Client-side wrapper that locates the event-system RMI server and forwards event calls to it,
 * adding the caller's user, program name and locale. The constructor builds a locale-specific
 * error bundle, gets host:port from the system_event properties through getHostServer, and looks
 * the server up in the RMI registry. Lookup failures become BusinessRuleException with a numeric
 * code. Afterwards the setters change per-proxy state that later calls send along, and each
 * forwarding method stores its own name in updateProgram_ before making the remote call.
 */
package isf.domain.gces;

import isf.servlets.BusinessRuleException;
import isf.util.PropertiesHelper;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

public class GcesEventSystemServletJavaProxy
{

  private static final String SYSTEM_EVENT_PROPERTIES = "system_event";
  private static final String HOST_SERVER_PROPERTY_TAG = "host_server";

  //
  //Propiedad con el puerto del rmiregistry
  //
  private static final String PORT_SERVER_PROPERTY_TAG = "port";

  /**
   * Remote reference obtained once in the constructor and reused for every forwarding call; it is
   * non-null whenever construction succeeded.
   */
  private GcesEventSystemServer eventSystemServer_ = null;
  private String hostServer_ = null;
  private String userId_ = null;
  private String updateProgram_ = null;
  private String languageCode_ = null;
  private String countryCode_ = null;
  private boolean compression_ = false;
  private ResourceBundle errorBundle_;

  /**
   * These codes also serve as bundle keys through their decimal text, so ERROR_WRONG_URL looks up
   * "-2" and ERROR_SERVER_UNABLE looks up "-3".
   */
  private static final long ERROR_WRONG_URL = -2;
  private static final long ERROR_SERVER_UNABLE = -3;

  private static final String REGISTER_EVENT_METHOD = "registerEvent";
  private static final String REGISTER_EVENT_FOR_CONSUMER_METHOD = "registerEventForConsumer";
  private static final String GET_EVENT_METHOD = "getEvent";
  private static final String FREE_EVENT_WORK_ITEM_METHOD = "freeEventWorkItem";


  public GcesEventSystemServletJavaProxy(String languageCode, String countryCode)
    throws java.rmi.RemoteException, BusinessRuleException
  {

    languageCode_ = languageCode;
    countryCode_ = countryCode;
    // If no bundle exists for this name, getBundle throws MissingResourceException before any
    // lookup is attempted.
    errorBundle_ = ResourceBundle.getBundle("isf.domain.gces.GcesEventSystemServletJavaProxyBundle", new Locale(languageCode_, countryCode_));

    hostServer_ = getHostServer();

    try
    {
      String eventSystemServicePath = GcesEventSystemServerImp.getFullServiceName();
      eventSystemServer_ = (GcesEventSystemServer)Naming.lookup("rmi://" + hostServer_ + "/" + eventSystemServicePath);
    }
    catch(MalformedURLException eMUrlpE)
    {
      // A malformed URL is reported with code -2.
      throw new BusinessRuleException(errorBundle_.getString(new Long(ERROR_WRONG_URL).toString()), ERROR_WRONG_URL);
    }
    catch(NotBoundException eNBEx)
    {
      // A name that is not bound in the registry is reported with code -3.
      throw new BusinessRuleException(errorBundle_.getString(new Long(ERROR_SERVER_UNABLE).toString()), ERROR_SERVER_UNABLE);
    }
  }

  /**
  * Obtener el host y puerto del servidor de sistema de comunicacion asincrona.
  * @return host:puerto del servidor.
  */
  private String getHostServer()
    throws BusinessRuleException
    {
    String strURLHostServer = null;
    String strHostServer = null;
    String strPortServer = null;
    int nPort = 0;
    URL urlPropertiesEntry = null;

    // obtener el camino y nombre del fichero donde estan la informacion sobre el servidor
    urlPropertiesEntry = PropertiesHelper.getPropertiesURL(GcesEventSystemServletJavaProxy.class,SYSTEM_EVENT_PROPERTIES);

    // cargar el fichero con el fichero de propiedades
    Properties props = isf.util.PropertiesLoader.getInstance().getProperties(urlPropertiesEntry);

    // leerlo
    strHostServer = props.getProperty(HOST_SERVER_PROPERTY_TAG);
    strPortServer = props.getProperty(PORT_SERVER_PROPERTY_TAG);
    // An absent port property falls back to 1099; a non-numeric value makes Integer.parseInt throw
    // NumberFormatException.
    if (strPortServer == null)
      nPort = 1099;
    else
      nPort = Integer.parseInt(strPortServer);
    strURLHostServer = strHostServer + ":" + nPort;

    return strURLHostServer;
    }

  /**
  * Definir el identificador del usuario.
  */
  public void setUserId(String userId)
  {
    userId_ = userId;
  }

  /**
  * Definir el idioma de las entradas.
  */
  public void setLanguage(String language)
  {
    languageCode_ = language;
    // The bundle is rebuilt with the new language and the current country. The language code is
    // also what later remote calls send.
    errorBundle_ = ResourceBundle.getBundle("isf.domain.gces.GcesEventSystemServletJavaProxyBundle", new Locale(languageCode_, countryCode_));
  }

  /**
  * Definir el pais de las entradas.
  */
  public void setCountry(String country)
  {
    countryCode_ = country;
    errorBundle_ = ResourceBundle.getBundle("isf.domain.gces.GcesEventSystemServletJavaProxyBundle", new Locale(languageCode_, countryCode_));
  }

  /**
  * Definir compresion de datos.
  */
  public void setCompression(boolean compression)
  {
    compression_ = compression;
  }

  /**
  * Registrar evento.
  */
  public boolean registerEvent(long eventID, String eventDescription)
    throws java.rmi.RemoteException
  {
    boolean result = false;
    // The program name sent to the server is the name of this forwarding method. userId_ is sent
    // as it stands, which is null until setUserId is called.
    updateProgram_ = REGISTER_EVENT_METHOD;
    result = eventSystemServer_.registerEvent(eventID, eventDescription, userId_, updateProgram_, languageCode_, countryCode_);
    return result;
  }

  /**
  * Registrar evento para un consumidor.
  */
  public boolean registerEventForConsumer(long eventID, long consumerID, String eventDescription)
    throws java.rmi.RemoteException
  {
    boolean result = false;
    updateProgram_ = REGISTER_EVENT_FOR_CONSUMER_METHOD;
    result = eventSystemServer_.registerEventForConsumer(eventID, consumerID, eventDescription,
      userId_, updateProgram_, languageCode_, countryCode_);
    return result;
  }

  /**
  * Obtener el evento para el consumidor indicado.
  */
  public EventWorkItem getEvent(long eventID, long consumerID)
    throws java.rmi.RemoteException
  {
    EventWorkItem eventWorkItem = null;
    updateProgram_ = GET_EVENT_METHOD;
    eventWorkItem = eventSystemServer_.getEvent(eventID, consumerID, userId_, updateProgram_, languageCode_, countryCode_);
    return eventWorkItem;
  }

  /**
  * Liberar el evento para el consumidor indicado.
  */
  public boolean freeEvent(long eventID, long consumerID, long eventWorkItemID)
    throws java.rmi.RemoteException
  {
    boolean result = false;
    // The remote freeEvent takes no user or program argument, so only the IDs and the locale codes
    // are sent.
    updateProgram_ = FREE_EVENT_WORK_ITEM_METHOD;
    result = eventSystemServer_.freeEvent(eventID, consumerID, eventWorkItemID, languageCode_, countryCode_);
    return result;
  }
}
