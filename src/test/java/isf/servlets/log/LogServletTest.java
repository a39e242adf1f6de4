/*
 * Tests the log servlet's trace-level calls and the servlet base's error answers for a request
 * with no method and a GET with no query. Further tests build service-catalog and result objects
 * directly to check a catalog URL that cannot be opened and a result with no method. The trace
 * tests change levels on the shared server and put the maximum back at the end.
 */
package isf.servlets.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import isf.WebApp;
import isf.servlets.InvalidResult;
import isf.servlets.Profile;
import isf.servlets.ResultDOMImpl;
import isf.servlets.ServiceCatalogSimpleObjectPoolImpl;
import isf.util.ResourceFileNotFound;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;

/** Job: the log servlet views and sets the trace levels. */
public class LogServletTest {
	private static final String SERVLET = "isf.servlets.log.LogServlet";

	@Test
	public void setLevelsThenViewShowsThem() throws Exception {
		String set = WebApp.post(SERVLET, WebApp.request("setTraceLevel", "<trace_level level=\"6\" status=\"true\"/>"));
		assertTrue(set, set.contains("<trace_level level=\"6\" status=\"true\">"));
		// A maximum of 2 must show level 2 on and level 3 off when viewed.
		WebApp.post(SERVLET, WebApp.request("setMaxTraceLevel", "<max_trace_level>2</max_trace_level>"));
		String view = WebApp.post(SERVLET, WebApp.request("viewTraceLevel", ""));
		assertTrue(view, view.contains("iderror=\"0\""));
		assertTrue(view, view.contains("<trace_level level=\"2\" status=\"true\">"));
		assertTrue(view, view.contains("<trace_level level=\"3\" status=\"false\">"));
		// Sets the maximum back to 4, so later tests run with level 4 as the maximum.
		WebApp.post(SERVLET, WebApp.request("setMaxTraceLevel", "<max_trace_level>4</max_trace_level>"));
	}

	@Test
	public void requestWithoutMethodOrQueryGetsErrorResult() throws Exception {
		// Removes the method attribute from the request text, which works only because
		// WebApp.request writes it as `method="" `.
		String noMethod = WebApp.post(SERVLET, WebApp.request("", "").replace("method=\"\" ", ""));
		assertTrue(noMethod, noMethod.contains("iderror=\"-1\"") && noMethod.contains("Missing attribute 'method'"));
		HttpURLConnection get = (HttpURLConnection) new URL(WebApp.url() + "/servlet/" + SERVLET).openConnection();
		// A GET with no query string must get the error result and not a servlet failure.
		String noQuery = WebApp.read(get);
		assertTrue(noQuery, noQuery.contains("iderror=\"-1\"") && noQuery.contains("Invalid number of parameters"));
	}

	@Test
	public void catalogThatCannotBeOpenedIsReportedMissing() throws Exception {
		try {
			// Only ResourceFileNotFound passes, so any other exception or a normal return fails
			// the test.
			new ServiceCatalogSimpleObjectPoolImpl().setSourceURL(new URL("file:target/no-such-catalog.services"));
			fail("a catalog that cannot be opened is missing");
		} catch (ResourceFileNotFound e) {
		}
	}

	@Test
	public void resultWithoutMethodNamesTheMissingAttribute() throws Exception {
		// the empty result ServiceReloader (reloadServices) starts from
		try {
			new ResultDOMImpl().getMethod();
			fail("the result has no method");
		} catch (InvalidResult e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Missing attribute 'method' in node 'content'"));
		}
	}

	@Test
	public void resultGivesBackTheProfileItWasSet() throws Exception {
		// Round trip of a profile through the result, checked by its id of 7.
		ResultDOMImpl result = new ResultDOMImpl();
		Profile profile = new Profile();
		profile.setId(7);
		result.setProfile(profile);
		assertEquals(7, result.getProfile().getId());
	}
}
