/*
 * Calls processCall of MIMEBaseServlet directly, giving it proxy request and response objects and
 * a hand-built multipart body. EchoRequest parses the XML part and reads the a.txt attachment,
 * Echo writes both into an echo tag of an EchoResult, and call returns the raw response bytes for
 * the tests to inspect. The tests cover a plain round trip, a gzip request answered in gzip, an
 * unsupported encoding and a method code the session cannot use.
 */
package isf.servlets;

import static org.junit.Assert.assertTrue;

import com.soluzionasf.ocsf.xml.TokensIncrementalBuilder;

import isf.WebApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

/**
 * Job: the MIME path of MIMEBaseServlet, run without a container on a multipart body built by
 * hand (this class is the servlet; its catalog names the nested service, request and result).
 */
public class MIMEBaseServletTest extends MIMEBaseServlet {
	public static class EchoRequest extends AbstractMIMEStreamRequest {
		String strText = "";
		String strAttachment;

		public EchoRequest(Session session, InputStream in) throws Exception {
			super(session);
			// Each characters chunk is appended, since a SAX parser may split one text node over
			// several calls; for BODY the collected text is root & text, with the entity resolved.
			parse(in, new AbstractStreamHandler(this) {
				public void characters(char[] ch, int start, int length) {
					strText += new String(ch, start, length);
				}
			});
			strAttachment = new String(locateAttachment("a.txt").readAllBytes(), "UTF-8");
		}
	}

	public static class EchoResult extends AbstractResult {
		public EchoResult(Session session, OutputStream out) {
			super(new TokensIncrementalBuilder(), session, "multipart/mixed");
		}
	}

	public static class Echo implements MIMEService {
		public Result execute(Request request) {
			return null;
		}

		public void execute(Request request, Result result) throws Exception {
			// The casts hold only when the servlet built the echo request and result types; the
			// output joins text and attachment with a plus, so BODY gives root &amp;
			// text+attached.
			EchoRequest r = (EchoRequest) request;
			((EchoResult) result).putTextTag("echo", r.strText + "+" + r.strAttachment);
		}
	}

	/** Runs processCall on body with the given request headers; returns the response bytes as ISO-8859-1 text. */
	private String call(byte[] body, Map headers) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ServletOutputStream os = new ServletOutputStream() {
			public void write(int b) { out.write(b); }
			public boolean isReady() { return true; }
			public void setWriteListener(WriteListener l) { }
		};
		// Header lookups come from the map, so a header it lacks is null; the content type carries
		// boundary XyZ, which BODY's separators use; every other method answers null.
		HttpServletRequest rq = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {HttpServletRequest.class},
			(p, m, a) -> m.getName().equals("getHeader") ? headers.get(a[0]) : m.getName().equals("getContentType") ? "multipart/form-data; boundary=XyZ"
				: m.getName().equals("getRemoteAddr") ? "127.0.0.1" : null);
		HttpServletResponse rs = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {HttpServletResponse.class},
			(p, m, a) -> m.getName().equals("getOutputStream") ? os : null);
		processCall(rq, rs, new ByteArrayInputStream(body));
		// ISO-8859-1 maps each byte to one char and back, so a gzipped response survives the trip
		// through a String.
		return out.toString("ISO-8859-1");
	}

	private static final String BODY = "--XyZ\r\nContent-Type: text/xml\r\n\r\n" + WebApp.request("echo", "root &amp; text")
		+ "\r\n--XyZ\r\nContent-Disposition: attachment; filename=\"a.txt\"\r\n\r\nattached\r\n--XyZ--\r\n";

	@Test
	public void multipartRequestGetsMultipartResult() throws Exception {
		String out = call(BODY.getBytes("UTF-8"), Map.of());
		assertTrue(out, out.contains("Content-Type: multipart/mixed") && out.contains("<echo>root &amp; text+attached</echo>"));
	}

	@Test
	public void encodingsAndErrorResults() throws Exception {
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		GZIPOutputStream gz = new GZIPOutputStream(zipped);
		gz.write(BODY.getBytes("UTF-8"));
		gz.close();
		// The body is gzipped to match Content-Encoding, and Accept-Encoding rates gzip above
		// deflate at 0.5, so the answer is expected gzipped and is unpacked below.
		String out = call(zipped.toByteArray(), Map.of("Content-Encoding", "gzip", "Accept-Encoding", "deflate;q=0.5, gzip"));
		out = new String(new GZIPInputStream(new ByteArrayInputStream(out.getBytes("ISO-8859-1"))).readAllBytes(), "UTF-8");
		assertTrue(out, out.contains("<echo>root &amp; text+attached</echo>"));
		// br is an encoding the servlet refuses: the answer carries -11 and names it.
		out = call(BODY.getBytes("UTF-8"), Map.of("Content-Encoding", "br"));
		assertTrue(out, out.contains("iderror=\"-11\"") && out.contains("<errordescription>br</errordescription>"));
		// a code not granted is refused and its session cancelled: a session of its own
		String other = WebApp.tag(isf.servlets.gcxs.Gcxs.login("admin", "admin"), "sessionId");
		out = call(BODY.replace("echo", "nothing").replace(isf.servlets.gcxs.Gcxs.attr(BODY, "sessionId"), other).getBytes("UTF-8"), Map.of());
		assertTrue(out, out.contains("Content-Type: multipart/mixed") && out.contains("iderror=\"-2\""));
	}
}
