/*
 * Drives the navigation service servlet with chained calls: post wraps a method name and XML body
 * through WebApp, and value pulls one tag's text from the answer. The first test feeds the
 * cod_develop returned by the type insert, and then the id_navigation returned by the navigation
 * insert, into every later body, so the steps must run in order: insert, update, then delete
 * navigation before type. The second test sends updates that lack a mandatory field and expects
 * iderror -1 naming the struct and field.
 */
package isf.servlets.gcns;

import static org.junit.Assert.assertTrue;

import isf.WebApp;

import org.junit.Test;

/** Job: navigation types and navigations are inserted, updated and deleted. */
public class NavigationServiceServletTest {
	private static final String SERVLET = "isf.servlets.gcns.NavigationServiceServlet";

	private static String post(String method, String body) throws Exception {
		return WebApp.post(SERVLET, WebApp.request(method, body));
	}

	/**
	 * Replaces the whole answer with the first capture group; (?s) lets .* cross line breaks. The
	 * greedy leading .* makes it take the last occurrence of the tag, and an answer without the
	 * tag comes back unchanged, e.g. value("<a><x>5</x></a>", "x") gives 5.
	 */
	private static String value(String xml, String tag) {
		return xml.replaceAll("(?s).*<" + tag + ">([^<]*)</" + tag + ">.*", "$1");
	}

	@Test
	public void insertUpdateDeleteTypeAndNavigation() throws Exception {
		String type = value(post("GCNS_NAVIGATION_TYPEInsert", "<gcns_navigation_type><cod_user>MENU</cod_user><name_type>Menu</name_type></gcns_navigation_type>"), "cod_develop");
		String r = post("GCNS_NAVIGATION_TYPEUpdate", "<gcns_navigation_type><cod_develop>" + type + "</cod_develop><cod_user>MENU</cod_user><name_type>Menus</name_type></gcns_navigation_type>");
		assertTrue(r, r.contains("iderror=\"0\"") && r.contains("<cod_develop>" + type + "<"));
		String id = value(post("GCNS_NAVIGATIONInsert", "<gcns_navigation><navigation_type>" + type + "</navigation_type><name_type>Menus</name_type><ns_syntax>a/b</ns_syntax></gcns_navigation>"), "id_navigation");
		// The update names only the id, name and syntax, without the navigation type.
		r = post("GCNS_NAVIGATIONUpdate", "<gcns_navigation><id_navigation>" + id + "</id_navigation><name_type>Menus</name_type><ns_syntax>a.b</ns_syntax></gcns_navigation>");
		assertTrue(r, r.contains("iderror=\"0\"") && r.contains("<id_navigation>" + id + "<"));
		r = post("GCNS_NAVIGATIONDelete", "<gcns_navigation><id_navigation>" + id + "</id_navigation></gcns_navigation>");
		assertTrue(r, r.contains("iderror=\"0\""));
		r = post("GCNS_NAVIGATION_TYPEDelete", "<gcns_navigation_type><cod_develop>" + type + "</cod_develop></gcns_navigation_type>");
		assertTrue(r, r.contains("iderror=\"0\""));
		// The type is deleted a second time: no row is left, and the expected code is iderror 11,
		// not 0.
		r = post("GCNS_NAVIGATION_TYPEDelete", "<gcns_navigation_type><cod_develop>" + type + "</cod_develop></gcns_navigation_type>");
		assertTrue(r, r.contains("iderror=\"11\""));
	}

	@Test
	public void missingMandatoryFieldGetsErrorResult() throws Exception {
		// ns_syntax is left out, and the answer must name both the struct and the missing field.
		String r = post("GCNS_NAVIGATIONUpdate", "<gcns_navigation><id_navigation>1</id_navigation><name_type>x</name_type></gcns_navigation>");
		assertTrue(r, r.contains("iderror=\"-1\"") && r.contains("MissingMandatoryFieldException: In struct gcns_navigation: ns_syntax"));
		r = post("GCNS_NAVIGATION_TYPEUpdate", "<gcns_navigation_type><cod_user>x</cod_user><name_type>x</name_type></gcns_navigation_type>");
		assertTrue(r, r.contains("iderror=\"-1\"") && r.contains("gcns_navigation_type: cod_develop"));
	}
}
