/*
 * Drives the dynamic reports servlet through its XML methods. type() registers the two sample
 * tables and a report type over them once, caching the answer in static fields that table and
 * column then search for ids, and reportXml builds a report from those ids. Tests cover the report
 * type; report create, update, list and delete; filter value lists; a refused table update; report
 * execution with one filter and with two joined by OR; the result marshaller's column order; and
 * tableInsert beside a same-named table in another schema.
 */
package isf.servlets.gcdr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import isf.WebApp;
import isf.db.Pool;

import java.io.StringReader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.xml.sax.InputSource;

/** Jobs of the dynamic reports servlet: tables and report types, reports, report execution. */
public class DynamicReportsServletTest {
	private static final String SERVLET = "isf.servlets.gcdr.DynamicReportsServlet";
	/**
	 * Shared by all tests and set only in type(); both stay null until the first registration
	 * succeeds.
	 */
	private static String typeId, detail;

	private static String post(String method, String body) throws Exception {
		return WebApp.post(SERVLET, WebApp.request(method, body));
	}

	/**
	 * Returns the first capture group of the first match; a missing match fails the test with the
	 * XML as its message.
	 */
	private static String find(String xml, String regex) {
		Matcher m = Pattern.compile(regex).matcher(xml);
		assertTrue(xml, m.find());
		return m.group(1);
	}

	/** Registers the sample tables and a report type over both; returns the type's detail. */
	private static synchronized String type() throws Exception {
		// detail is the done flag and is set last, so a failed registration leaves it null and the
		// next call tries again; synchronized keeps two callers from registering twice.
		if (detail == null) {
			String tables = post("tableInsert", "<table id=\"0\" name=\"GCDR_SAMPLE_CUSTOMER\" description=\"c\"/><table id=\"0\" name=\"GCDR_SAMPLE_ORDER\" description=\"o\"/>");
			assertTrue(tables, tables.contains("iderror=\"0\""));
			typeId = find(post("reportTypeInsert", "<report_type id=\"0\" name=\"Orders\" description=\"Orders of customers\">"
				+ "<table name=\"GCDR_SAMPLE_CUSTOMER\"/><table name=\"GCDR_SAMPLE_ORDER\"/></report_type>"), "<report_type id=\"(\\d+)\"");
			detail = post("reportTypeDetailList", "<report_type id=\"" + typeId + "\"/>");
		}
		return detail;
	}

	/**
	 * The leading space keeps attributes ending in _id, such as filter_type_id, from matching.
	 */
	private static String column(String name) throws Exception {
		return find(type(), " id=\"(\\d+)\" name=\"" + name + "\"");
	}

	private static String table(String name) throws Exception {
		return find(type(), " id_table=\"(\\d+)\" name=\"" + name + "\"");
	}

	/** A report of customer name, city and order amount, filtered on the amount, largest first. */
	private static String reportXml(String id, String description, String value) throws Exception {
		String c = table("GCDR_SAMPLE_CUSTOMER"), o = table("GCDR_SAMPLE_ORDER"), amount = column("AMOUNT");
		// id 0 asks for a new report; value goes unchanged into both visible_value and data_value.
		return "<report id=\"" + id + "\" name=\"r\" description=\"" + description + "\" id_report_type=\"" + typeId + "\">"
			+ "<field id_table=\"" + c + "\" id_column=\"" + column("NAME") + "\" position=\"1\"/>"
			+ "<field id_table=\"" + c + "\" id_column=\"" + column("CITY") + "\" position=\"2\"/>"
			+ "<field id_table=\"" + o + "\" id_column=\"" + amount + "\" position=\"3\"/>"
			+ "<filter id_table=\"" + o + "\" id_column=\"" + amount + "\" position=\"1\" operator_rel=\"GT\" visible_value=\"" + value + "\" data_value=\"" + value + "\"/>"
			+ "<order id_table=\"" + o + "\" id_column=\"" + amount + "\" position=\"1\" ascendent=\"false\"/></report>";
	}

	private static String report(String value) throws Exception {
		return find(post("reportInsert", reportXml("0", "d", value)), "<report id=\"(\\d+)\"");
	}

