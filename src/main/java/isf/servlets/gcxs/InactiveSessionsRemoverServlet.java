/*
 * Runs a background timer that periodically removes security sessions that have been inactive too
 * long. init reads the check period and the inactivity limit from the
 * "isf.domain.gcxs.InactiveSessionsRemover" properties, with a default of 3600 seconds for each.
 * It then schedules a task that asks SecurityAgent to remove stale sessions, and destroy cancels
 * the timer.
 */
package isf.servlets.gcxs;

import isf.domain.gcxs.SecurityAgent;
import isf.domain.gcxs.SecurityManagementException;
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
			PropertiesManager manager = PropertiesManager.getInstance();

			// Default values are used when a property is absent; the order of this array sets the
			// order of the returned values.
			PropertyInfo[] asPropertyInfo = new PropertyInfo[]{
					new PropertyInfo_Number("programmed_removing_delay", new Integer(3600)),
					new PropertyInfo_Number("max_inactivity_time", new Integer(3600))
			};

			Object[] avalues = PropertiesHelper.getAllValues(manager.getProperties("isf.domain.gcxs.InactiveSessionsRemover"), asPropertyInfo);
			int nPos = 0;
			// Read in the same order as asPropertyInfo: first the period, then the inactivity
			// limit.
			int nProgrammedRemovingDelay = ((Number) avalues[nPos++]).intValue();
			int nMaxInactivityTime = ((Number) avalues[nPos++]).intValue();
			
			timer = new Timer();
			// The first run starts at once (delay 0), and the period is converted from seconds to
			// milliseconds, for example 3600 gives 3,600,000 ms; Timer rejects a period of zero or
			// less with IllegalArgumentException.
			timer.schedule(new SessionsRemovingTask(this, nMaxInactivityTime), 0, nProgrammedRemovingDelay * 1000);
			
			System.out.println("InactiveSessionsRemoverServlet timer started with period " + nProgrammedRemovingDelay + " seconds.");
		}
		catch(PathNotFoundException e) {
			throw new ServletException(e.toString());
		}
	}

	public void destroy() {
		// The timer is null if init failed before creating it.
		if (timer != null) {
			timer.cancel();
		}
		super.destroy();
	}

	private static class SessionsRemovingTask extends TimerTask {
		private final InactiveSessionsRemoverServlet servlet;
		private final int nMaxInactivityTime;

		public SessionsRemovingTask(InactiveSessionsRemoverServlet servlet, int nMaxInactivityTime) {
			this.servlet = servlet;
			this.nMaxInactivityTime = nMaxInactivityTime;
		}

		public void run() {
			try {
				// The exception is caught and printed, so that one failed run does not end the
				// task; an uncaught exception would stop the Timer thread and every later run.
				SecurityAgent.getInstance().removeInactiveSessions(nMaxInactivityTime);
			}
			catch(SecurityManagementException e) {
				e.printStackTrace(System.err);
			}
		}
	}
}
