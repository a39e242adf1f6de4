/*
 * Checks report expressions. TestClient's parse-tree dump is checked, and expressions between bars
 * are resolved against a DOM with ExtractorVisitor. The cases cover root paths, zero-based [n]
 * indexes, @attributes, GRID and MULTILINE_GRID tables, and TO_NUMBER with a multiplier.
 */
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
		// The leading spaces in each expected substring give the node's depth in the dump.
		assertTrue(tree, tree.contains(" FunctionIdentifier TO_NUMBER") && tree.contains("    Attribute id")
			&& tree.contains("  FunctionArgument &quot#,#00.0#&quot") && tree.contains("  FunctionArgument ','"));
	}

	/**
	 * Parses the expression from offset 0 and visits its root node over doc with a txt template.
	 * Locale.UK fixes '.' as the decimal separator in numbers.
	 */
	private static String resolve(String expression, Document doc) {
		Template template = new Template();
		template.setExtension("txt");
		return new ExtractorVisitor(new EncounteredExpression(expression, 0).getExpressionRootNode(), doc, template, Locale.UK).resolve();
	}

	@Test
	public void pathsPickIndexesAndAttributesAndBadSyntaxIsRejected() {
		Document doc = XMLHelper.stringToDOM("<content><c id=\"7\"><n>Ann</n></c><c id=\"9\"><n>Bob</n></c></content>");
		// root stands for the document element; without an index the first c is taken, giving 7.
		assertEquals("7", resolve("|root.c@id|", doc));
		// Indexes count from zero, so [1] is the second c (id 9); spaces inside the bars are
		// allowed.
		assertEquals("9", resolve("| root.c[1]@id |", doc));
		assertEquals("Bob", resolve("|root.c[1].n|", doc));
		// A missing attribute and an index past the end (there are only c[0] and c[1]) both
		// resolve to an empty string.
		assertEquals("", resolve("|root.c@zz|", doc));
		assertEquals("", resolve("|root.c[2]@id|", doc));
		// A path ending in a dot, or one not starting at root, gives no root node.
		assertNull(new EncounteredExpression("|root.|", 0).getExpressionRootNode());
		assertNull(new EncounteredExpression("|x.y|", 0).getExpressionRootNode());
	}

	/**
	 * The timeout makes a scan that never ends on the unclosed '{' fail instead of hanging.
	 */
	@Test(timeout = 20000)
	public void gridsStopAtAnUnclosedBraceAndNeedNoTableSpec() {
		Document doc = XMLHelper.stringToDOM("<content><rows><r a=\"x y\"/><r a=\"z\"/></rows></content>");
		// Rows take the classes o and e in turn, the column header A reads attribute a, and the
		// space in "x y" becomes &nbsp;.
		assertEquals("<table class=\"t\"><tr><th class=\"\">A</th></tr><tr class=\"o\"><td class= \"o\" align=\"left\">x&nbsp;y</td></tr>"
			+ "<tr class=\"e\"><td class= \"e\" align=\"left\">z</td></tr></table>",
			resolve("|GRID(root.rows, '{table:class=t,row1=o,row2=e}{name=A,block=rows,label=a}{')|", doc));
		assertEquals("<table class=\"t\"><tr><th class=\"\">A</th></tr><tr class=\"o\"><td class= \"o\" align=\"left\">x&nbsp;y</td></tr>"
			+ "<tr class=\"e\"><td class= \"e\" align=\"left\">z</td></tr></table>",
			resolve("|MULTILINE_GRID(root.rows, '{table:class=t,row1=o,row2=e}{name=A,block=rows,label=a}{')|", doc));
		// With no table spec the grid is still built, with empty cell classes.
		String grid = resolve("|GRID(root.rows, '{name=A,block=rows,label=a}')|", doc);
		assertTrue(grid, grid.contains("<td class= \"\" align=\"left\">z</td>"));
		grid = resolve("|MULTILINE_GRID(root.rows, '{name=A,block=rows,label=a}')|", doc);
		assertTrue(grid, grid.contains("<td class= \"\" align=\"left\">z</td>"));
	}

	@Test
	public void toNumberAppliesTheMultiplier() {
		Document doc = XMLHelper.stringToDOM("<content><c id=\"7\" p=\"0.25\"/></content>");
		// The value is multiplied before formatting: 7 × 100 = 700 with '#,##0', and 0.25 × 100 =
		// 25 with '#,##0.0' gives "25.0".
		assertEquals("700", resolve("|TO_NUMBER(root.c@id, '#,##0', 100)|", doc));
		assertEquals("25.0", resolve("|TO_NUMBER(root.c@p, '#,##0.0', 100)|", doc));
	}
}
