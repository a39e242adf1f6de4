package isf.util;

import isf.domain.gces.GcesEventSystemTester;
import isf.domain.gcss.InvalidUserCredentialsException;
import isf.domain.gcss.SessionAuthorityTester;
import isf.domain.gcws.GcwsWorkFlowSystemTester;

import java.net.UnknownHostException;

/**
 * Clase de utilidad para testear los servicios de acceso remoto
 */
public class RMIServicesTester {

  /**
   * Probes run in this order, and any exception from a probe ends construction. Session
   * authorities count as active if at least one answered OK; the other two count as active when
   * their result is 0.
   */
  public RMIServicesTester() throws UnknownHostException, InvalidUserCredentialsException {
    /*
     * Se testean las Session Authorities y el EventSystem
     */
    if (new SessionAuthorityTester().getOKCount() > 0) {
      bActiveSA = true;
    }
    if (new GcesEventSystemTester().getResult() == 0) {
      bActiveES = true;
    }

    /*
     * Verifica si el servicio Workflow esta activado
     */
    if (new GcwsWorkFlowSystemTester().getResult() == 0) {
      bWorkflowSystemActive = true;
    }
  }

  private boolean bActiveES = false;
  private boolean bActiveSA = false;
  private boolean bWorkflowSystemActive = false;

  private static String isActiveToString(boolean active) {
    return active ? "activo" : "inactivo";
  }

  /**
   * Punto principal de arranque. El codigo de salida indica el primer servicio inactivo
   * (0 si todos estan activos)
   */
  public static void main(String[] args) throws Throwable {
    int nErrorCode = 0;
    if (args.length < 0) {
      System.out.println("Invocacion: ");
    }
    else {
      RMIServicesTester tester = new RMIServicesTester();

      System.out.println("Testing GCCOM RMI Services");
      // Only the first inactive service sets the code: 1 for EventSystem, then 2 for Session
      // Authorities, then 3 for WorkFlowSystem.
      if (!tester.bActiveES) {
        nErrorCode = 1;
      }
      else if (!tester.bActiveSA) {
        nErrorCode = 2;
      }
      else if (!tester.bWorkflowSystemActive) {
        nErrorCode = 3;
      }
      System.out.println("EventSystem\t\t" + isActiveToString(tester.bActiveES));
      System.out.println("Session Authorities\t" + isActiveToString(tester.bActiveSA));
      System.out.println("WorkFlowSystem\t" + isActiveToString(tester.bWorkflowSystemActive));
    }
    // Ends the JVM with the code, even if other threads are still running.
    System.exit(nErrorCode);
  }
}
