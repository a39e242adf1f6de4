/*
 * Runs the gcqs command-line tools with fixed arguments and checks their printed text. out
 * captures System.out in UTF-8, and main adapts a tool's main, which may throw any Throwable, to a
 * Runnable. QueryViewer must print the dbarq query system as XML. QueryTester must run one method
 * and report the other as not found. SQLDataQualificationFactory runs in a child JVM.
 */
package isf.domain.gcqs;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** Job: the command-line tools, run with the README's arguments. */
public class GcqsToolsTest {
	/**
	 * Prints and decodes with the same UTF-8 charset, with autoflush on, and restores the old
	 * stream in finally even when the Runnable throws.
	 */
	static String out(Runnable r) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try {
			r.run();
		} finally {
			System.setOut(old);
		}
		return bytes.toString("UTF-8");
	}

	/**
	 * Lets a lambda call a main that declares checked exceptions.
	 */
	interface Main { void main() throws Throwable; }

	static Runnable main(Main m) {
		// Any Throwable from the main is rethrown wrapped in a RuntimeException, so the test still
		// fails with the original cause.
		return () -> { try { m.main(); } catch (Throwable t) { throw new RuntimeException(t); } };
	}

	@Test
	public void viewerTesterAndQualifiersPrintTheQuerySystem() throws Exception {
		String s = out(main(() -> QueryViewer.main(new String[] { "dbarq" })));
		assertTrue(s, s.contains("<connection name=\"dbarq\">") && s.contains("<method name=\"GCQS_GET_QUERIES\">")
			&& s.contains("<sql><![CDATA[SELECT QUERY_ID, QUERY_NAME FROM GCQS_QUERY WHERE QUERY_ID >= ? ORDER BY QUERY_ID]]></sql>"));
		// NO_SUCH does not stop the run: rows of GCQS_GET_QUERIES and the not-found message must
		// both appear.
		s = out(main(() -> QueryTester.main(new String[] { "dbarq", "-methods", "GCQS_GET_QUERIES", "NO_SUCH" })));
		assertTrue(s, s.contains("QUERY_ID=4\tQUERY_NAME=QUERIES") && s.contains("Method 'NO_SUCH' not found"));
		// it ends with System.exit: run in its own JVM
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes",
			"isf.domain.gcqs.SQLDataQualificationFactory", "oracle").redirectErrorStream(true).start();
		// Reads the child's merged output to its end before waiting for its exit code, which must
		// be 0.
		s = new String(p.getInputStream().readAllBytes(), "UTF-8");
		assertTrue(s, p.waitFor() == 0 && s.contains("getQualifierForDate=TO_DATE('20060102','YYYYMMDD')"));
	}
}
