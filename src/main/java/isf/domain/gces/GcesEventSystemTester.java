/*
 * Checks whether the event-system RMI server is reachable and keeps a numeric result and a message
 * for an IRMITester caller. The constructor reads port and subsystem from the typical properties
 * of GcesEventSystemServerImp and host_server from system_event. It then builds the registry URL,
 * looks the server up and calls isAlive. main runs the check once and turns the result into the
 * process exit code.
 */
package isf.domain.gces;

import isf.util.IRMITester;
import isf.util.PropertiesHelper;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_Number;
import isf.util.PropertyInfo_String;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Properties;

/**
* Tester del Event system.
*/
public class GcesEventSystemTester implements IRMITester
{
  private static final String SYSTEM_EVENT_PROPERTIES = "system_event";
  private int nResult;
  private String strResult;


  /**
  * Tester del sistema de eventos.
  */
  public GcesEventSystemTester()
  {
    String strHostServer = null;
    String strSubsystem = null;
    int nPort = 0;
    URL urlPropertiesEntry = null;

    PropertyInfo notesServerPropertyInfo[] = new PropertyInfo[2];
    // These entries give 1099 as the default for port and null for subsystem.
    notesServerPropertyInfo[0] = new PropertyInfo_Number("port", 1099);
    notesServerPropertyInfo[1] =  new PropertyInfo_String("subsystem", null);

    urlPropertiesEntry = PropertiesHelper.getTypicalPropertiesURL(GcesEventSystemServerImp.class);
    Properties props = isf.util.PropertiesLoader.getInstance().getProperties(urlPropertiesEntry);
    Object[] vp = PropertiesHelper.getAllValues(props, notesServerPropertyInfo);
    nPort = ((Number)vp[0]).intValue();
    strSubsystem = (String)vp[1];

    PropertyInfo notesServerPropertyInfo1[] = new PropertyInfo[1];
    notesServerPropertyInfo1[0] =  new PropertyInfo_String("host_server", null);

    urlPropertiesEntry = PropertiesHelper.getPropertiesURL(isf.domain.gces.GcesEventSystemTester.class,SYSTEM_EVENT_PROPERTIES);
    props = isf.util.PropertiesLoader.getInstance().getProperties(urlPropertiesEntry);
    Object[] vp1 = PropertiesHelper.getAllValues(props, notesServerPropertyInfo1);
    strHostServer = (String)vp1[0];

    String strLookup = "rmi://" + strHostServer + ":" + nPort + "/"   + strSubsystem + '.' + "EventSystem";
    try
    {
      GcesEventSystemServer defaultServer = (GcesEventSystemServer) Naming.lookup(strLookup);
      // comprobar que el servidor responde
      defaultServer.isAlive();
      // Result codes: 0 when isAlive returns normally, 1 on RemoteException, 3 when the name is
      // not bound and 4 for a malformed URL.
      nResult = 0;
    }
    catch(RemoteException remoteExpt)
    {
      nResult = 1;
    }
    catch(MalformedURLException malformedURLExpt)
    {
      nResult = 4;
      strResult = malformedURLExpt.getMessage();
    }
    catch(NotBoundException notBoundExpt)
    {
      nResult = 3;
    }

    // For code 4 the message is the exception text; every other code is used as an index into
    // ERROR_MSGS.
    if(nResult != 4)
      strResult = ERROR_MSGS[nResult];
  }

  public int getResult()
  {
    return this.nResult;
  }

  public String getResultTxt()
  {
    return this.strResult;
  }

  /**
  * Testear el subsistema servidor de comunicacion asincrona.
  */
  public static void main(String[] args) throws Throwable{

      GcesEventSystemTester tester;
      String strAux = null;
      int nIReturn = 0;


      if (args.length < 0) {
          System.out.println("Invocacion: ");
      } else {
          //
          // Instanciar el tester y tal
          //
          tester = new isf.domain.gces.GcesEventSystemTester();
          strAux = new String("Testing EventSystem\t" + tester.getResultTxt());
          System.out.println(strAux);
          // Any nonzero result becomes exit status 1.
          nIReturn = (tester.getResult() == 0) ? 0 : 1;
      }

      System.exit(nIReturn);

  }
}