	/**
	 * The quotes inside the method string close the attribute holding it, so the root element also
	 * gets id="N".
	 */
	private static String execute(String id) throws Exception {
		// reportExecute reads the report id from the root element
		return post("reportExecute\" id=\"" + id, "");
	}

	@Test
	public void registerTablesAndBuildReportTypeOverThem() throws Exception {
		String detail = type();
		// Column types surface as filter types: ORDER_DATE as DATE, CUSTOMER_ID as NUMBER.
		assertTrue(detail, detail.contains("filter_type_id=\"DATE\" id=\"" + column("ORDER_DATE") + "\""));
		assertTrue(detail, detail.contains("filter_type_id=\"NUMBER\" id=\"" + column("CUSTOMER_ID") + "\""));
		String list = post("reportTypeMasterList", "");
		assertTrue(list, list.contains("description=\"Orders of customers\" id=\"" + typeId + "\" name=\"Orders\""));
	}

	@Test
	public void createUpdateListDeleteReportsAndListFilterValues() throws Exception {
		String id = report("30");
		// The update changes the description and moves the filter value from 30 to 40, both
		// checked in the lists below.
		assertTrue(post("reportUpdate", reportXml(id, "changed", "40")).contains("iderror=\"0\""));
		String reports = "<report_type id=\"" + typeId + "\"/>";
		assertTrue(post("reportMasterList", reports).contains("description=\"changed\" id=\"" + id + "\""));
		String detail = post("reportDetailList", "<report id=\"" + id + "\" id_report_type=\"" + typeId + "\"/>");
		assertTrue(detail, detail.contains("data_value=\"40\"") && detail.contains("<order ascendent=\"false\""));
		post("reportDelete", "<report id=\"" + id + "\" id_report_type=\"" + typeId + "\"/>");
		assertFalse(post("reportMasterList", reports).contains("id=\"" + id + "\""));

		assertTrue(post("filterTypeList", "<filter_type id=\"NUMBER\"/>").contains("<operator id=\"LTE\">"));
		String c = table("GCDR_SAMPLE_CUSTOMER"), city = column("CITY"), name = column("NAME");
		// jdbc_type 12 is java.sql.Types.VARCHAR; CITY takes its filter values from src_qs and
		// NAME from an SQL query, and the values come back in order, Bilbao before Madrid and Bob
		// before Eve.
		post("tableUpdate", "<table id=\"" + c + "\" name=\"GCDR_SAMPLE_CUSTOMER\" description=\"c\">"
			+ "<column id=\"" + city + "\" name=\"CITY\" description=\"City\" jdbc_type=\"12\" src_qs=\"GCDR_SAMPLE_CITIES\"/>"
			+ "<column id=\"" + name + "\" name=\"NAME\" description=\"Name\" jdbc_type=\"12\" src_sql=\"SELECT NAME FROM GCDR_SAMPLE_CUSTOMER ORDER BY NAME\"/></table>");
		String values = post("filterListValueList", "<filter_value_list id_table=\"" + c + "\" id_column=\"" + city + "\"/>"
			+ "<filter_value_list id_table=\"" + c + "\" id_column=\"" + name + "\"/>");
		assertTrue(values, values.contains("<value data_value=\"Bilbao\" visible_value=\"Bilbao\"></value><value data_value=\"Madrid\""));
		assertTrue(values, values.contains("<value data_value=\"Bob\" visible_value=\"Bob\"></value><value data_value=\"Eve\""));
	}

	/** A column id that is not registered fails the update, and the table keeps its description. */
	@Test
	public void tableUpdateWithAnUnknownColumnIsRefused() throws Exception {
		// The timestamp makes the description new on every run, so finding it later could only
		// come from this update.
		String c = table("GCDR_SAMPLE_CUSTOMER"), changed = "changed " + System.currentTimeMillis();
		String r = post("tableUpdate", "<table id=\"" + c + "\" name=\"GCDR_SAMPLE_CUSTOMER\" description=\"" + changed + "\">"
			+ "<column id=\"-1\" name=\"CITY\" description=\"City\" jdbc_type=\"12\"/></table>");
		assertTrue(r, r.contains("iderror=\"-20\"") && r.contains("Column '-1' not found."));
		// The report type detail still lacks the new description, so the refused update did not
		// change the table either.
		assertFalse(post("reportTypeDetailList", "<report_type id=\"" + typeId + "\"/>").contains(changed));
	}

