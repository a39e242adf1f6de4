/*
 * Covers the gcss SessionServlet through HTTP calls against fixed test users 9001 to 9006, which
 * are written straight into the database before any test runs. Each test then logs in through the
 * servlet and asserts on the iderror codes and XML of the answers, with SQL checks where the
 * effect is only visible in the tables. Tests that change shared state, such as the password of
 * 9001, the lock of 9002 or the IP bans, depend on the setup rewriting those rows on every run.
 */
package isf.servlets.gcss;

import static isf.GcssWebApp.login;
import static isf.GcssWebApp.post;
import static isf.GcssWebApp.request;
import static isf.GcssWebApp.sql;
import static isf.WebApp.tag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import isf.WebApp;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs (gcss security module): sessions, lock-out, IP bans, RACF login. */
public class SessionServletTest {
	/**
	 * Runs once per class. Each MERGE is an upsert on its key, so reruns reset the rows instead of
	 * duplicating them. The password of 9001 goes back to testpass1, and the failed-attempt count
	 * and lock date of 9002 are cleared.
	 */
	@BeforeClass
	public static void users() throws Exception {
		// Clears every IP ban first, so a ban left by an earlier run cannot refuse the logins
		// below. User 9005 gets a drop date one day in the past. User 9006 gets 3 failed attempts
		// and a next-login date one day ahead.
		sql("DELETE FROM GCSS_EXCLUDED_IP_ADDRESSES",
			"MERGE INTO GCSS_USER (USER_ID, COMPANY_ID, ID_ACCESS_CONFIGURATION, NAME, LOGIN_NAME, PASSWORD, FAILED_AUTHENTIF_ATTEMPTS, NEXT_AUTHENTIFICATION_DATE) KEY (USER_ID) VALUES (9001, 1, 1, 'Test 1', 'gcsstest1', 'testpass1', 0, NULL)",
			"MERGE INTO GCSS_USER (USER_ID, COMPANY_ID, ID_ACCESS_CONFIGURATION, NAME, LOGIN_NAME, PASSWORD, FAILED_AUTHENTIF_ATTEMPTS, NEXT_AUTHENTIFICATION_DATE) KEY (USER_ID) VALUES (9002, 1, 1, 'Test 2', 'gcsstest2', 'testpass2', 0, NULL)",
			"MERGE INTO GCSS_USER_FUNCTIONAL_GROUP (USER_ID, FUNCTIONAL_GROUP_ID) KEY (USER_ID, FUNCTIONAL_GROUP_ID) VALUES (9001, 1)",
			"MERGE INTO GCSS_USER_FUNCTIONAL_GROUP (USER_ID, FUNCTIONAL_GROUP_ID) KEY (USER_ID, FUNCTIONAL_GROUP_ID) VALUES (9002, 1)",
			"MERGE INTO GCSS_USER (USER_ID, COMPANY_ID, ID_ACCESS_CONFIGURATION, NAME, LOGIN_NAME, PASSWORD, FAILED_AUTHENTIF_ATTEMPTS, NEXT_AUTHENTIFICATION_DATE) KEY (USER_ID) VALUES (9004, 1, 1, 'Test 4', 'gcsstest4', 'testpass4', 0, NULL)",
			"MERGE INTO GCSS_USER_FUNCTIONAL_GROUP (USER_ID, FUNCTIONAL_GROUP_ID) KEY (USER_ID, FUNCTIONAL_GROUP_ID) VALUES (9004, 1)",
			"MERGE INTO GCSS_USER (USER_ID, COMPANY_ID, ID_ACCESS_CONFIGURATION, NAME, LOGIN_NAME, PASSWORD, FAILED_AUTHENTIF_ATTEMPTS, PROGRAMMED_DROP_DATE) KEY (USER_ID) VALUES (9005, 1, 1, 'Test 5', 'gcsstest5', 'testpass5', 0, SYSDATE - 1)",
			"MERGE INTO GCSS_USER (USER_ID, COMPANY_ID, ID_ACCESS_CONFIGURATION, NAME, LOGIN_NAME, PASSWORD, FAILED_AUTHENTIF_ATTEMPTS, NEXT_AUTHENTIFICATION_DATE) KEY (USER_ID) VALUES (9006, 1, 1, 'Test 6', 'gcsstest6', 'testpass6', 3, SYSDATE + 1)",
			"MERGE INTO GCSS_USER_FUNCTIONAL_GROUP (USER_ID, FUNCTIONAL_GROUP_ID) KEY (USER_ID, FUNCTIONAL_GROUP_ID) VALUES (9005, 1)",
			"MERGE INTO GCSS_USER_FUNCTIONAL_GROUP (USER_ID, FUNCTIONAL_GROUP_ID) KEY (USER_ID, FUNCTIONAL_GROUP_ID) VALUES (9006, 1)",
			"MERGE INTO GCSS_USER_CUSTOMIZATION (USER_ID, CUSTOMIZATION) KEY (USER_ID) VALUES (9001, '<customization/>')");
	}

