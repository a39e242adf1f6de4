/*
 * Tests HTTPConnection and HTTPTimeoutClient against isf.util.TestServlet in the running app,
 * which echoes what it is sent. The tests cover plain and compressed sends, a run on a client with
 * a 5000 ms timeout, a non-200 status, and gzip decoding of non-ASCII text through
 * HTTPConnection.decode.
 */
package isf.util;

import static org.junit.Assert.assertEquals;

import isf.WebApp;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

/** Job: the HTTP helpers post to isf.util.TestServlet of the running app, which answers what it was sent. */
public class HTTPHelpersTest {
	/**
	 * Reads the whole stream as UTF-8.
	 */
	private static String read(InputStream in) throws Exception {
		return new String(in.readAllBytes(), "UTF-8");
	}

	@Test
	public void plainCompressedAndOnAThreadWithTimeout() throws Exception {
		String url = WebApp.url() + "/servlet/isf.util.TestServlet";
		HTTPConnection http = new HTTPConnection();
		// The plain echo ends with the platform line separator, while the compressed call's echo
		// has none.
		assertEquals("<a>plain</a>" + System.lineSeparator(), read(http.sendRequest(url, "<a>plain</a>")));
		assertEquals("<a>compressed</a>", read(http.sendRequest(url, "<a>compressed</a>", true)));
		HTTPTimeoutClient client = new HTTPTimeoutClient(url, "<a>line 1</a>\n<a>line 2</a>", 5000, true);
		// run() is called on this thread, not through start(), so result() is ready right after
		// it.
		client.run();
		// Each line of the body comes back preceded by CRLF.
		assertEquals("\r\n<a>line 1</a>\r\n<a>line 2</a>", client.result());
	}

	@Test(expected = InvalidResponseFromServlet.class)
	public void statusOtherThan200IsAnInvalidResponseNotATimeout() throws Exception {
		// A servlet name that does not exist gives a non-200 status. The test passes only if
		// InvalidResponseFromServlet is thrown.
		HTTPTimeoutClient client = new HTTPTimeoutClient(WebApp.url() + "/servlet/isf.util.NoSuchServlet", "<a>x</a>", 5000, true);
		client.run();
		client.result();
	}

	@Test
	public void gzipAnswerKeepsNonAsciiText() throws Exception {
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		GZIPOutputStream gz = new GZIPOutputStream(zipped);
		gz.write("<a>año, café</a>".getBytes("UTF-8"));
		gz.close();
		// Sends gzip-compressed UTF-8 with Content-Encoding gzip. Decoding with the answer's own
		// encoding header must give back the accented text unchanged.
		HttpURLConnection c = WebApp.send("isf.util.TestServlet", zipped.toByteArray(), "Content-Type", "text/xml", "Content-Encoding", "gzip");
		assertEquals("<a>año, café</a>", read(HTTPConnection.decode(c.getContentEncoding(), c)));
	}
}
