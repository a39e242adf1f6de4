package isf.util;

import static org.junit.Assert.assertEquals;

import isf.WebApp;

import java.io.InputStream;

import org.junit.Test;

/** Job 2: the HTTP helpers post to isf.util.TestServlet of the running app, which answers what it was sent. */
public class HTTPHelpersTest {
	private static String read(InputStream in) throws Exception {
		return new String(in.readAllBytes(), "UTF-8");
	}

	@Test
	public void plainCompressedAndOnAThreadWithTimeout() throws Exception {
		String url = WebApp.url() + "/servlet/isf.util.TestServlet";
		HTTPConnection http = new HTTPConnection();
		assertEquals("<a>plain</a>" + System.lineSeparator(), read(http.sendRequest(url, "<a>plain</a>")));
		assertEquals("<a>compressed</a>", read(http.sendRequest(url, "<a>compressed</a>", true)));
		HTTPTimeoutClient client = new HTTPTimeoutClient(url, "<a>line 1</a>\n<a>line 2</a>", 5000, true);
		client.run();
		assertEquals("\r\n<a>line 1</a>\r\n<a>line 2</a>", client.result());
	}
}
