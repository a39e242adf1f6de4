/*
 * Runs named queries through the query servlet: execute with argument lists, executeMultiple, and
 * paging, which opens an execution, reads pages by its execution id and closes it. Each answer
 * holds one result element per query with MAX_NUM_RETURNED_ROWS and NUM_RETURNED_ROWS, and
 * failures are checked by iderror. METHODS and post are shared with the MIME test, and the grant
 * tests log in through Gcxs to get a session of their own.
 */
package isf.servlets.gcqs;

import static org.junit.Assert.assertTrue;

import isf.WebApp;
import isf.servlets.gcxs.Gcxs;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Jobs: execute and paged queries over GcqsQuerySystemServlet. */
public class GcqsQuerySystemServletTest {
	static final String SERVLET = "isf.servlets.gcqs.GcqsQuerySystemServlet";
	/**
	 * The three arguments exercise a string, a number and a date; the error test swaps the number
	 * for text.
	 */
	static final String METHODS = "<method>GCQS_GET_METHODS</method><ArgumentList><argument value=\"GCQS\"/>"
		+ "<argument value=\"2\"/><argument value=\"2023-12-31\"/></ArgumentList>";

	static String post(String method, String body) throws Exception {
		return WebApp.post(SERVLET, WebApp.request(method, body));
	}

	@Test
	public void executeRunsSeededQueryWithStringNumberAndDate() throws Exception {
		String r = post("execute", METHODS);
		assertTrue(r, r.contains("<METHODS MAX_NUM_RETURNED_ROWS=\"100\" NUM_RETURNED_ROWS=\"2\"><Row METHOD_ID=\"2\" METHOD_NAME=\"GCQS_GET_METHOD_DETAIL\""));
		assertTrue(r, r.contains("<Row METHOD_ID=\"3\""));
		// Two ArgumentLists are sent, and the answer holds a METHOD and a QUERIES element, one per
		// query of the method.
		r = post("execute", "<method>GCQS_GET_METHOD_DETAIL</method><ArgumentList><argument value=\"GCQS_GET_QUERIES\"/></ArgumentList>"
			+ "<ArgumentList><argument value=\"GCQS_GET_QUERIES\"/></ArgumentList>");
		assertTrue(r, r.contains("<METHOD MAX_NUM_RETURNED_ROWS=\"1\" NUM_RETURNED_ROWS=\"1\"><Row METHOD_ID=\"3\""));
		assertTrue(r, r.contains("<QUERIES MAX_NUM_RETURNED_ROWS=\"0\" NUM_RETURNED_ROWS=\"1\"><Row EXECUTION_ORDER=\"1\" QUERY_NAME=\"QUERIES\""));
	}

	/** A query with two columns of one name (GCDR_SAMPLE_CITIES: CITY, CITY) gives each row distinct attributes. */
	@Test
	public void repeatedColumnNameGetsASuffix() throws Exception {
		String r = post("execute", "<method>GCDR_SAMPLE_CITIES</method><ArgumentList/>");
		assertTrue(r, r.contains("<Row CITY=\"Bilbao\" CITY_2=\"Bilbao\" />"));
	}

	/** Failed calls give their error and give the pool connections back, so later calls still run. */
	@Test(timeout = 30000)
	public void errorsAreReportedAndLeakNoConnection() throws Exception {
		// Repeated failing calls, then a good one: if failures kept their connections, later calls
		// would hang and the 30 second timeout would fail the test.
		for (int i = 0; i < 12; i++) {
			// Replacing "2" by "two" turns the number argument into text, which gives iderror 3.
			String r = post("execute", METHODS.replace("\"2\"", "\"two\""));
			assertTrue(r, r.contains("iderror=\"3\"") && r.contains("Number expected (two)"));
		}
		// The arguments left out entirely give iderror 1.
		String r = post("execute", "<method>GCQS_GET_METHODS</method><ArgumentList/>");
		assertTrue(r, r.contains("iderror=\"1\""));
		assertTrue(post("execute", METHODS).contains("NUM_RETURNED_ROWS=\"2\""));
	}

