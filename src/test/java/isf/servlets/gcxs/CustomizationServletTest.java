/*
 * Stores the user configuration twice through the gcxs CustomizationServlet, and after each store
 * reads the session's user settings to check that the latest value is echoed back.
 */
package isf.servlets.gcxs;

import static org.junit.Assert.assertTrue;

import isf.WebApp;

import org.junit.Test;

/** Job: the user configuration is stored and read back with the user settings. */
public class CustomizationServletTest {
	@Test
	public void updateThenReadBack() throws Exception {
		// Two values that differ per run, so the second read proves an overwrite and not a value
		// stored by an earlier run.
		for (String value : new String[] { "a" + Gcxs.RUN, "b" + Gcxs.RUN }) {
			String update = WebApp.post("isf.servlets.gcxs.CustomizationServlet", WebApp.request("updateUserConfiguration",
				"<userConfiguration>" + value + "</userConfiguration>"));
			assertTrue(update, update.contains("iderror=\"0\""));
			String settings = WebApp.post(WebApp.SESSION, WebApp.request("getUserSettings", ""));
			assertTrue(settings, settings.contains("<customization_info>" + value + "</customization_info>"));
		}
	}
}
