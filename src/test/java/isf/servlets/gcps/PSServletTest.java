/*
 * Tests the sentence servlet: processService runs each block's update sentences on the database
 * named by its db attribute and commits. queryService answers with only the last result set of a
 * block, columns separated by tabs and rows by CRLF, printing decimals with the block's
 * decimalSeparator. A failing sentence rolls its block back and gives iderror 2 with a database
 * error text.
 */
package isf.servlets.gcps;

import static org.junit.Assert.assertTrue;

import isf.WebApp;

import org.junit.Test;

/** Job: update sentences run in blocks and commit; queries return the last result set as text. */
public class PSServletTest {
	private static final String SERVLET = "isf.servlets.gcps.PSServlet";

	private static String post(String method, String blocks) throws Exception {
		return WebApp.post(SERVLET, WebApp.request(method, blocks));
	}

	@Test
	public void blocksCommitAndQueryReturnsLastResultSet() throws Exception {
		String r = post("processService", "<block db=\"dbarq\"><s value=\"CREATE TABLE IF NOT EXISTS PS_TEST (ID NUMBER(10), AMOUNT NUMBER(10,2))\"/>"
			+ "<s value=\"DELETE FROM PS_TEST\"/><s value=\"INSERT INTO PS_TEST VALUES (1, 2.5)\"/></block>"
			+ "<block db=\"dbarq\"><s value=\"INSERT INTO PS_TEST VALUES (2, 3.75)\"/></block>");
		assertTrue(r, r.contains("iderror=\"0\""));
		// The first SELECT's result is dropped; only the rows of the second appear, with 2.5
		// printed as 2,5.
		r = post("queryService", "<block db=\"dbarq\" decimalSeparator=\",\"><s value=\"SELECT 9 FROM DUAL\"/>"
			+ "<s value=\"SELECT ID, AMOUNT FROM PS_TEST ORDER BY ID\"/></block>");
		assertTrue(r, r.contains(">1\t2,5\r\n2\t3,75</content>"));
	}

	@Test
	public void badSentenceRollsBlockBackAndReportsError() throws Exception {
		// Creates the table in case this test runs first; IF NOT EXISTS leaves an existing table
		// as it is.
		post("processService", "<block db=\"dbarq\"><s value=\"CREATE TABLE IF NOT EXISTS PS_TEST (ID NUMBER(10), AMOUNT NUMBER(10,2))\"/></block>");
		String r = post("processService", "<block db=\"dbarq\"><s value=\"INSERT INTO PS_TEST VALUES (7, 1)\"/><s value=\"INSERT INTO NO_SUCH_TABLE VALUES (1)\"/></block>");
		assertTrue(r, r.contains("iderror=\"2\"") && r.contains("Database error"));
		// A count of 0 shows that the insert of 7, which ran before the failing sentence, was
		// rolled back.
		r = post("queryService", "<block db=\"dbarq\" decimalSeparator=\".\"><s value=\"SELECT COUNT(*) FROM PS_TEST WHERE ID = 7\"/></block>");
		assertTrue(r, r.contains(">0</content>"));
	}

	@Test
	public void badQueryReportsDatabaseError() throws Exception {
		String r = post("queryService", "<block db=\"dbarq\" decimalSeparator=\".\"><s value=\"SELECT ID FROM NO_SUCH_TABLE\"/></block>");
		assertTrue(r, r.contains("iderror=\"2\"") && r.contains("Database error"));
	}
}
