/*
 * Runs four gcdr tools. GCDRProperties runs in a child JVM on the same class path, and its printed
 * properties are checked. SQLReportStatement.main runs with System.out captured, and its exact
 * join list is checked. TableHelper and ReportTypeHelper must each add exactly one row, which is
 * checked by counting rows by NAME before and after.
 */
package isf.domain.gcdr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import isf.db.Pool;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;

/** Job: the gcdr tools GCDRProperties, SQLReportStatement, TableHelper and ReportTypeHelper. */
public class GcdrToolsTest {

	/**
	 * Counts the rows of table whose NAME equals name, on a dbarq connection that is freed in
	 * finally.
	 */
	private static long count(String table, String name) throws Exception {
		Connection conn = Pool.getInstance().getConnection("dbarq", "test");
		try {
			ResultSet rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM " + table + " WHERE NAME='" + name + "'");
			rs.next();
			return rs.getLong(1);
		} finally {
			Pool.getInstance().freeConnection("dbarq", "test", conn);
		}
	}

	@Test
	public void toolsRun() throws Exception {
		// The child JVM merges stderr into stdout, so reading stdout to the end cannot stall on a
		// full stderr pipe.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
			GCDRProperties.class.getName()).redirectErrorStream(true).start();
		String props = new String(p.getInputStream().readAllBytes(), "UTF-8");
		assertEquals(0, p.waitFor());
		assertTrue(props, props.contains("getDBProfile()=dbarq") && props.contains("getFtpDir()=target"));

		// System.out is saved and restored in finally, so a throwing main does not leave the
		// capture stream in place for later tests.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			SQLReportStatement.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("[ (TABLA1.CAMPO1=TABLA2.CAMPO1), (TABLA1.CAMPO2=TABLA2.CAMPO2) ]", printed.toString().trim());

		// The counts are taken first, so rows left by earlier runs do not matter: each helper must
		// raise its count by exactly one.
		long tables = count("GCDR_TABLE", "GCDR_SAMPLE_ORDER"), types = count("GCDR_REPORT_TYPE", "Tipo informe DR 1000");
		TableHelper.main(new String[] {"GCDR_SAMPLE_ORDER"});
		ReportTypeHelper.main(new String[0]);
		assertEquals(tables + 1, count("GCDR_TABLE", "GCDR_SAMPLE_ORDER"));
		assertEquals(types + 1, count("GCDR_REPORT_TYPE", "Tipo informe DR 1000"));
	}
}
