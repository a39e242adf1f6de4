/*
 * Pool listener that reacts only to connection creation and release. For each it prints a marker
 * and the current thread's stack trace to stderr, showing which code caused the event; all other
 * events are ignored.
 */
package isf.db;

import java.sql.Connection;

public class StackTraceConnectionMonitor implements IPoolListener
{
    public void created (String strProfileId, String strUserName, Connection conAssigned) {
      System.err.println("CONNECTION CREATED");
      (new Throwable()).printStackTrace(System.err);
    }

   public void destroyed (String strProfileId, Connection conAssigned) {}
   public void assigned (String strProfileId, String strUserName, Connection conAssigned) {}
   public void denied (String strProfileId, String strUserName, String strComment) {}

    public void released (String strProfileId, String strUserName, Connection conAssigned) {
      System.err.println("CONNECTION RELEASED");
      (new Throwable()).printStackTrace(System.err);
    }
      public void abruptReleased (String strProfileId, String strUserName, Connection conAssigned) {}

}