	/** A query the user is not granted (an unknown name is granted to nobody) is refused; it cancels its session, so it gets one of its own. */
	@Test
	public void queryNotGrantedIsRefused() throws Exception {
		// A fresh admin login, since the refusal cancels the session it runs in.
		String r = Gcxs.as(Gcxs.login("admin", "admin"), SERVLET, "execute", "<method>NO_SUCH_QUERY</method>");
		assertTrue(r, r.contains("iderror=\"-2\""));
	}

	/** A paged execution of a query the user is not granted is refused too. */
	@Test
	public void pagingQueryNotGrantedIsRefused() throws Exception {
		String r = Gcxs.as(Gcxs.login("admin", "admin"), SERVLET, "paging_execution_first", "<method>NO_SUCH_QUERY</method><page_size>2</page_size>");
		assertTrue(r, r.contains("iderror=\"-2\""));
	}

	@Test(timeout = 30000)
	public void executeMultipleRunsSeveralMethods() throws Exception {
		// The second query's argument 99999 matches nothing, so its element is empty with zero
		// rows.
		String q = "<Query>" + METHODS + "</Query><Query><method>GCQS_GET_QUERIES</method><ArgumentList><argument value=\"99999\"/></ArgumentList></Query>";
		for (int i = 0; i < 12; i++) {
			String r = post("executeMultiple", q);
			assertTrue(r, r.contains("<GCQS_GET_METHODS><METHODS MAX_NUM_RETURNED_ROWS=\"100\" NUM_RETURNED_ROWS=\"2\"><Row METHOD_ID=\"2\""));
			assertTrue(r, r.contains("<GCQS_GET_QUERIES><QUERIES MAX_NUM_RETURNED_ROWS=\"0\" NUM_RETURNED_ROWS=\"0\"></QUERIES></GCQS_GET_QUERIES></content>"));
		}
	}

	@Test
	public void pagingOpensFetchesAndCloses() throws Exception {
		String all = "<method>GCQS_GET_QUERIES</method><ArgumentList><argument value=\"1\"/></ArgumentList>";
		// Page size 2: the first page starts at row 1 with more_pages true, and next starts at row
		// 3.
		String r = post("paging_execution_first", all + "<page_size>2</page_size>");
		assertTrue(r, r.contains("more_pages=\"true\"") && r.contains("FIRST_ROW_IN_PAGE=\"1\" ROWS_IN_PAGE=\"2\"><Row QUERY_ID=\"1\""));
		String id = id(r);
		r = post("paging_executions_list", "");
		assertTrue(r, r.contains("execution_id=\"" + id + "\"") && r.contains("method=\"GCQS_GET_QUERIES\" page_size=\"2\""));
		r = post("paging_execution_next", "<execution_id>" + id + "</execution_id>");
		assertTrue(r, r.contains("FIRST_ROW_IN_PAGE=\"3\" ROWS_IN_PAGE=\"2\"><Row QUERY_ID=\"3\""));
		// A second execution, with cache_type 0; once it is closed, next on its id gives iderror
		// -1.
		String other = id(post("paging_execution_first", all + "<page_size>1</page_size><cache_type>0</cache_type>"));
		assertTrue(post("paging_execution_close", "<execution_id>" + other + "</execution_id>").contains("iderror=\"0\""));
		r = post("paging_execution_next", "<execution_id>" + other + "</execution_id>");
		assertTrue(r, r.contains("iderror=\"-1\""));
	}

	static String id(String r) {
		// Takes the first execution_id attribute in the answer; \w+ accepts word characters only.
		Matcher m = Pattern.compile("execution_id=\"(\\w+)\"").matcher(r);
		assertTrue(r, m.find());
		return m.group(1);
	}
}
