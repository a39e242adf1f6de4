/*
 * Checks the gcxs session remover. The test logs in as admin and sees the session on the monitor
 * page. It then backdates that session's last activity in the in-process session registry, starts
 * the remover servlet, and polls until the session has gone. A later call with the old login must
 * fail.
 */
package isf.servlets.gcxs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import isf.WebApp;
import isf.domain.gcxs.GrantedSession;
import isf.domain.gcxs.SessionAuthorityManagerLocalMonitor;

import java.net.URL;
import java.sql.Date;
import java.util.Iterator;

import org.junit.Test;

/** Job: the local monitor lists the open sessions; the remover ends those idle past the authority's expiry time. */
public class InactiveSessionsTest {
	@Test
	public void idleSessionIsListedThenRemoved() throws Exception {
		String login = Gcxs.login("admin", "admin"), id = WebApp.tag(login, "sessionId");
		assertTrue(monitor().contains("session-id=\"" + id + "\""));
		// idle for two hours (local_expiry_time is one)
		for (Iterator it = SessionAuthorityManagerLocalMonitor.getInstance().iterateSessions(); it.hasNext();) {
			GrantedSession s = (GrantedSession) it.next();
			// 7,200,000 ms is two hours before now.
			if (s.getSessionId().equals(id)) s.setLastRecordedActivityDate(new Date(System.currentTimeMillis() - 7200000));
		}
		// Calling init() by hand starts the remover without a servlet container.
		new InactiveSessionsRemoverServlet().init();
		// Polls every 100 ms for at most 50 tries, that is, about 5 s.
		for (int i = 0; i < 50 && monitor().contains(id); i++) Thread.sleep(100);
		assertFalse(monitor().contains(id));
		assertTrue(Gcxs.as(login, WebApp.SESSION, "getSystemInfo", "").contains("InvalidSecuritySessionException"));
	}

	private static String monitor() throws Exception {
		return WebApp.read((java.net.HttpURLConnection) new URL(WebApp.url() + "/servlet/isf.servlets.gcxs.SessionAuthorityManagerLocalMonitorServlet").openConnection());
	}
}
