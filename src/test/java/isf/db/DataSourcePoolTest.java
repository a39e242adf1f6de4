/*
 * Starts its own Jetty web app whose class path puts src/test/datasource first and enables Jetty's
 * JNDI configurations, so the resources of WEB-INF/jetty-env.xml are bound. It then logs in as
 * admin, runs a query and reads the pool status over HTTP, asserting that the answers come from
 * the H2 database behind those DataSources.
 */
package isf.db;

import static org.junit.Assert.assertTrue;

import isf.WebApp;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.eclipse.jetty.plus.webapp.EnvConfiguration;
import org.eclipse.jetty.plus.webapp.PlusConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.FragmentConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.Test;

/**
 * Job: with implementation=isf.db.DataSourcePool (src/test/datasource) the web app takes its
 * connections from the DataSources of WEB-INF/jetty-env.xml and answers requests on the database.
 */
public class DataSourcePoolTest {
	private static String base;

	@Test
	public void webAppRunsOnTheContainersDataSources() throws Exception {
		Server server = new Server(0);
		// EnvConfiguration and PlusConfiguration read jetty-env.xml and bind its resources in
		// JNDI; added after FragmentConfiguration, they run within the standard configuration
		// sequence.
		Configuration.ClassList.setServerDefault(server).addAfter(FragmentConfiguration.class.getName(),
			EnvConfiguration.class.getName(), PlusConfiguration.class.getName());
		WebAppContext context = new WebAppContext("src/main/webapp", "/");
		// Child-first loading with the test folder ahead of target/classes makes the test's
		// settings win over the shipped ones.
		context.setParentLoaderPriority(false);
		context.setExtraClasspath("src/test/datasource;target/classes");
		context.setThrowUnavailableOnStartupException(true);
		server.setHandler(context);
		server.start(); // it runs for the JVM, like the other test web apps
		base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/servlet/";
		String r = post(WebApp.SESSION, "<content method=\"login\" language=\"en\" country=\"GB\"><credentials login=\"admin\" password=\"admin\"/></content>");
		assertTrue(r, r.contains("iderror=\"0\""));
		// User, name and profile are fixed at 1, admin and 1, and only sessionId and authorityId
		// come from the login answer.
		String session = "user=\"1\" userName=\"admin\" profileId=\"1\" sessionId=\"" + WebApp.tag(r, "sessionId")
			+ "\" authorityId=\"" + WebApp.tag(r, "authorityId") + "\" language=\"en\" country=\"GB\"";
		r = post("isf.servlets.gcqs.GcqsQuerySystemServlet", "<content method=\"execute\" " + session + "><method>GCQS_GET_METHODS</method>"
			+ "<ArgumentList><argument value=\"GCQS\"/><argument value=\"2\"/><argument value=\"2023-12-31\"/></ArgumentList></content>");
		assertTrue(r, r.contains("NUM_RETURNED_ROWS=\"2\"><Row METHOD_ID=\"2\""));
		// the profile as the DataSource's connection describes it (BasicPool gives the profile's driver)
		r = post("isf.servlets.gcdb.GcdbConnectionManagerServlet", "<content method=\"getStatusDBPool\" " + session + "/>");
		assertTrue(r, r.contains("<DB_PROFILE PROFILE_NAME=\"dbarq\"><URL>jdbc:h2:") && r.contains("<DRIVER>H2 JDBC Driver</DRIVER>"));
	}

	/**
	 * Posts to this test's own server through base rather than WebApp.url(), and prepends the XML
	 * declaration that the callers leave out.
	 */
	private static String post(String servlet, String xml) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(base + servlet).openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes("UTF-8"));
		out.close();
		return WebApp.read(c);
	}
}
