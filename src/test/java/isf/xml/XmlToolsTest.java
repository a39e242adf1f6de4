/*
 * Runs the XML command-line tools' main methods on temporary UTF-8 files and compares what they
 * print. out captures output in this JVM, and java runs DOMParserPool in a separate one. doc
 * builds the shared sample: two server elements, a and b, each with a port, followed by a title.
 */
package isf.xml;

import static isf.Programs.java;
import static isf.Programs.out;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import isf.servlets.ExchangeVariable_Boolean;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.InvalidValueFormatException;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Jobs: XPathResolverBasicImpl, DOMManipuler, BlastDOMManipuler, DOMParserPool, and the parse
 * checks ExchangeVariable_Long and ExchangeVariable_Boolean.
 */
public class XmlToolsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder(new File("target"));

	/**
	 * Every test document starts with this declaration, and BlastDOMManipuler's expected output
	 * begins with it as well.
	 */
	private static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

	/**
	 * Writes the text as UTF-8 to a new temporary file and returns the path, the form the tools'
	 * main methods take.
	 */
	private String file(String text) throws Exception {
		File file = tmp.newFile();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file.getPath();
	}

	private String doc() throws Exception {
		return file(HEAD + "<config><server name=\"a\"><port>1099</port></server><server name=\"b\"><port>2099</port></server><title>old</title></config>");
	}

	@Test
	public void xpathResolverPrintsTheTargetUnderTheStart() throws Throwable {
		String xml = doc();
		// The arguments are the file, the element to start from, and a path relative to it.
		assertEquals("<port>2099</port>", out(() -> XPathResolverBasicImpl.main(new String[] {xml, "config", "server[@name=\"b\"]/port"})).trim());
	}

	@Test
	public void xpathResolverMatchesAnAttributeOnlyOnElementsOfTheStepsName() throws Throwable {
		String xml = file(HEAD + "<config><client name=\"b\"><port>1</port></client><server name=\"b\"><port>2099</port></server></config>");
		// A client element also has name="b", so a resolver that ignored the step's element name
		// would print port 1 instead.
		assertEquals("<port>2099</port>", out(() -> XPathResolverBasicImpl.main(new String[] {xml, "config", "server[@name=\"b\"]/port"})).trim());
	}

	@Test
	public void xpathResolverKeepsCharactersThatCrossTheReadChunks() throws Throwable {
		// Two-byte characters after an odd-length head: the 2048-byte reads split one of them.
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 1500; i++)
			text.append("\u00e9");
		// The head plus "<config><title>" is 38 + 15 = 53 bytes, leaving 1995 bytes in the first
		// 2048-byte read: 997 whole é and the first byte of the 998th.
		String xml = file(HEAD + "<config><title>" + text + "</title></config>");
		assertEquals("<title>" + text + "</title>", out(() -> XPathResolverBasicImpl.main(new String[] {xml, "config", "title"})).trim());
	}

	@Test
	public void domManipulerWritesAValueOrDeletesAPath() throws Throwable {
		String xml = doc();
		// The index is 1-based, so server[2] is server b, whose port is rewritten to 3099.
		assertTrue(out(() -> DOMManipuler.main(new String[] {xml, "server[2]/port", "3099"})).contains("<server name=\"b\"><port>3099</port></server>"));
		// With no value argument the path is deleted, so title goes and the document ends after
		// the last server.
		assertTrue(out(() -> DOMManipuler.main(new String[] {xml, "title"})).endsWith("</server></config>"));
	}

	@Test
	public void domManipulerAddsAMissingAttribute() throws Throwable {
		String xml = doc();
		// server@id[2] names attribute id on the second server, and since it is missing it is
		// added.
		assertTrue(out(() -> DOMManipuler.main(new String[] {xml, "server@id[2]", "7"})).contains("<server id=\"7\" name=\"b\"><port>2099</port></server>"));
	}

	@Test
	public void blastDOMManipulerRunsItsScript() throws Throwable {
		// Each script line is a path, a tab and a value. A line with only a path deletes it, and
		// owner/name creates both missing elements.
		String xml = doc(), script = file("server[1]/port\t8080\ntitle\nowner/name\tisf\n");
		assertEquals(HEAD + "<config><server name=\"a\"><port>8080</port></server><server name=\"b\"><port>2099</port></server><owner><name>isf</name></owner></config>",
			out(() -> BlastDOMManipuler.main(new String[] {xml, script})).trim());
	}

	@Test
	public void domParserPoolLendsAParser() throws Throwable {
		// Runs DOMParserPool's own main in a separate JVM, which must exit with 0 and print OK
		// last.
		String[] run = java(tmp.getRoot(), DOMParserPool.class.getName());
		assertEquals(run[1], "0", run[0]);
		assertTrue(run[1], run[1].endsWith("OK\n"));
	}

	@Test
	public void exchangeVariablesParseTheirValues() throws Throwable {
		assertEquals("1234", out(() -> ExchangeVariable_Long.main(new String[] {"1234"})).trim());
		// "yes" must be accepted without an exception, while "maybe" must be rejected with a
		// message naming it.
		ExchangeVariable_Boolean.main(new String[] {"yes"});
		try {
			ExchangeVariable_Boolean.main(new String[] {"maybe"});
			throw new AssertionError("accepted");
		} catch (InvalidValueFormatException e) {
			assertTrue(e.getMessage().contains("maybe"));
		}
	}
}
