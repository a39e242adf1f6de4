/*
 * Checks a session authority served over RMI. Each test starts a registry on a free port, records
 * this host in GCSS_SERVER, and creates a SessionAuthorityRMI under its own name (rmitest, rmitwo
 * or rmigroup). The cases cover excluded addresses, session checks, method and query grants,
 * removal of inactive sessions, and cancelling one of two sessions. Every test drops its authority
 * with SessionAuthorityRMIDropper, and the first test checks that its GCSS_SESSION_AUTHORITY row
 * is then gone.
 */
package isf.domain.gcss;

import static isf.GcssWebApp.sql;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import isf.servlets.User;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;

import org.junit.Test;

/** Job: an RMI session authority on a registry serves sessions, bans and removals until dropped. */
public class SessionAuthorityRMITest {
	@Test
	public void authorityServesSessionsUntilDropped() throws Throwable {
		int port = registry();
		// The exclusion runs until a day after now, so the address must count as excluded.
		sql("INSERT INTO GCSS_EXCLUDED_IP_ADDRESSES (IP_ADDRESS, UNTIL) VALUES ('10.9.9.9', SYSDATE + 1)");
		try {
			SessionAuthorityRMI.createRMIObject(port, "rmitest", 1, 60, 60, false);
			// The lookup name comes from createServiceName with the same port, name and id used to
			// create the object, so it finds the object just created.
			ISessionAuthority sa = (ISessionAuthority) Naming.lookup("rmi://localhost:" + port + "/"
				+ SessionAuthorityRMI.createServiceName(port, "rmitest", "1"));
			assertTrue(sa.checkIfExcludedIP("10.9.9.9"));
			User admin = new User(1, "admin");
			String id = sa.createNewSession(admin, "127.0.0.1", true).getSessionId();
			assertTrue(sa.checkSession(id, admin, "127.0.0.1"));
			assertTrue(sa.isUserAuthorizedForMethod(1, "newUser"));
			assertFalse(sa.isUserAuthorizedForMethod(1, "noSuchMethod"));
			((ISessionAuthorityAdmin) sa).removeInactiveSessions(0);
			try {
				sa.checkSession(id, admin, "127.0.0.1");
				fail("session kept");
			} catch (SessionNotFoundException e) {
			}
			SessionAuthorityRMIDropper.main(new String[] { "" + port, "rmitest", "1" });
			// After the drop, no authority id containing ".rmitest." may be left; sql returns null
			// when there is no row.
			assertNull(sql("SELECT AUTHORITY_ID FROM GCSS_SESSION_AUTHORITY WHERE AUTHORITY_ID LIKE '%.rmitest.%'"));
		} finally {
			sql("DELETE FROM GCSS_EXCLUDED_IP_ADDRESSES WHERE IP_ADDRESS = '10.9.9.9'");
		}
	}

	@Test
	public void cancellingOneOfTwoSessionsKeepsTheUsersGrants() throws Throwable {
		int port = registry();
		// createRMIObject returns the authority itself, so this test needs no registry lookup.
		ISessionAuthority sa = SessionAuthorityRMI.createRMIObject(port, "rmitwo", 1, 60, 60, false);
		try {
			User admin = new User(1, "admin");
			String first = sa.createNewSession(admin, "127.0.0.1", true).getSessionId();
			sa.createNewSession(admin, "127.0.0.1", true);
			// User 1 still has a second session, so cancelling the first must leave its grants in
			// place.
			sa.cancelSession(first);
			assertTrue(sa.isUserAuthorizedForMethod(1, "newUser"));
		} finally {
			SessionAuthorityRMIDropper.main(new String[] { "" + port, "rmitwo", "1" });
		}
	}

	@Test
	public void aSecondaryUserOfAGroupGetsTheMainUsersQueries() throws Throwable {
		int port = registry();
		// User 9301 is placed in functional group 1.
		sql("INSERT INTO GCSS_USER (USER_ID, COMPANY_ID, NAME, LOGIN_NAME, PASSWORD, CREATION_DATE, FAILED_AUTHENTIF_ATTEMPTS, OPTIMIST_LOCK) VALUES (9301, 1, 'second', 'second9301', 'secondpass', DATE '2024-01-01', 0, 0)",
			"INSERT INTO GCSS_USER_FUNCTIONAL_GROUP (USER_ID, FUNCTIONAL_GROUP_ID, ASSIGNMENT_DATE, OPTIMIST_LOCK) VALUES (9301, 1, DATE '2024-01-01', 0)");
		// Takes the smallest query name granted to user 1; user 9301 must be granted the same
		// query.
		String query = sql("SELECT MIN(Q.QUERY_NAME) FROM GCSS_USER_QUERY U, GCSS_QUERY Q WHERE U.QUERY_ID = Q.QUERY_ID AND U.USER_ID = 1");
		try {
			ISessionAuthority sa = SessionAuthorityRMI.createRMIObject(port, "rmigroup", 1, 60, 60, false);
			sa.createNewSession(new User(9301, "second"), "127.0.0.1", true);
			assertTrue(sa.isUserAuthorizedForQueryMethod(9301, query));
		} finally {
			SessionAuthorityRMIDropper.main(new String[] { "" + port, "rmigroup", "1" });
			sql("DELETE FROM GCSS_USER WHERE USER_ID = 9301");
		}
	}

	/** A registry on a free port, and this host as a GCSS server. */
	private static int registry() throws Exception {
		int port;
		// Port 0 makes the system pick a free port; the socket is closed before the registry takes
		// that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		LocateRegistry.createRegistry(port);
		InetAddress host = InetAddress.getLocalHost();
		// Keyed on SERVER_ID 9001, so each call updates the same row with this host's name and
		// address.
		sql("MERGE INTO GCSS_SERVER (SERVER_ID, NAME, IP_ADDRESS) KEY (SERVER_ID) VALUES (9001, '" + host.getHostName() + "', '" + host.getHostAddress() + "')");
		return port;
	}
}