	@Test
	public void executeReportGivesRowsAndWrongFilterValueGetsError() throws Exception {
		String rows = execute(report("30"));
		// Amounts above 30, largest first: 120.50, 99.90 and 35, with c0 to c2 following field
		// positions 1 to 3.
		assertTrue(rows, rows.contains("<Row c0=\"Ann\" c1=\"Bilbao\" c2=\"120.50\"/><Row c0=\"Bob\" c1=\"Madrid\" c2=\"99.90\"/><Row c0=\"Ann\" c1=\"Bilbao\" c2=\"35\"/></content>"));
		String wrong = execute(report("abc"));
		// abc is not a number for the amount filter, so execution answers -1.
		assertTrue(wrong, wrong.contains("iderror=\"-1\""));
		// two filters joined by OR: the join of customers and orders holds for both, 4 orders
		String c = table("GCDR_SAMPLE_CUSTOMER"), city = "\" id_column=\"" + column("CITY") + "\" operator_rel=\"EQ\" ";
		// replaceFirst swaps the amount filter for two CITY filters, Madrid and Bilbao; the second
		// one's operator_log OR joins them, and the 0 passed in is dropped along with the old
		// filter.
		String or = reportXml("0", "d", "0").replaceFirst("<filter [^>]*/>", "<filter id_table=\"" + c + city + "position=\"1\" visible_value=\"Madrid\" data_value=\"Madrid\"/>"
			+ "<filter id_table=\"" + c + city + "position=\"2\" operator_log=\"OR\" visible_value=\"Bilbao\" data_value=\"Bilbao\"/>");
		rows = execute(find(post("reportInsert", or), "<report id=\"(\\d+)\""));
		// Splitting on <Row gives one piece more than there are rows, hence the minus one.
		assertEquals(rows, 4, rows.split("<Row ").length - 1);
	}

	/** A report row of eleven columns read back by the result marshaller keeps its column order. */
	@Test
	public void reportRowReadBackKeepsItsColumnOrder() throws Exception {
		String row = "<Row";
		// The attributes run from c0 to c10: sorted as text, c10 would follow c1, and the check on
		// the original string would then fail.
		for (int i = 0; i <= 10; i++) row += " c" + i + "=\"v" + i + "\"";
		ReportExecutionResultStreamImpl result = new ReportExecutionResultStreamImpl(null, 1);
		new ReportExecutionResultMarshaller().unmarshal(new InputSource(new StringReader("<content>" + row + "/></content>")), result);
		assertTrue(result.toString(), result.toString().contains(row + "/>"));
	}

	@Test
	public void tableInsertTakesNoColumnsOfASameNamedTableInAnotherSchema() throws Exception {
		Connection conn = Pool.getInstance().getConnection("dbarq", "test");
		try {
			conn.createStatement().execute("CREATE SCHEMA SALES");
			conn.createStatement().execute("CREATE TABLE SALES.GCDR_SAMPLE_ORDER (NOTE VARCHAR2(10))");
			// SALES holds a GCDR_SAMPLE_ORDER with only NOTE; the expected count of 4 excludes it,
			// and taking NOTE too would make it 5.
			String id = find(post("tableInsert", "<table id=\"0\" name=\"GCDR_SAMPLE_ORDER\" description=\"o\"/>"), "<table id=\"(\\d+)\"");
			ResultSet rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM GCDR_COLUMN WHERE ID_TABLE=" + id);
			rs.next();
			assertEquals(4, rs.getLong(1));
		} finally {
			// CASCADE drops the SALES table with the schema, and IF EXISTS lets the cleanup run
			// when creation failed.
			conn.createStatement().execute("DROP SCHEMA IF EXISTS SALES CASCADE");
			Pool.getInstance().freeConnection("dbarq", "test", conn);
		}
	}
}
