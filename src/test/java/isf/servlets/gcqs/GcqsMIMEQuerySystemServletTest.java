/*
 * Sends one query in several shapes to the MIME query servlet: plain text/xml, a gzipped multipart
 * body, and an executeMultiple call, reusing METHODS from GcqsQuerySystemServletTest. The gzipped
 * case checks that a compressed request asking for gzip gets a compressed answer marked by its
 * Content-Encoding header. The last test shows the same query answered here without a space before
 * the closing slash of a row.
 */
package isf.servlets.gcqs;

import static org.junit.Assert.assertTrue;

import isf.WebApp;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

/** Job: the MIME query servlet, with text/xml and with gzipped multipart requests. */
public class GcqsMIMEQuerySystemServletTest {
	static final String SERVLET = "isf.servlets.gcqs.GcqsMIMEQuerySystemServlet";
	/**
	 * Start of the expected answer to METHODS, shared by the tests here.
	 */
	static final String ROWS = "<METHODS MAX_NUM_RETURNED_ROWS=\"100\" NUM_RETURNED_ROWS=\"2\"><Row METHOD_ID=\"2\"";

	/** Posts with the content type text/xml, without parameters */
	static String post(String xml) throws Exception {
		return WebApp.read(WebApp.send(SERVLET, xml.getBytes("UTF-8"), "Content-Type", "text/xml"));
	}

	@Test
	public void queryAsTextXmlAndAsGzippedMultipart() throws Exception {
		String xml = WebApp.request("execute", GcqsQuerySystemServletTest.METHODS);
		String r = post(xml);
		assertTrue(r, r.contains(ROWS));
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		GZIPOutputStream gz = new GZIPOutputStream(zipped);
		// One multipart part holding the request XML; the boundary XyZ must match the one given in
		// the Content-Type header below.
		gz.write(("--XyZ\r\nContent-Type: text/xml\r\n\r\n" + xml + "\r\n--XyZ--\r\n").getBytes("UTF-8"));
		gz.close();
		HttpURLConnection c = WebApp.send(SERVLET, zipped.toByteArray(), "Content-Type", "multipart/form-data; boundary=XyZ",
			"Content-Encoding", "gzip", "Accept-Encoding", "gzip");
		// The answer is unzipped here, as the request asked for gzip.
		r = new String(new GZIPInputStream(c.getInputStream()).readAllBytes(), "UTF-8");
		assertTrue(r, "gzip".equals(c.getHeaderField("Content-Encoding")) && r.contains(ROWS));
		r = post(WebApp.request("executeMultiple", "<Query>" + GcqsQuerySystemServletTest.METHODS + "</Query>"));
		assertTrue(r, r.contains("<GCQS_GET_METHODS><METHODS MAX_NUM_RETURNED_ROWS=\"100\" NUM_RETURNED_ROWS=\"2\"><Row METHOD_ID=\"2\""));
	}

	@Test
	public void textXmlWithCharsetIsTaken() throws Exception {
		// Goes through WebApp.post rather than the local post, which sends a bare text/xml without
		// charset.
		String r = WebApp.post(SERVLET, WebApp.request("execute", GcqsQuerySystemServletTest.METHODS));
		assertTrue(r, r.contains(ROWS));
	}

	/** A query with two columns of one name (GCDR_SAMPLE_CITIES: CITY, CITY) gives each row distinct attributes. */
	@Test
	public void repeatedColumnNameGetsASuffix() throws Exception {
		String r = post(WebApp.request("execute", "<method>GCDR_SAMPLE_CITIES</method><ArgumentList/>"));
		// No space before the slash, unlike the GcqsQuerySystemServlet answer to the same query.
		assertTrue(r, r.contains("<Row CITY=\"Bilbao\" CITY_2=\"Bilbao\"/>"));
	}
}
