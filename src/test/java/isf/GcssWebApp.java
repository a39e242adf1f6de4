package isf;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Test helper: a second web app on src/main/webapp whose class path puts src/test/gcss first, so
 * that it has its own copies of the singletons and runs with the gcss security module (the
 * repository there names it) while the shipped setting stays; sessions are gcss logins.
 */
public class GcssWebApp {
	private static String base;

	public static synchronized String url() throws Exception {
		if (base == null) {
			base = start("src/test/gcss");
		}
		return base;
	}

	/** Starts a web app whose class path puts the folder config first; returns its base URL. */
	public static String start(String config) throws Exception {
		Server server = new Server(0);
		WebAppContext context = new WebAppContext("src/main/webapp", "/");
		context.setParentLoaderPriority(false);
		context.setExtraClasspath(config + ";target/classes");
		context.setThrowUnavailableOnStartupException(true);
		server.setHandler(context);
		server.start();
		return "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	/** Posts xml to /servlet/isf.servlets.gcss.&lt;servlet&gt; and returns the body of the answer. */
	public static String post(String servlet, String xml) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url() + "/servlet/isf.servlets.gcss." + servlet).openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(xml.getBytes("UTF-8"));
		out.close();
		return WebApp.read(c);
	}

	/** Logs in on servlet; returns the answer, whose session {@link #request} takes. */
	public static String login(String servlet, String login, String password) throws Exception {
		return post(servlet, WebApp.request("login", "<credentials login=\"" + login + "\" password=\"" + password + "\"/>"));
	}

	/** A request of the user of the login answer, in its session. */
	public static String request(String method, String body, String login) {
		return WebApp.request(method, body).replaceFirst(" user=\"[^\"]*\"", " user=\"" + WebApp.tag(login, "userId") + "\"")
			.replaceFirst("userName=\"[^\"]*\"", "userName=\"" + WebApp.tag(login, "userName") + "\"")
			.replaceFirst("sessionId=\"[^\"]*\"", "sessionId=\"" + WebApp.tag(login, "sessionId") + "\"")
			.replaceFirst("authorityId=\"[^\"]*\"", "authorityId=\"" + WebApp.tag(login, "authorityId") + "\"");
	}

	/** Runs statements on the test database; returns the first value a query gives, if any. */
	public static String sql(String... statements) throws Exception {
		Class.forName("oracle.jdbc.driver.OracleDriver");
		String value = null;
		try (Connection c = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:ISF", "isf", "isf");
			Statement s = c.createStatement()) {
			for (String sql : statements) {
				if (s.execute(sql)) {
					ResultSet rs = s.getResultSet();
					value = rs.next() ? rs.getString(1) : null;
				}
			}
		}
		return value;
	}
}
