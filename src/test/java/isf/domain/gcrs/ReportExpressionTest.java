package isf.domain.gcrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import isf.xml.XMLHelper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Locale;

import org.junit.Test;
import org.w3c.dom.Document;

/** The report expressions: the TestClient program, and the path rules of the grammar. */
public class ReportExpressionTest {

	@Test
	public void testClientParsesItsExpressionAndDumpsTheTree() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try {
			TestClient.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String tree = bytes.toString("UTF-8");
		assertTrue(tree, tree.contains(" FunctionIdentifier TO_NUMBER") && tree.contains("    Attribute id")
			&& tree.contains("  FunctionArgument &quot#,#00.0#&quot") && tree.contains("  FunctionArgument ','"));
	}

	private static String resolve(String expression, Document doc) {
		Template template = new Template();
		template.setExtension("txt");
		return new ExtractorVisitor(new EncounteredExpression(expression, 0).getExpressionRootNode(), doc, template, Locale.UK).resolve();
	}

	@Test
	public void pathsPickIndexesAndAttributesAndBadSyntaxIsRejected() {
		Document doc = XMLHelper.stringToDOM("<content><c id=\"7\"><n>Ann</n></c><c id=\"9\"><n>Bob</n></c></content>");
		assertEquals("7", resolve("|root.c@id|", doc));
		assertEquals("9", resolve("| root.c[1]@id |", doc));
		assertEquals("Bob", resolve("|root.c[1].n|", doc));
		assertEquals("", resolve("|root.c@zz|", doc));
		assertEquals("", resolve("|root.c[2]@id|", doc));
		assertNull(new EncounteredExpression("|root.|", 0).getExpressionRootNode());
		assertNull(new EncounteredExpression("|x.y|", 0).getExpressionRootNode());
	}
}
