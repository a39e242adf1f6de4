/*
 * Drives IServiceClient against the running web app through a set order of calls. The session is
 * only usable after a profile has been chosen, and the same call is refused once the session has
 * been logged off. A second test runs the in-process client's main and checks the XML it prints.
 */
package isf.util.sc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import isf.Programs;
import isf.WebApp;

import org.junit.Test;
import org.w3c.dom.Document;

/** Job: the service client logs in, associates a profile, runs a service and logs off, against the running app and in-process. */
public class ServiceClientTest {
	@Test
	public void loginAssociateExecuteLogoff() throws Exception {
		String url = WebApp.url() + "/servlet/";
		IServiceClient client = ServiceClientFactory.getInstance().getClient(url + "isf.servlets.gcxs.SessionServlet", "en", "GB", "gzip", "login", "logoff");
		try {
			client.login("user1", "wrong");
			fail();
		} catch (RemoteExecutionException expected) {
			// A wrong password comes back as a RemoteExecutionException whose message ends with
			// iderror=-1002.
			assertTrue(expected.getMessage(), expected.getMessage().endsWith("(iderror=-1002)"));
		}
		try {
			client.login("user1", "user1");
			fail();
		} catch (MultipleProfilesException expected) {
			assertEquals("Service client", expected.getProfiles().get("90"));
		}
		// Choosing profile 90 finishes the login, and the following execute relies on it.
		client.associateProfile(90);
		Document answer = client.execute(url + "isf.servlets.log.LogServlet", "viewTraceLevel", null);
		assertEquals(6, answer.getElementsByTagName("trace_level").getLength());
		client.logoff();
		try {
			// After logoff the same request is refused with iderror=-2.
			client.execute(url + "isf.servlets.log.LogServlet", "viewTraceLevel", null);
			fail();
		} catch (RemoteExecutionException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().endsWith("(iderror=-2)"));
		}
	}

	@Test
	public void localClientLogsInAndOffInProcess() throws Throwable {
		// Programs.out runs the block and returns what it printed.
		String printed = Programs.out(() -> ServiceClientLocalImpl.main(new String[0]));
		assertTrue(printed, printed.contains("<userName>user1</userName>") && printed.contains("<content errormessage=\"\" iderror=\"0\" method=\"logoff\">"));
	}
}
