/*
 * Exercises the object-management servlet as a tree of keys, each addressed by path or by code.
 * Every post prefixes its body with the same Properties element; create adds one child and asserts
 * success; top gives each test a fresh top key so that tests don't see each other's keys. The
 * asserts show how codes compose: a key's full code is its parent's code followed by its own
 * residual code, and depth counts from root, so a top key sits at depth 2 and its child at depth
 * 3.
 */
package isf.servlets.gcoms;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import isf.WebApp;

import org.junit.Test;

/** Jobs of the object-management servlet: build a key tree, change it, search it. */
public class GcomsServletTest {
	private static final String SERVLET = "isf.servlets.gcoms.GcomsServlet";
	private static final String PROPS = "<Properties DBProfile=\"dbarq\" System=\"ISF\" UpdateProgram=\"p\" UpdateUser=\"u\" Version=\"1\"/>";

	private static String post(String method, String body) throws Exception {
		return WebApp.post(SERVLET, WebApp.request(method, PROPS + body));
	}

	/**
	 * Builds a single-valued attribute; multi-valued ones are written out by hand, as in top.
	 */
	private static String attr(String name, String value) {
		return "<Attribute Name=\"" + name + "\"><Value>" + value + "</Value></Attribute>";
	}

	/** Creates path=name,code=code under parent and checks that it worked. */
	private static void create(String parent, String name, String code, String attrs) throws Exception {
		// A parent path of "" creates directly under root; the child's Name carries its path
		// segment and its residual code, separated by a comma.
		String r = post("OMSCreateContext", "<Parent Name=\"path=" + parent + "\"/><Child Name=\"path=" + name + ",code=" + code + "\">" + attrs + "</Child>");
		assertTrue(r, r.contains("iderror=\"0\""));
	}

	/** A top key of its own for each test, as the database outlives the run. */
	private static String top() throws Exception {
		// nanoTime makes the name differ on each call, and the leading letter matters, since names
		// not starting with a letter are refused with -2003.
		String t = "t" + System.nanoTime();
		// note gets two values, one containing a colon, so the read-back check can show
		// multi-valued attributes return in one element unchanged.
		create("", t, t, attr("color", "red") + "<Attribute Name=\"note\"><Value>2:x</Value><Value>b</Value></Attribute>");
		return t;
	}

	@Test
	public void buildTreeThenLookUpListAndReadAttributes() throws Exception {
		String t = top();
		create(t, "b", "01", attr("color", "red") + attr("size", "L"));
		String look = post("OMSLookupContext", "<Context Name=\"path=" + t + "/b\"/>");
		// The code is t followed by 01, and depth 3 counts root, t and b.
		assertTrue(look, look.contains("Code=\"" + t + "01\" Depth=\"3\" Path=\"root/" + t + "/b\" ResidualCode=\"01\" ResidualName=\"b\">"));
		assertTrue(look, look.contains("<Attribute Name=\"size\"><Value>L</Value></Attribute>"));
		String lookTop = post("OMSLookupContext", "<Context Name=\"path=" + t + "\"/>");
		assertTrue(lookTop, lookTop.contains("Code=\"" + t + "\" Depth=\"2\" Path=\"root/" + t + "\" ResidualCode=\"" + t + "\""));
		String list = post("OMSList", "<Context Name=\"path=" + t + "\"/>");
		assertTrue(list, list.contains("ResidualName=\"b\""));
		String all = post("OMSGetAttributes", "<Context Name=\"path=" + t + "\"/>");
		assertTrue(all, all.contains("<Attribute Name=\"note\"><Value>2:x</Value><Value>b</Value></Attribute>") && all.contains("red"));
		// Only the requested attribute comes back: color, also set on b, must be absent.
		String sel = post("OMSGetSelectedAttributes", "<Context Name=\"path=" + t + "/b\"/><Attribute Name=\"size\"/>");
		assertTrue(sel, sel.contains("size") && !sel.contains("color"));
	}

	@Test
	public void changeAttributesNamesCodesAndSubtrees() throws Exception {
		String t = top();
		create(t, "b", "01", attr("color", "red"));
		create(t + "/b", "c", "01", "");
		create(t, "d", "02", "");
		create(t, "e", "03", "");
		String ctx = "<Context Name=\"path=" + t + "/b\"/>";
		// Operator types 1, 2 and 3 act as add, replace and remove, as the check below shows:
		// weight is added then removed, and red is replaced by black.
		post("OMSModifyAttributes", ctx + "<Operator Type=\"1\"/>" + attr("weight", "5"));
		post("OMSModifyAttributes", ctx + "<Operator Type=\"2\"/>" + attr("color", "black"));
		post("OMSModifyAttributes", ctx + "<Operator Type=\"3\"/>" + attr("weight", "5"));
		String attrs = post("OMSGetAttributes", ctx);
		assertTrue(attrs, attrs.contains("<Value>black</Value>") && !attrs.contains("weight") && !attrs.contains("red"));
		// The first rename changes only the name segment; the second, addressed by full code,
		// changes b's residual code from 01 to 07, so bb's code becomes t07.
		post("OMSRenameContext", "<OldName Name=\"path=" + t + "/b\"/><NewName Name=\"path=" + t + "/bb\"/>");
		String r = post("OMSRenameContext", "<OldName Name=\"code=" + t + "01\"/><NewName Name=\"code=" + t + "07\"/>");
		assertTrue(r, r.contains("iderror=\"0\""));
		// clone.path copies bb with its subtree under d, and the copies take d's code as prefix:
		// bb becomes t0207 and its child c t020701, with the black color carried over.
		r = post("OMSCopyOrMove", "<Context Name=\"path=" + t + "/d,clone.path=" + t + "/bb\"/>");
		assertTrue(r, r.contains("iderror=\"0\""));
		String copy = post("OMSSearch", "<Context Name=\"path=" + t + "/d\"/>");
		assertTrue(copy, copy.contains("Code=\"" + t + "0207\"") && copy.contains("Code=\"" + t + "020701\"") && copy.contains("black"));
		// move.path re-parents bb under e, so its code becomes t0307 and its depth 4.
		post("OMSCopyOrMove", "<Context Name=\"path=" + t + "/e,move.path=" + t + "/bb\"/>");
		String moved = post("OMSList", "<Context Name=\"path=" + t + "/e\"/>");
		assertTrue(moved, moved.contains("Code=\"" + t + "0307\" Depth=\"4\" Path=\"root/" + t + "/e/bb\""));
		// Destroying the top key takes the whole subtree with it, so the deepest moved key no
		// longer resolves.
		r = post("OMSDestroyContext", "<Context Name=\"path=" + t + "\"/>");
		assertTrue(r, r.contains("iderror=\"0\""));
		r = post("OMSLookupContext", "<Context Name=\"path=" + t + "/e/bb/c\"/>");
		assertTrue(r, r.contains("iderror=\"-2004\""));
	}

