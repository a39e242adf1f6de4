/*
 * On init, reads two numeric settings and starts a Timer that repeatedly asks SecurityAgent to
 * remove sessions idle longer than a limit. destroy cancels that timer, so the task stops with the
 * servlet.
 */
package isf.servlets.gcss;

import isf.domain.gcss.SecurityAgent;
import isf.domain.gcss.SecurityManagementException;
import isf.util.PathNotFoundException;
import isf.util.PropertiesHelper;
import isf.util.PropertiesManager;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_Number;

import java.util.Timer;
import java.util.TimerTask;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

public class InactiveSessionsRemoverServlet extends HttpServlet {
	private Timer timer;

	public void init() throws ServletException {
		try {
			// Both settings are given 3600 as their default. Values come back in the order of the
			// PropertyInfo array, and the index walk below depends on that order.
			Object[] properties = PropertiesHelper.getAllValues(
				PropertiesManager.getInstance().getProperties("isf.domain.gcss.InactiveSessionsRemover"),
				new PropertyInfo[] {
						new PropertyInfo_Number("programmed_removing_delay", new Integer(3600)),				
						new PropertyInfo_Number("max_inactivity_time", new Integer(3600)),//3600 secs == 1 hour
			});
			
			int indexPropertyValue = 0;
			int programmedRemovingDelay = ((Number)properties[indexPropertyValue++]).intValue();
			int maxInactivityTime = ((Number)properties[indexPropertyValue++]).intValue();
			
			timer = new Timer();
			// The first run is immediate (delay 0), then repeats every programmedRemovingDelay
			// seconds converted to milliseconds; for example, 3600 gives 3600000 ms. Timer rejects
			// a period of zero or less.
			timer.schedule(new SessionsRemovingTask(this, maxInactivityTime), 0, 1000*programmedRemovingDelay);
			
			System.out.println("InactiveSessionsRemoverServlet timer started with period " + programmedRemovingDelay + " seconds.");
		}
		catch (PathNotFoundException pathex) {
			throw new ServletException(pathex.toString());
		}
	}
	
	public void destroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.destroy();
	}
	
	private static class SessionsRemovingTask extends TimerTask {
		private final InactiveSessionsRemoverServlet servlet;
		private final int maxInactivityTime;
			
		public SessionsRemovingTask(InactiveSessionsRemoverServlet servlet, int maxInactivityTime) {
			this.servlet = servlet;
			this.maxInactivityTime = maxInactivityTime;
		}
		
		public void run() {
			try {
				// A SecurityManagementException is only printed, so the Timer thread goes on to
				// the next period.
				SecurityAgent.getInstance().removeInactiveSessions(maxInactivityTime);
			}
			catch (SecurityManagementException mgmtex) {
				mgmtex.printStackTrace(System.err);
			}
		}
	}
}
