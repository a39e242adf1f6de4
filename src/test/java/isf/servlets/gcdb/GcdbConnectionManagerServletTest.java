package isf.servlets.gcdb;

import static org.junit.Assert.assertTrue;

import isf.GcssWebApp;
import isf.WebApp;
import isf.domain.gcdb.InitializePool;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

/** Job: the pool is initialized, its status read with masked passwords, a connection deleted. */
public class GcdbConnectionManagerServletTest {
	private static final String SERVLET = "isf.servlets.gcdb.GcdbConnectionManagerServlet";

	@Test
	public void initializeStatusAndDeleteConnection() throws Exception {
		String r = WebApp.post(SERVLET, WebApp.request("initializePool", ""));
		assertTrue(r, r.matches("(?s).*iderror=\"0\".*<time>\\d+</time>.*"));
		r = WebApp.post(SERVLET, WebApp.request("getStatusDBPool", ""));
		assertTrue(r, r.contains("<DB_PROFILE PROFILE_NAME=\"dbarq\"><URL>jdbc:oracle:thin:@localhost:1521:ISF</URL><USER>isf</USER><PASSWORD>********</PASSWORD>"));
		// The group captures the first free connection id listed under profile db; with no match
		// the whole answer is left and the delete check fails.
		String id = r.replaceAll("(?s).*PROFILE_NAME=\"db\">.*?<FREE_CONNECTIONS NUMBER=\"\\d+\"><CONNECTION ID_CONN=\"(-?\\d+)\".*", "$1");
		r = WebApp.post(SERVLET, WebApp.request("deleteConnection", "<id>" + id + "</id><profileName>db</profileName><isFree>true</isFree>"));
		assertTrue(r, r.contains("<message>La conexión " + id + " perteneciente a db ha sido borrada</message>"));
		r = WebApp.post(SERVLET, WebApp.request("getStatusDBPool", ""));
		assertTrue(r, !r.contains("ID_CONN=\"" + id + "\""));
	}

	@Test
	public void initializePoolProgramPostsAndPrintsTime() throws Exception {
		Path file = Paths.get("target/classes/isf/domain/gcdb/isf.domain.gcdb.InitializePool.properties");
		byte[] saved = Files.readAllBytes(file);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			// The properties file is overwritten with one test entry pointing at the started app's
			// servlet, and it is restored in finally.
			Files.write(file, ("test=" + GcssWebApp.start("src/test/nosecurity") + "/servlet/" + SERVLET + "\n").getBytes("UTF-8"));
			System.setOut(new PrintStream(printed, true, "UTF-8"));
			InitializePool.main(new String[0]);
		} finally {
			System.setOut(out);
			Files.write(file, saved);
		}
		// the program sends a fixed session, which only an app without security takes
		assertTrue(printed.toString("UTF-8"), printed.toString("UTF-8").contains("Tiempo invertido : "));
	}
}