	@Test
	public void searchSubtreeByAttributeValues() throws Exception {
		String t = top();
		create(t, "b", "01", attr("color", "red") + attr("size", "L"));
		create(t, "c", "02", attr("color", "green"));
		create(t + "/b", "d", "01", "<Attribute Name=\"color\"><Value>blue</Value><Value>red</Value></Attribute>");
		// Matches every key below t that holds red among its values, including d with blue and
		// red. t itself also has color red but is left out, as is c.
		String found = post("OMSSearch", "<Context Name=\"path=" + t + "\"/>" + attr("color", "red"));
		assertTrue(found, found.contains("Path=\"root/" + t + "/b\"") && found.contains("Path=\"root/" + t + "/b/d\""));
		assertFalse(found, found.contains("/c\"") || found.contains("Path=\"root/" + t + "\""));
		// AttributeToReturn limits the returned attributes to size; the expected text also shows b
		// as the last context in the answer.
		String sel = post("OMSSearchSelectedAttributes", "<Context Name=\"path=" + t + "\"/>" + attr("size", "L") + "<AttributeToReturn Name=\"size\"/>");
		assertTrue(sel, sel.contains("ResidualName=\"b\"><Attribute Name=\"size\"><Value>L</Value></Attribute></Context></content>"));
		// A search under a path that doesn't exist gives -2004, the same code as a lookup of a
		// destroyed key.
		String none = post("OMSSearch", "<Context Name=\"path=" + t + "/none\"/>");
		assertTrue(none, none.contains("iderror=\"-2004\""));
	}

	@Test
	public void brokenRulesGetTheirCodeAndLeaveNothing() throws Exception {
		String t = top();
		create(t, "b", "01", "");
		String p = "<Parent Name=\"path=" + t + "\"/>";
		String r = post("OMSCreateContext", p + "<Child Name=\"path=b,code=02\"/>");
		assertTrue("same name", r.contains("iderror=\"-2003\""));
		r = post("OMSCreateContext", p + "<Child Name=\"path=9x,code=02\"/>");
		assertTrue("name not starting with a letter", r.contains("iderror=\"-2003\""));
		r = post("OMSCreateContext", p + "<Child Name=\"path=c,code=01\"/>");
		assertTrue("same code", r.contains("iderror=\"-2000\""));
		r = post("OMSCopyOrMove", "<Context Name=\"path=" + t + "/b,clone.path=" + t + "\"/>");
		assertTrue("copy into itself", r.contains("iderror=\"-2003\""));
		r = post("OMSCreateContext", p + "<Child Name=\"path=c,code=03\">" + attr("9bad", "v") + "</Child>");
		assertTrue("bad attribute name", r.contains("iderror=\"-2003\""));
		r = post("OMSList", "<Context Name=\"path=" + t + "\"/>");
		// None of the refused creates left c behind, including the one that failed only on its
		// attribute name.
		assertTrue("rolled back: " + r, r.contains("ResidualName=\"b\"") && !r.contains("ResidualName=\"c\""));
	}

	@Test
	public void moveByCodeOntoItselfIsRefusedAndLeavesTheKey() throws Exception {
		String t = top();
		create(t, "b", "01", "");
		// Source and target are the same code: the answer is -2000, and b keeps its code, path and
		// depth.
		String r = post("OMSCopyOrMove", "<Context Name=\"code=" + t + "01,move.code=" + t + "01\"/>");
		assertTrue(r, r.contains("iderror=\"-2000\""));
		r = post("OMSList", "<Context Name=\"path=" + t + "\"/>");
		assertTrue(r, r.contains("Code=\"" + t + "01\" Depth=\"3\" Path=\"root/" + t + "/b\""));
	}

	@Test
	public void copyWhoseNewCodeIsTakenIsRefused() throws Exception {
		String t = top();
		create(t, "b", "01", "");
		create(t, "d", "02", "");
		create(t + "/d", "x", "01", "");
		// Copying b under d would give it code t0201, which x already holds, so the answer is
		// -2000 and d gets no b.
		String r = post("OMSCopyOrMove", "<Context Name=\"path=" + t + "/d,clone.path=" + t + "/b\"/>");
		assertTrue(r, r.contains("iderror=\"-2000\""));
		r = post("OMSList", "<Context Name=\"path=" + t + "/d\"/>");
		assertFalse(r, r.contains("ResidualName=\"b\""));
	}
}
