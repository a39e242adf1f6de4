/*
 * Looks up a session-authority admin object over RMI on localhost and asks it to remove sessions
 * idle longer than a given number of seconds. The constructor runs one removal at once. With a
 * positive delay, a Swing Timer repeats the removal every delay seconds through Executer. main
 * parses the command line and builds the remover. When there is a delay, main then blocks forever
 * so the timer keeps running. Any exception ends the process with exit code -1.
 */
package isf.domain.gcss;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

import javax.swing.Timer;

/**
 * Programmed Inactive Sessions Remover. If delay is not provided, this class finished. Otherwise this class keep alive until remover is stopped form outside (exit).
 */
class InactiveSessionsRemover {
  private int nPort;
  private int nDelay;
  private int nMaxInactivityTime;
  /**
   * Remote stub obtained once in the constructor and shared by the first removal and every timer
   * tick.
   */
  private ISessionAuthorityAdmin sessionAuthority;
  private Timer timer;

  public InactiveSessionsRemover(int rmiPort, String rmiServName, int instNum)
    throws NotBoundException, MalformedURLException, UnknownHostException, RemoteException, InterruptedException
  {
    // Zero for both values means one removal with no timer.
    this(rmiPort, rmiServName, instNum, 0, 0);
  }

  public InactiveSessionsRemover(int rmiPort, String rmiServName, int instNum, int maxInactivityTime, int delay)
    throws NotBoundException, MalformedURLException, UnknownHostException, RemoteException, InterruptedException
  {
    nPort              = rmiPort;
    nDelay             = delay;
    nMaxInactivityTime = maxInactivityTime;

    sessionAuthority = (ISessionAuthorityAdmin)Naming.lookup("rmi://localhost:" + rmiPort + "/" + SessionAuthorityRMI.createServiceName(rmiPort, rmiServName, Integer.toString(instNum)));

    System.out.println("Programmed Inactive Sessions Remover started with values: ");
    System.out.println("\tmax inactivity time=" + nMaxInactivityTime + " s");
    System.out.println("\tdelay="               + nDelay + " s");

    // Seconds become milliseconds only after printing, so 300 is logged but 300000 is what the
    // remote call and the Timer receive.
    nMaxInactivityTime *= 1000;
    nDelay             *= 1000;

    // The first removal runs in the constructor, so a RemoteException here escapes before any
    // timer exists.
    askForRemoving();
    if(nDelay > 0){
      // The first tick comes after nDelay ms, and later ticks repeat every nDelay ms.
      timer = new Timer(nDelay, new Executer());
      timer.start();                    // and wait for removing
    }
  }

  /**
   * Logs and rethrows, so the constructor's caller sees the failure; Executer swallows the same
   * exception.
   */
  private void askForRemoving() throws RemoteException{

    try{
      sessionAuthority.removeInactiveSessions(nMaxInactivityTime);
    }
    catch(RemoteException e){
      System.err.println("EXCEPTION: " + e.toString());
      System.err.println("Process stopped");
      throw e;
    }
  }
  /**
   * @param args the command line arguments:
   *  <rmi.port> <subsystem-name> <instance-number> <max-inactivity-time-in-seconds> <Optional:delay-to-next-removing-in-seconds>
   */
  public static void main(String[] args) throws Throwable {       // args: <rmi.port> <rmi.port.servname> <instnum>
    if(args.length < 4)
      System.out.println("Invocacion: InactiveSessionsRemover <rmi.port> <subsystem> <num.instance> <max.inactivity.time(seconds)> <[dealy.time(seconds)]>");
    else{
      int argIndex=0, port = Integer.parseInt(args[argIndex++]);
      String subsysName = args[argIndex++];
      int instNum = Integer.parseInt(args[argIndex++]);
      int maxInactivityTime = Integer.parseInt(args[argIndex++]);
      int delay = 0;
      // The fifth argument is optional; when it is absent, delay stays 0 and the remover runs
      // once.
      if(args.length > argIndex)
        delay = Integer.parseInt(args[argIndex++]);
      int exitCode = 0;
      try {
        new InactiveSessionsRemover(port, subsysName, instNum, maxInactivityTime, delay);
        if(delay > 0)
          Thread.currentThread().join();
      }
      catch (Exception ex) { //don't nothing
        exitCode = -1;
      }
      System.exit(exitCode);
    }
  }

  private class Executer implements ActionListener {
    /**
     * Calls askForRemoving()
     */
    public void actionPerformed(ActionEvent evt) {
      try{
        // A failure was already printed by askForRemoving; swallowing it keeps the timer firing.
        askForRemoving();
      }
      catch(RemoteException e){
        //don't nothing
      }
    }
  }
}