	@Test
	public void sessionCallsSettingsAboutCredentialsAndLogoff() throws Exception {
		String session = login("SessionServlet", "gcsstest1", "testpass1");
		// The login answer carries the user id, and the session XML is reused as the credentials
		// for every later call.
		assertEquals(session, "9001", tag(session, "userId"));
		String settings = post("SessionServlet", request("getUserSettings", "", session));
		assertTrue(settings, settings.contains("<use_case ES=\"Usuarios\" id=\"1\">"));
		String about = post("SessionServlet", request("aboutData", "", session));
		assertTrue(about, about.contains("<company>ISF</company>") && about.contains("name=\"Administradores\""));
		// Changes the password through the session. The database check that follows proves the row
		// was written and not just acknowledged.
		String changed = post("SessionServlet", request("updateExpiredCredentials",
			"<credentials login=\"gcsstest1\" password=\"testpass9\" old_password=\"testpass1\"/>", session));
		assertTrue(changed, changed.contains("iderror=\"0\""));
		assertEquals("testpass9", sql("SELECT PASSWORD FROM GCSS_USER WHERE USER_ID = 9001"));
		// After a logoff, the same session answer must be refused with -2.
		assertTrue(post("SessionServlet", request("logoff", "", session)).contains("iderror=\"0\""));
		String refused = post("SessionServlet", request("getUserSettings", "", session));
		assertTrue(refused, refused.contains("iderror=\"-2\""));
	}

	@Test
	public void sessionReloadedFromTheDatabaseIsServed() throws Exception {
		String authority = tag(login("SessionServlet", "admin", "adminpass"), "authorityId");
		// Adds an active-session row for 9004 directly in the table, with no login through the
		// servlet. It borrows the admin's authorityId so that the row names an authority the
		// server knows.
		sql("MERGE INTO GCSS_ACTIVE_SESSIONS (SESSION_ID, USER_ID, LAST_RECORDED_ACTIVITY_DATE, ASSIGNMENT_DATE, IP_ADDRESS, AUTHORITY_ID) KEY (SESSION_ID)"
			+ " VALUES ('reloaded-9004', 9004, SYSDATE, SYSDATE, '127.0.0.1', '" + authority + "')");
		// The call uses only that row's session id. An iderror of 0 means the servlet took the
		// session from the table.
		String about = post("SessionServlet", request("aboutData", "", "<userId>9004</userId><userName>Test 4</userName><sessionId>reloaded-9004</sessionId><authorityId>" + authority + "</authorityId>"));
		assertTrue(about, about.contains("iderror=\"0\""));
	}

	@Test
	public void wrongPasswordsLockTheUserOut() throws Exception {
		// Each of three wrong passwords must answer -1002, and the fourth login, even with the
		// right password, must answer -1003.
		for (int i = 0; i < 3; i++) {
			assertTrue(login("SessionServlet", "gcsstest2", "wrong").contains("iderror=\"-1002\""));
		}
		String blocked = login("SessionServlet", "gcsstest2", "testpass2");
		assertTrue(blocked, blocked.contains("iderror=\"-1003\""));
		// 290/86400 of a day is 290 s, so the lock must last more than 290 s from now.
		assertEquals("1", sql("SELECT COUNT(*) FROM GCSS_USER WHERE USER_ID = 9002 AND NEXT_AUTHENTIFICATION_DATE > SYSDATE + 290 / 86400"));
	}

	@Test
	public void malformedLoginBansTheAddressForTheConfiguredTime() throws Exception {
		try {
			// A login request with an empty body is the malformed input. It must leave one ban row
			// ending between 0.99 and 1.01 days from now, that is, one day give or take about 14
			// minutes.
			post("SessionServlet", WebApp.request("login", ""));
			assertEquals("1", sql("SELECT COUNT(*) FROM GCSS_EXCLUDED_IP_ADDRESSES WHERE UNTIL BETWEEN SYSDATE + 0.99 AND SYSDATE + 1.01"));
			// Waits 2.5 s before checking, so the test expects the server to act on the ban within
			// that time. The same wait follows the unban.
			Thread.sleep(2500);
			String refused = login("SessionServlet", "gcsstest1", "wrong");
			assertTrue(refused, refused.contains("iderror=\"-2\""));
			// Sets every ban to expire one second ago instead of waiting a day.
			sql("UPDATE GCSS_EXCLUDED_IP_ADDRESSES SET UNTIL = SYSDATE - 1 / 86400");
			Thread.sleep(2500);
			// -1002 shows that the credentials were checked again, so the address is no longer
			// refused.
			assertTrue(login("SessionServlet", "gcsstest1", "wrong").contains("iderror=\"-1002\""));
		} finally {
			// Removes the bans even when an assertion fails, since a leftover ban on this address
			// would refuse the logins of later tests.
			sql("DELETE FROM GCSS_EXCLUDED_IP_ADDRESSES");
		}
	}

	@Test
	public void racfLoginAndLogoff() throws Exception {
		// The RACF servlet accepts any password here and answers a session whose id is None.
		String session = login("SessionServletRacf", "gcsstest1", "any");
		assertTrue(session, session.contains("<sessionId>None</sessionId>"));
		assertTrue(post("SessionServletRacf", request("logoff", "", session)).contains("iderror=\"0\""));
	}

	@Test
	public void racfLoginRefusesDroppedAndLockedOutUsers() throws Exception {
		// 9005 was dropped yesterday and must get -1009. 9006 is still locked until tomorrow and
		// must get -1003.
		String dropped = login("SessionServletRacf", "gcsstest5", "any");
		assertTrue(dropped, dropped.contains("iderror=\"-1009\""));
		String locked = login("SessionServletRacf", "gcsstest6", "any");
		assertTrue(locked, locked.contains("iderror=\"-1003\""));
	}
}
