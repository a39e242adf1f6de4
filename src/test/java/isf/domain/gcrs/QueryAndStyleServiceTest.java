package isf.domain.gcrs;

import static org.junit.Assert.assertTrue;

import isf.WebApp;
import isf.servlets.gcrs.ReporterServletTest;

import org.junit.Test;

/** Job queryAndStyle: the query goes over HTTP to the query-system servlet of the running app. */
public class QueryAndStyleServiceTest {

	@Test
	public void queryAndStyleRunsTheQueryOverHttpAndFillsTheTemplate() throws Exception {
		ConfigurationManager.getInstance();
		ConfigurationManager._props.setProperty("query_system_url", WebApp.url() + "/servlet/isf.servlets.gcqs.GcqsQuerySystemServlet");
		String r = WebApp.post(ReporterServletTest.SERVLET, ReporterServletTest.report("queryAndStyle", "methods.htm"));
		assertTrue(r, r.contains("<h1>Methods found: 2</h1>") && r.contains(ReporterServletTest.ROW));
	}
}
