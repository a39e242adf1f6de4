package isf.domain.gcws;

import isf.util.IRMITester;
import isf.util.PropertiesHelper;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_Number;
import isf.util.PropertyInfo_String;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

/**
* Tester del WorkFlow system: busca rmi://host_server:port/<subsystem>.WorkFlowSystem en el registro.
*/
public class GcwsWorkFlowSystemTester implements IRMITester
{
  /**
   * 0 when the server is bound, 1 on a remote error (registry off), 3 when not bound, 4 on a
   * malformed URL.
   */
  private int nResult;

  public GcwsWorkFlowSystemTester()
  {
    Object[] vp = PropertiesHelper.getAllValues(PropertiesHelper.getTypicalPropertiesURL(GcwsWorkFlowSystemTester.class),
      new PropertyInfo[] { new PropertyInfo_String("host_server", "localhost"), new PropertyInfo_Number("port", 1099),
        new PropertyInfo_String("subsystem", null) });

    String strLookup = "rmi://" + vp[0] + ":" + ((Number)vp[1]).intValue() + "/" + vp[2] + '.' + "WorkFlowSystem";
    try
    {
      Naming.lookup(strLookup);
      nResult = 0;
    }
    catch(RemoteException remoteExpt)
    {
      nResult = 1;
    }
    catch(MalformedURLException malformedURLExpt)
    {
      nResult = 4;
    }
    catch(NotBoundException notBoundExpt)
    {
      nResult = 3;
    }
  }

  public int getResult()
  {
    return this.nResult;
  }

  /**
  * Testear el subsistema de workflow: sale con 0 si responde, 1 si no.
  */
  public static void main(String[] args)
  {
    GcwsWorkFlowSystemTester tester = new GcwsWorkFlowSystemTester();
    System.out.println("Testing WorkFlowSystem\t" + ERROR_MSGS[tester.getResult()]);
    System.exit(tester.getResult() == 0 ? 0 : 1);
  }
}
