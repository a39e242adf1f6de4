/*
 * Exercises the gcvs monitor, about and refresh servlets of the running app through POST and GET.
 * One test browses properties, repository file contents and the service catalog. The other edits
 * isf-repository.xml under target/classes, empties the properties cache through the refresh
 * servlet, and checks that the about page and the property browser show the new version. It then
 * restores the file and refreshes again.
 */
package isf.servlets.gcvs;

import static org.junit.Assert.assertTrue;

import isf.WebApp;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;

/** Job: the monitor shows properties, repository files and catalogs; about and refresh answer. */
public class MonitorServletTest {
	private static final String SERVLET = "isf.servlets.gcvs.MonitorServlet";

	/**
	 * GETs a servlet with no query string and returns the body.
	 */
	private static String get(String servlet) throws Exception {
		return WebApp.read((HttpURLConnection) new URL(WebApp.url() + "/servlet/" + servlet).openConnection());
	}

	@Test
	public void browsePropertiesFilesAndCatalogs() throws Exception {
		String r = WebApp.post(SERVLET, WebApp.request("PropertiesBrowser", "<resource name=\"isf.domain.gcqs*\"/>"));
		// `[^R]*` stops the match from crossing into the next Resource element, so default_profile
		// must belong to the GcqsQuerySystem resource itself.
		assertTrue(r, r.matches("(?s).*<Resource name=\"isf.domain.gcqs.GcqsQuerySystem\">[^R]*<property name=\"default_profile\" value=\"dbarq\">.*"));
		r = WebApp.post(SERVLET, WebApp.request("PropertiesMonitor", "<File name=\"isf-repository.xml\"/>"));
		// The file content comes back XML-escaped inside an attribute, which is why the test looks
		// for `&lt;?xml`.
		assertTrue(r, r.contains("<File content=\"&lt;?xml") && r.contains("name=\"isf-repository.xml\""));
		r = WebApp.post(SERVLET, WebApp.request("ServletServices", "<Servlet name=\"isf.servlets.gcvs.Monitor*\"/>"));
		// `[1-9]\d*` requires a count of one or more with no leading zero, since this very call
		// has created the servlet.
		assertTrue(r, r.matches("(?s).*<Servlet instanciations=\"[1-9]\\d*\" name=\"isf.servlets.gcvs.MonitorServlet\">.*"));
		assertTrue(r, r.contains("<Service method=\"ServletServices\" request=\"isf.servlets.gcvs.ServletServicesRequestDOMImpl\" service=\"isf.domain.gcvs.ServletMonitor\">"));
	}

	@Test
	public void refreshRereadsRepositoryAndAboutShowsNextVersion() throws Exception {
		String about = get("isf.servlets.gcvs.AboutServlet");
		assertTrue(about, about.contains("<product currentVersion=\"1.0\" name=\"ISF\" nextVersion=\"1.0\""));
		String browse = WebApp.request("PropertiesBrowser", "<resource name=\"isf.servlets.gcvs.VersionManager.framework\"/>");
		assertTrue(WebApp.post(SERVLET, browse).contains("name=\"version\" value=\"1.0\""));
		File repository = new File("target/classes/isf-repository.xml");
		String saved = new String(Files.readAllBytes(repository.toPath()), "UTF-8");
		try {
			// Replaces every `<version>1.0</version>` in the copied repository that the server
			// reads.
			Files.write(repository.toPath(), saved.replace("<version>1.0</version>", "<version>1.1</version>").getBytes("UTF-8"));
			assertTrue(get("isf.servlets.gcvs.RefreshPropertiesServlet").contains("<result>PropertiesManager cache has been succesfully emptied</result>"));
			// After the refresh, currentVersion must stay 1.0 while nextVersion shows the edited
			// 1.1.
			assertTrue(get("isf.servlets.gcvs.AboutServlet").contains("currentVersion=\"1.0\" name=\"ISF\" nextVersion=\"1.1\""));
			assertTrue(WebApp.post(SERVLET, browse).contains("name=\"version\" value=\"1.1\""));
		} finally {
			// Restores the file and refreshes the cache again, so later tests see version 1.0 once
			// more.
			Files.write(repository.toPath(), saved.getBytes("UTF-8"));
			get("isf.servlets.gcvs.RefreshPropertiesServlet");
		}
	}
}
