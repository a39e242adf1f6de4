/*
 * Calls GcqsQuerySystem with a method name, a Vector of argument blocks and user and locale data,
 * then reads named result sets. In development mode the queries come from tables. In production
 * mode GeneratorExecutorMethod writes an executor class, the system compiler builds it into
 * target/test-classes, and the static private flag _bProduction is set by reflection. The flag is
 * shared by every query system in the JVM, so it is reset in finally.
 */
package isf.domain.gcqs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Vector;

import javax.tools.ToolProvider;

import org.junit.Test;

/** Job: the query API as other parts call it, in development and in production mode. */
public class GcqsQuerySystemTest {
	/**
	 * Turns each String array into an inner Vector, keeping the order, inside one outer Vector.
	 */
	static Vector blocks(String[]... args) {
		Vector v = new Vector();
		for (String[] a : args) v.add(new Vector(Arrays.asList(a)));
		return v;
	}

	/**
	 * Runs the method and joins the QUERY_NAME of each QUERIES row, each followed by ';': rows
	 * METHOD and QUERIES give "METHOD;QUERIES;". Statements are closed in finally.
	 */
	static String run(String method, Vector args) throws Exception {
		GcqsQuerySystem qs = new GcqsQuerySystem(method, args, 1, "admin", 1, "en", "GB");
		try {
			qs.execute();
			ResultSet rs = qs.getResultSet("QUERIES");
			StringBuffer sb = new StringBuffer();
			while (rs.next()) sb.append(rs.getString("QUERY_NAME")).append(';');
			return sb.toString();
		} finally {
			qs.closeStatements();
		}
	}

	@Test
	public void developmentModeReadsQueriesFromTables() throws Exception {
		Vector args = blocks(new String[] { "GCQS_GET_METHOD_DETAIL" }, new String[] { "GCQS_GET_METHOD_DETAIL" });
		assertEquals("METHOD;QUERIES;", run("GCQS_GET_METHOD_DETAIL", args));
		GcqsQuerySystem qs = new GcqsQuerySystem("GCQS_GET_METHOD_DETAIL", args, 1, "admin", 1, "en", "GB");
		qs.execute();
		// These two blocks must report the maximum record counts 1 and 0, in that order.
		assertEquals(Arrays.asList(1, 0), qs.getMaxNumberOfRecords());
		try {
			// Asking for a result set name the method does not produce throws
			// NameNotFoundException with error code 13.
			qs.getResultSet("NOPE");
			fail();
		} catch (NameNotFoundException e) {
			assertEquals(13, e.getErrorCode());
		} finally {
			qs.closeStatements();
		}
	}

	/** GeneratorExecutorMethod writes the class, it is built, and production mode loads it. */
	@Test
	public void productionModeRunsGeneratedClass() throws Exception {
		File out = new File("target/gcqs-generated");
		File src = new File(out, "GCQS_GET_METHOD_DETAIL.java");
		// The old source is deleted first, so the wait below cannot accept a file left by an
		// earlier run.
		src.delete();
		out.mkdirs();
		File list = new File(out, "methods.txt");
		Files.write(list.toPath(), "GCQS_GET_METHOD_DETAIL\n".getBytes());
		// The method list file comes first and the output directory last.
		GeneratorExecutorMethod.main(new String[] { list.getPath(), "localhost", "1521", "ISF", "isf", "isf", "1",
			"isf.domain.gcqs.GeneratorMethodForJDBC", out.getPath() });
		// Polls at most 100 times, 100 ms apart (about 10 seconds), until the source exists and
		// ends with a closing brace. The check does not count on the file being complete when main
		// returns.
		for (int i = 0; i < 100 && !(src.exists() && new String(Files.readAllBytes(src.toPath())).trim().endsWith("}")); i++)
			Thread.sleep(100);
		// Compiling into target/test-classes, with target/classes on the class path, puts the
		// class where the test class loader finds it; 0 means the compile succeeded.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-cp", "target/classes",
			"-d", "target/test-classes", src.getPath()));
		Field production = GcqsQuerySystemConstants.class.getDeclaredField("_bProduction");
		production.setAccessible(true);
		production.set(null, true);
		try {
			Vector args = blocks(new String[] { "GCQS_GET_QUERIES" }, new String[] { "GCQS_GET_QUERIES" });
			GcqsQuerySystem qs = new GcqsQuerySystem("GCQS_GET_METHOD_DETAIL", args, 1, "admin", 1, "en", "GB");
			Field executor = GcqsQuerySystem.class.getDeclaredField("_refExecutorMethod");
			executor.setAccessible(true);
			// In production mode the query system must hold an instance of the generated class
			// isf.domain.query.GCQS_GET_METHOD_DETAIL.
			assertEquals("isf.domain.query.GCQS_GET_METHOD_DETAIL", executor.get(qs).getClass().getName());
			assertEquals("QUERIES;", run("GCQS_GET_METHOD_DETAIL", args));
		} finally {
			production.set(null, false);
		}
	}
}
