/*
 * Checks the gcss session remover end to end over HTTP. The test logs in as admin, reads the local
 * monitor page and looks for the session-id attribute, then polls that page until the session
 * drops out. Finally it checks that a call made with the old login answer is refused with -2.
 */
package isf.servlets.gcss;

import static isf.GcssWebApp.login;
import static isf.GcssWebApp.post;
import static isf.GcssWebApp.request;
import static isf.WebApp.tag;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import isf.GcssWebApp;
import isf.WebApp;

import java.net.URL;

import org.junit.Test;

/** Job (gcss security module): the local monitor lists a session until the remover drops it after 5 s. */
public class InactiveSessionsTest {
	/**
	 * GETs the monitor servlet of the running gcss app and returns its page, which lists the open
	 * sessions.
	 */
	private static String monitor() throws Exception {
		return WebApp.read((java.net.HttpURLConnection) new URL(GcssWebApp.url()
			+ "/servlet/isf.servlets.gcss.SessionAuthorityManagerLocalMonitorServlet").openConnection());
	}

	@Test
	public void idleSessionIsRemovedAndLeavesTheMonitor() throws Exception {
		String session = login("SessionServlet", "admin", "adminpass");
		// Builds the attribute text exactly as the monitor writes it, so a plain contains() can
		// find this session.
		String id = "session-id=\"" + tag(session, "sessionId") + "\"";
		// Waits 2.5 s, which is under the 5 s idle limit, so the session must still be listed at
		// this point.
		Thread.sleep(2500);
		assertTrue(monitor().contains(id));
		// Polls once a second for at most 20 tries and stops as soon as the session has gone.
		for (int i = 0; i < 20 && monitor().contains(id); i++) {
			Thread.sleep(1000);
		}
		assertFalse(monitor().contains(id));
		assertTrue(post("SessionServlet", request("getUserSettings", "", session)).contains("iderror=\"-2\""));
	}
}
