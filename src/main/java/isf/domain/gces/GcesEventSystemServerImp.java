package isf.domain.gces;

import isf.util.PropertiesHelper;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_Number;
import isf.util.PropertyInfo_String;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
* Servidor RMI del sistema de eventos: atiende las peticiones con GcesEventSystem.
* Se registra como rmi://localhost:<port>/<subsystem>.EventSystem.
*/
public class GcesEventSystemServerImp extends UnicastRemoteObject implements GcesEventSystemServer
{
  /**
   * Defaults to 1099, the standard rmiregistry port.
   */
  private static final int nPort_;
  /**
   * With no subsystem key this is null, and string concatenation then yields the service name
   * "null.EventSystem".
   */
  private static final String strSubsystem_;

  static {
    PropertyInfo info[] = { new PropertyInfo_Number("port", 1099), new PropertyInfo_String("subsystem", null) };
    Object[] vp = PropertiesHelper.getAllValues(PropertiesHelper.getTypicalPropertiesURL(GcesEventSystemServerImp.class), info);
    // getAllValues returns values in the order of info, so index 0 is the port and index 1 the
    // subsystem.
    nPort_ = ((Number)vp[0]).intValue();
    strSubsystem_ = (String)vp[1];
  }

  public GcesEventSystemServerImp() throws RemoteException
  {
    super();
  }

  /**
  * Nombre con el que el servidor se registra en el rmiregistry.
  */
  public static String getFullServiceName()
  {
    return strSubsystem_ + ".EventSystem";
  }

  public void isAlive()
  {
  }

  public boolean registerEvent(long eventID, String eventDescription, String user, String program, String languageCode, String countryCode)
    throws RemoteException
  {
    // The original exception is kept as the cause, so a client can walk getCause to find a
    // BusinessRuleException, as GcesEventSystemService does.
    try {
      return GcesEventSystem.getInstance().registerEvent(eventID, eventDescription, user, program, languageCode, countryCode);
    } catch (Exception e) {
      throw new RemoteException(e.getMessage(), e);
    }
  }

  public boolean registerEventForConsumer(long eventID, long consumerID, String eventDescription, String userId,
    String updateProgram, String languageCode, String countryCode) throws RemoteException
  {
    try {
      return GcesEventSystem.getInstance().registerEventForConsumer(eventID, consumerID, eventDescription, userId, updateProgram, languageCode, countryCode);
    } catch (Exception e) {
      throw new RemoteException(e.getMessage(), e);
    }
  }

  public EventWorkItem getEvent(long eventID, long consumerID, String user, String program, String languageCode, String countryCode)
    throws RemoteException
  {
    try {
      return GcesEventSystem.getInstance().getEvent(eventID, consumerID, user, program, languageCode, countryCode);
    } catch (Exception e) {
      throw new RemoteException(e.getMessage(), e);
    }
  }

  public boolean freeEvent(long eventID, long consumerID, long eventWorkItemID, String languageCode, String countryCode)
    throws RemoteException
  {
    try {
      return GcesEventSystem.getInstance().freeEvent(eventID, consumerID, eventWorkItemID, languageCode, countryCode);
    } catch (Exception e) {
      throw new RemoteException(e.getMessage(), e);
    }
  }

  /**
  * Arranca el servidor: carga las colas y se registra en el rmiregistry local.
  */
  public static void main(String[] args) throws Exception
  {
    // Called before binding so that an initialisation failure stops startup before any client can
    // reach the service.
    GcesEventSystem.getInstance();
    String strURL = "rmi://localhost:" + nPort_ + "/" + getFullServiceName();
    // rebind replaces any existing binding under the same name instead of failing.
    Naming.rebind(strURL, new GcesEventSystemServerImp());
    System.out.println("EventSystem bound at " + strURL);
  }
}
