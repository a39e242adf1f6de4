/*
 * Tests the reporter servlet's ways of filling a template: resolveReport runs a query named in the
 * request, methodTemplateResolver calls a service of another servlet, and applyTemplate formats
 * the request's own XML. The body helper builds the query part with a scalar argument and an array
 * argument, and report wraps it in a request. The error cases check that an unknown template or a
 * refused query gives an HTML error page in place of the report, and that an answer's content type
 * follows its own result.
 */
package isf.servlets.gcrs;

import static org.junit.Assert.assertTrue;

import isf.WebApp;
import isf.servlets.gcxs.Gcxs;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** Jobs of the reporter servlet: templates filled from a query, another servlet's result or the request. */
public class ReporterServletTest {
	public static final String SERVLET = "isf.servlets.gcrs.ReporterServlet";

	/** A GCRS_SAMPLE_METHODS query of module 1 (the array names two of its methods) and a template. */
	public static String report(String method, String template) {
		return WebApp.request(method, body("GCRS_SAMPLE_METHODS", template));
	}

	static String body(String query, String template) {
		// is_array marks an argument whose value is the list of its element children.
		return "<Query><method>" + query + "</method><ArgumentList><argument value=\"1\"/>"
			+ "<argument is_array=\"1\"><element value=\"GCQS_GET_METHODS\"/><element value=\"GCQS_GET_QUERIES\"/></argument>"
			+ "</ArgumentList></Query><ReportTemplate>" + template + "</ReportTemplate>";
	}

	/** The second row of the methods report: number and date formats, index, attribute. */
	public static final String ROW = "<tr><td>3.00</td><td>GCQS_GET_QUERIES</td><td>Queries&nbsp;from&nbsp;an&nbsp;id</td><td>01/01/2024</td></tr>";

	@Test
	public void resolveReportFillsTheTemplateFromTheQueryAndAnUnknownTemplateGivesTheErrorPage() throws Exception {
		String r = WebApp.post(SERVLET, report("resolveReport", "methods.htm"));
		assertTrue(r, r.contains("<h1>Methods found: 2</h1>") && r.contains("<td>1.00</td><td>GCQS_GET_METHODS</td>") && r.contains(ROW));
		r = WebApp.post(SERVLET, report("resolveReport", "missing.htm"));
		// The apostrophe comes back escaped as &#39; in the error page.
		assertTrue(r, r.contains("<TITLE>Error</TITLE>") && r.contains("Can&#39;t find requested file missing.htm"));
	}

	@Test
	public void aQueryNotGrantedGivesTheRightsPageAndCancelsTheSession() throws Exception {
		// One login serves both calls: after the refused query the same session gets -9998, so the
		// refusal ended it.
		String login = Gcxs.login("admin", "admin");
		String r = Gcxs.as(login, SERVLET, "resolveReport", body("GCRS_NOT_GRANTED", "methods.htm"));
		assertTrue(r, r.contains("size=2>-2</font>") && r.contains("Not enough rights"));
		r = Gcxs.as(login, SERVLET, "resolveReport", body("GCRS_SAMPLE_METHODS", "methods.htm"));
		assertTrue(r, r.contains("size=2>-9998</font>") && r.contains("Your session has expired or is invalid"));
	}

	@Test
	public void methodTemplateResolverFormatsTheResultOfAnotherServletsService() throws Exception {
		String r = WebApp.post(SERVLET, WebApp.request("methodTemplateResolver", "<DinamicMethod>ServletServices</DinamicMethod>"
			+ "<Servlet>isf.servlets.gcvs.MonitorServlet</Servlet><ArgumentList><Servlet name=\"isf.servlets.gcrs.Reporter*\"/></ArgumentList>"
			+ "<Template>services.htm</Template>"));
		// Asks for two list items naming gcrs domain classes right before the closing ul, as
		// selected by the Reporter* filter.
		assertTrue(r, r.matches("(?s).*(<li>\\w+: isf\\.domain\\.gcrs\\.\\w+</li>\\s*){2}</ul>.*"));
	}

	@Test
	public void applyTemplateFormatsTheRequestItself() throws Exception {
		String r = WebApp.post(SERVLET, WebApp.request("applyTemplate", "<ReportTemplate>order.htm</ReportTemplate>"
			+ "<order number=\"7\" date=\"2024-03-05\"><customer>Ann &amp; Co</customer><amount>1234.5</amount></order>"));
		// The template escapes the ampersand, turns spaces into &nbsp;, rewrites the ISO date as
		// day/month/year and prints 1234.5 with a thousands separator and two decimals.
		assertTrue(r, r.contains("<title>Order 7</title>") && r.contains("Customer: Ann&nbsp;&amp;&nbsp;Co")
			&& r.contains("Date: 05/03/2024") && r.contains("Amount: 1,234.50"));
	}

	/** An answer takes the content type of its own result: an error page after a text report is HTML. */
	@Test
	public void anErrorPageAfterATextReportIsHtml() throws Exception {
		// The template is written into the templates folder for this test only and deleted in the
		// finally block.
		File template = new File("src/main/webapp/WEB-INF/templates/plain" + Gcxs.RUN + ".txt");
		Files.write(template.toPath(), "Order".getBytes("UTF-8"));
		try {
			assertTrue(contentType("<ReportTemplate>" + template.getName() + "</ReportTemplate>").startsWith("text/plain"));
			// The same servlet answers a missing template with an HTML page, not with the
			// text/plain of the previous answer.
			String type = contentType("<ReportTemplate>missing.htm</ReportTemplate>");
			assertTrue(type, type.startsWith("text/html"));
		} finally {
			template.delete();
		}
	}

	private static String contentType(String body) throws Exception {
		// Only the Content-Type header of the answer is read.
		return WebApp.send(SERVLET, WebApp.request("applyTemplate", body).getBytes("UTF-8"), "Content-Type", "text/xml; charset=UTF-8").getContentType();
	}
}
