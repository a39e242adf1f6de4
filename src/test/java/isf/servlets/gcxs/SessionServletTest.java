/*
 * Tests the gcxs SessionServlet through the Gcxs helpers: an admin session from login through
 * logoff, an expired password changed inside a temporary session, and lock-out and drop refusals.
 * Users for the last two are made per run with newUser, with expire and drop dates in 2020 or 2099
 * to choose each case.
 */
package isf.servlets.gcxs;

import static isf.servlets.gcxs.Gcxs.*;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import isf.WebApp;

import org.junit.Test;

/** Job: sessions of the gcxs SessionServlet (login, calls, profile, settings, password, logoff). */
public class SessionServletTest {
	private static final String S = WebApp.SESSION;
	private static final String FUTURE = "2099-01-01 00:00:00", PAST = "2020-01-01 00:00:00";

	@Test
	public void loginCallAssociateReadSettingsLogoff() throws Exception {
		String login = login("admin", "admin");
		assertTrue(login, login.contains("<profileId>1</profileId>"));
		String info = as(login, S, "getSystemInfo", "");
		assertTrue(info, info.contains("<System><id>1</id><code>ISF</code></System>"));
		// Switching to the ADMIN profile must answer profile 1, the same profile the login gave.
		String associated = as(login, S, "associateProfile", "<associateTo profile=\"ADMIN\"/>");
		assertTrue(associated, associated.contains("<profileId>1</profileId>"));
		String settings = as(login, S, "getUserSettings", "");
		assertTrue(settings, settings.contains("iderror=\"0\"") && settings.contains("<menu_info>"));
		assertTrue(as(login, S, "logoff", "").contains("iderror=\"0\""));
		String after = as(login, S, "getSystemInfo", "");
		assertTrue(after, after.contains("InvalidSecuritySessionException"));
	}

	@Test
	public void expiredPasswordIsChangedInATemporalSession() throws Exception {
		String user = "EXP" + RUN;
		// An expire date in the past makes the first login answer ExpiredCredentials.
		newUser(user, PAST, FUTURE, "1");
		String login = login(user, "pw1");
		assertTrue(login, login.contains("<ExpiredCredentials>"));
		// The temporary session carries no profileId tag until the password is changed.
		assertNull(login, WebApp.tag(login, "profileId"));
		String changed = as(login, S, "updateExpiredCredentials", "<credentials old_password=\"pw1\" password=\"pw2\" login=\"" + user + "\"/>");
		assertTrue(changed, changed.contains("<profileId>1</profileId>"));
		String relogin = login(user, "pw2");
		assertTrue(relogin, relogin.contains("<profileId>1</profileId>") && !relogin.contains("ExpiredCredentials"));
		// Logs off so the session does not stay in the registry.
		as(relogin, S, "logoff", "");
	}

	@Test
	public void wrongPasswordsLockTheUserAndADroppedUserIsRefused() throws Exception {
		String user = "LCK" + RUN;
		newUser(user, FUTURE, FUTURE, "1");
		for (int i = 0; i < 3; i++) {
			assertTrue(login(user, "bad").contains("iderror=\"-1002\""));
		}
		assertTrue(login(user, "pw1").contains("iderror=\"-1003\""));
		// A user whose drop date is in the past gets -1002, the same answer as a wrong password.
		newUser("DRP" + RUN, FUTURE, PAST, "1");
		assertTrue(login("DRP" + RUN, "pw1").contains("iderror=\"-1002\""));
	}
}
