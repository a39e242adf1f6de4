/*
 * Runs the main methods of several isf.util tools and compares what they print, either captured
 * in-process with out() or taken from a separate JVM with java(), which returns the exit code
 * first and the output second. Input files are written under a temporary folder in target that the
 * rule deletes after each test. The MRUMap test calls the map methods directly.
 */
package isf.util;

import static isf.Programs.java;
import static isf.Programs.out;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import isf.util.csql.CompositeSQLParserTester;
import isf.util.zip.ZipFileHelper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Jobs: PropertiesManager, PropertiesToXMLConverter, ZipFileHelper, ArgumentsManager, PathTokenizer,
 * ThreadMonitor, SequentialOrderMap and CompositeSQLParserTester. CommentedProperties' main only
 * exits; its reading of comments shows in the converter's output.
 */
public class UtilToolsTest {
	/**
	 * Creates the folder under target and deletes it after each test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder(new File("target"));

	/**
	 * Creates the parent folders, so nested paths such as isf/demo can be written in one call.
	 */
	private File write(String name, String text) throws Exception {
		File file = new File(tmp.getRoot(), name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}

	@Test
	public void propertiesManagerPrintsTheClassPropertiesFromTheRepository() throws Throwable {
		String printed = out(() -> PropertiesManager.main(new String[] {"isf.domain.gcqs.GcqsQuerySystem"}));
		// The printed output must show the properties file found in the repository and its
		// default_profile value.
		assertTrue(printed, printed.contains("isf/domain/gcqs/isf.domain.gcqs.GcqsQuerySystem.properties") && printed.contains("default_profile=dbarq"));
	}

	@Test
	public void propertiesToXMLConverterNestsFilesAndKeepsComments() throws Throwable {
		write("isf/demo/isf.demo.Server.properties", "# demo settings\nhost=localhost\n");
		write("isf/demo/sub/isf.demo.sub.Leaf.properties", "level=2\n");
		String root = tmp.getRoot().getAbsoluteFile().toURI().toString();
		// Each folder becomes nested elements named after the path. A file becomes an element
		// named after the last part of its class name. A leading # comment becomes an XML comment.
		String printed = out(() -> PropertiesToXMLConverter.main(new String[] {"y", root, root + "isf"}));
		assertTrue(printed, printed.contains("<content><isf><demo><Server><!-- demo settings--><host>localhost</host></Server><sub><Leaf><level>2</level></Leaf></sub></demo></isf></content>"));
	}

	@Test
	public void propertiesToXMLConverterPutsATopFolderNamedLikeANestedOneInItsOwnBranch() throws Throwable {
		write("a/b/isf.a.b.Leaf.properties", "level=2\n");
		write("b/isf.b.Top.properties", "host=localhost\n");
		String root = tmp.getRoot().getAbsoluteFile().toURI().toString();
		// b exists both under a and at the top. The expected output keeps the top-level b as its
		// own branch, apart from a's b.
		String printed = out(() -> PropertiesToXMLConverter.main(new String[] {"y", root, root + "a", root + "b"}));
		assertTrue(printed, printed.contains("<content><a><b><Leaf><level>2</level></Leaf></b></a><b><Top><host>localhost</host></Top></b></content>"));
	}

	@Test
	public void zipFileHelperZipsADirectoryAndAFileAndExtractsThem() throws Throwable {
		String dir = tmp.getRoot().getPath();
		write("in/sub/b.txt", "beta");
		write("c.txt", "gamma");
		// "a" zips the folder in and the file c.txt. "x" extracts the archive into out, keeping
		// in/sub for the folder's entry.
		ZipFileHelper.main(new String[] {"a", dir + "/t.zip", dir + "/in", dir + "/c.txt"});
		ZipFileHelper.main(new String[] {"x", dir + "/t.zip", dir + "/out"});
		assertEquals("beta", new String(Files.readAllBytes(new File(dir, "out/in/sub/b.txt").toPath()), "UTF-8"));
		assertEquals("gamma", new String(Files.readAllBytes(new File(dir, "out/c.txt").toPath()), "UTF-8"));
	}

	@Test
	public void argumentsManagerParsesTheSampleDescriptors() throws Throwable {
		String printed = out(() -> ArgumentsManager.main(new String[] {"-p", "dbarq", "-trace", "SELECT 1"}));
		// Each descriptor prints as name=(given) value, so an option that was not passed shows
		// false and null. The leftover argument is printed last, followed by ", ".
		assertTrue(printed, printed.contains("profile=(true) dbarq") && printed.contains("mode=(false) null")
			&& printed.contains("trace=(true) true") && printed.endsWith("SELECT 1, "));
	}

	@Test
	public void argumentsManagerTakesAFlagBeforeAnEarlierDeclaredFlagAsAFlag() throws Throwable {
		// -? placed before -trace must be read as a flag and not take -trace as its value.
		String printed = out(() -> ArgumentsManager.main(new String[] {"-?", "-trace", "SELECT 1"}));
		assertTrue(printed, printed.contains("trace=(true) true") && printed.contains("help=(true) true")
			&& printed.endsWith(System.lineSeparator() + "SELECT 1, "));
	}

	@Test
	public void mruMapKeepsValuesStoredThroughTheOtherMapMethods() {
		MRUMap map = new MRUMap(10);
		map.putAll(java.util.Collections.singletonMap("a", "1"));
		map.putIfAbsent("b", "2");
		// merge joins the existing "1" and "5" into "1+5".
		map.merge("a", "5", (x, y) -> x + "+" + y);
		map.compute("c", (k, v) -> "3");
		// The TreeSet sorts the keys, so the comparison does not depend on the map's iteration
		// order.
		assertEquals("1+5 2 3 [a, b, c]", map.get("a") + " " + map.get("b") + " " + map.get("c") + " " + new java.util.TreeSet(map.keySet()));
	}

	@Test
	public void pathTokenizerPrintsTheTokens() throws Throwable {
		// Splitting "a.b;;c" on the delimiters in ".;" gives a, b, an empty token and c. Carriage
		// returns are removed so the check also passes on Windows.
		assertEquals("[a]\n[b]\n[]\n[c]\n", out(() -> PathTokenizer.main(new String[] {"a.b;;c", ".;"})).replace("\r", ""));
	}

	@Test
	public void threadMonitorPrintsTheParsedStackTrace() throws Exception {
		// Runs in its own JVM with the temporary folder as the working directory. Only the printed
		// output, the second element, is checked.
		String printed = java(tmp.getRoot(), ThreadMonitor.class.getName())[1];
		assertTrue(printed, printed.startsWith("tm=isf.util.ThreadMonitor.test1 (ThreadMonitor.java:") && printed.contains("isf.util.ThreadMonitor.main (ThreadMonitor.java:"));
	}

	@Test
	public void sequentialOrderMapPrintsItsEntry() throws Exception {
		// The first element is the exit code, and it must be 0.
		String[] run = java(tmp.getRoot(), SequentialOrderMap.class.getName());
		assertEquals(run[1], "0", run[0]);
		assertTrue(run[1], run[1].contains("iterator.next()=d.xml") && run[1].contains("map.values().size()=1"));
	}

	@Test
	public void compositeSQLParserTesterResolvesNestedQueries() throws Exception {
		// the tester reads this Windows path; elsewhere it is a file of that name in the working directory
		write(CompositeSQLParserTester.FILE_TEST_9, "<report><arguments><argument name=\"city\" value=\"Bilbao\"/></arguments><target_document><list>"
			+ "<sql name=\"customer\"><![CDATA[SELECT CUSTOMER_ID, NAME FROM GCDR_SAMPLE_CUSTOMER WHERE CITY = :city ORDER BY CUSTOMER_ID]]>"
			+ "<sql name=\"order\"><![CDATA[SELECT ORDER_ID FROM GCDR_SAMPLE_ORDER WHERE CUSTOMER_ID = :customer.CUSTOMER_ID ORDER BY ORDER_ID]]></sql>"
			+ "</sql></list></target_document></report>");
		// The working directory is the temporary folder, so a relative test file is found there.
		// The expected customer 1, Ann, with orders 1 and 2 must already exist in the sample
		// tables.
		String[] run = java(tmp.getRoot(), CompositeSQLParserTester.class.getName());
		assertTrue(run[1], run[1].contains("<report><list><customer CUSTOMER_ID=\"1\" NAME=\"Ann\"><order ORDER_ID=\"1\"></order><order ORDER_ID=\"2\"></order></customer>"));
	}
}
