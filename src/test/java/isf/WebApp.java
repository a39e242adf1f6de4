package isf;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Test helper: the web app of src/main/webapp in an embedded Jetty, started once per JVM, and a
 * client that posts XML to its servlets.
 */
public class WebApp {
	private static String base;

	public static synchronized String url() throws Exception {
		if (base == null) {
			Server server = new Server(0);
			WebAppContext context = new WebAppContext("src/main/webapp", "/");
			context.setParentLoaderPriority(true);
			context.setThrowUnavailableOnStartupException(true);
			server.setHandler(context);
			server.start();
			base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		}
		return base;
	}

	/** Posts xml to /servlet/&lt;servlet&gt; and returns the body of the answer. */
	public static String post(String servlet, String xml) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url() + "/servlet/" + servlet).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
		OutputStream out = c.getOutputStream();
		out.write(xml.getBytes("UTF-8"));
		out.close();
		return read(c);
	}

	/** Posts body bytes with the request headers given as name, value pairs; returns the connection. */
	public static HttpURLConnection send(String servlet, byte[] body, String... headers) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url() + "/servlet/" + servlet).openConnection();
		c.setDoOutput(true);
		for (int i = 0; i < headers.length; i += 2) c.setRequestProperty(headers[i], headers[i + 1]);
		OutputStream out = c.getOutputStream();
		out.write(body);
		out.close();
		return c;
	}

	public static String read(HttpURLConnection c) throws Exception {
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		return bytes.toString("UTF-8");
	}

	/**
	 * A request document: root content with the session of the seeded administrator (logged in
	 * once per JVM through the gcxs SessionServlet) and the given body.
	 */
	public static String request(String method, String body) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><content method=\"" + method
			+ "\" " + session() + " language=\"en\" country=\"GB\">" + body + "</content>";
	}

	private static String session;

	private static synchronized String session() {
		if (session == null) {
			try {
				String r = post(SESSION, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><content method=\"login\" language=\"en\" country=\"GB\">"
					+ "<credentials login=\"admin\" password=\"admin\"/></content>");
				session = "user=\"" + tag(r, "userId") + "\" userName=\"" + tag(r, "userName") + "\" sessionId=\"" + tag(r, "sessionId")
					+ "\" authorityId=\"" + tag(r, "authorityId") + "\"";
				String profile = tag(r, "profileId");
				if (profile == null) {
					// several profiles: the session is temporal until the administrator profile is associated
					profile = tag(post(SESSION, request("associateProfile", "<associateTo profile=\"ADMIN\"/>")), "profileId");
				}
				session += " profileId=\"" + profile + "\"";
			} catch (Exception e) {
				throw new IllegalStateException("administrator login failed", e);
			}
		}
		return session;
	}

	public static final String SESSION = "isf.servlets.gcxs.SessionServlet";

	/** The text of the first element named tag in xml, or null. */
	public static String tag(String xml, String tag) {
		int i = xml.indexOf("<" + tag + ">");
		return i < 0 ? null : xml.substring(i + tag.length() + 2, xml.indexOf("</" + tag + ">", i));
	}
}
