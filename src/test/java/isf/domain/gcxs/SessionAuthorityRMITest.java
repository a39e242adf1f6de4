/*
 * Starts a session authority with SessionAuthorityRMI.main in a registry created on a free port.
 * It looks the authority up under the name createServiceName builds from the same port and
 * arguments, then takes one session through creation, check, method authorization and cancellation
 * over RMI.
 */
package isf.domain.gcxs;

import static org.junit.Assert.assertTrue;

import isf.WebApp;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;

import org.junit.Test;

/** Job: SessionAuthorityRMI serves sessions through an RMI registry. */
public class SessionAuthorityRMITest {
	@Test
	public void authorityBoundInRegistryGrantsChecksAndCancelsSessions() throws Throwable {
		WebApp.url(); // start-up registers this host in GCXS_SERVER
		// Port 0 lets the system pick a free port; the socket is closed so the registry can bind
		// it.
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		LocateRegistry.createRegistry(port);
		SessionAuthorityRMI.main(new String[] { "" + port, "ISF", "ISF", "60", "1" });
		ISessionAuthority authority = (ISessionAuthority) Naming.lookup("rmi://" + InetAddress.getLocalHost().getHostName() + ":" + port + "/"
			+ SessionAuthorityRMI.createServiceName(port, "ISF", "ISF", "1"));
		try {
			GrantedSession session = authority.createNewSession(1, 1, 1, "127.0.0.1");
			assertTrue(authority.checkSession(session.getSessionId(), session.getUser(), "127.0.0.1"));
			assertTrue(authority.isUserAuthorizedForMethod(session.getSessionId(), "getSystemInfo"));
			authority.cancelSession(session.getSessionId());
		} finally {
			authority.shutDown();
		}
	}
}
