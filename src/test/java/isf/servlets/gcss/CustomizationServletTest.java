/*
 * Tests the customization servlet of the security module with an admin session, checking results
 * both in the answers and directly in the GCSS tables through sql. call posts with the current
 * session and asserts iderror 0, so each test logs in and sets session before its first call.
 * Users and functional groups are created, linked to processes and deleted again, with a time
 * suffix on each login so repeated runs don't clash; calls that must fail go through post
 * directly.
 */
package isf.servlets.gcss;

import static isf.GcssWebApp.login;
import static isf.GcssWebApp.post;
import static isf.GcssWebApp.request;
import static isf.GcssWebApp.sql;
import static isf.WebApp.tag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job (gcss security module): the customization and maintenance services. */
public class CustomizationServletTest {
	/**
	 * Set by each test's login before any call reads it.
	 */
	private String session;

	private String call(String method, String body) throws Exception {
		String answer = post("CustomizationServlet", request(method, body, session));
		assertTrue(answer, answer.contains("iderror=\"0\""));
		return answer;
	}

	@Test
	public void configurationUsersAndFunctionalGroups() throws Exception {
		session = login("SessionServlet", "admin", "adminpass");
		// The customization is sent escaped as text and stored unescaped, as the check below shows
		// for user 1, the admin.
		call("updateUserConfiguration", "<userConfiguration>&lt;customization color=\"blue\"/&gt;</userConfiguration><optimist_lock>0</optimist_lock>");
		assertEquals("<customization color=\"blue\"/>", sql("SELECT CUSTOMIZATION FROM GCSS_USER_CUSTOMIZATION WHERE USER_ID = 1"));
		String login = "ana" + System.currentTimeMillis();
		String user = tag(call("newUser", "<user companyId=\"1\" name=\"Ana\" login=\"" + login + "\" password=\"anapass1\" creationDate=\"2024-01-01\" programmedDropDate=\"2099-01-01\"><userCustomization>&lt;c/&gt;</userCustomization></user>"), "userId");
		// A %s placeholder for the password, so a valid and a too-short one can be tried on the
		// same user.
		String modify = "<user targetUserId=\"" + user + "\" companyId=\"1\" name=\"Ana B\" login=\"" + login + "\" password=\"%s\" creationDate=\"2024-01-01\" programmedDropDate=\"2099-01-01\"><userCustomization>&lt;c/&gt;</userCustomization></user>";
		call("modifyUser", String.format(modify, "anapass2"));
		// Posted directly, not through call, because it must fail; the check below shows the
		// earlier password kept.
		String shortPassword = post("CustomizationServlet", request("modifyUser", String.format(modify, "short"), session));
		assertTrue(shortPassword, shortPassword.contains("at least 8 characters"));
		assertEquals("Ana B anapass2", sql("SELECT NAME || ' ' || PASSWORD FROM GCSS_USER WHERE USER_ID = " + user));
		String group = tag(call("newFunctionalGroup", "<group parentGroupId=\"1\" companyId=\"1\" defaultName=\"Ops\" defaultDescription=\"Operators\"><aliases><alias name=\"Operadores\" description=\"Grupo\"/></aliases></group>"), "functionalGroupId");
		call("modifyFunctionalGroup", "<group targetFunctionalGroupId=\"" + group + "\" parentGroupId=\"1\" companyId=\"1\" defaultName=\"Ops B\" defaultDescription=\"Operators\"><aliases><alias name=\"Operadores B\" description=\"Grupo\"/></aliases></group>");
		// The check shows the alias name stored in NAME1 and the parent group id kept at 1.
		assertEquals("Ops B Operadores B 1", sql("SELECT NAME || ' ' || NAME1 || ' ' || PARENT_FUNCTIONAL_GROUP_ID FROM GCSS_FUNCTIONAL_GROUP WHERE FUNCTIONAL_GROUP_ID = " + group));
		call("setUserFunctionalGroups", "<user targetUserId=\"" + user + "\"><groups><group id=\"" + group + "\" assignmentDate=\"2024-01-01\" expirationDate=\"2099-01-01\"/></groups></user>");
		call("setFunctionalGroupProcesses", "<group targetFunctionalGroupId=\"" + group + "\"><processes><process id=\"1\"/></processes></group>");
		// Once the group holds process 1, the new user has as many remote methods as the admin;
		// counts are compared, not rows.
		assertEquals(sql("SELECT COUNT(*) FROM GCSS_USER_REMOTE_METHOD WHERE USER_ID = 1"), sql("SELECT COUNT(*) FROM GCSS_USER_REMOTE_METHOD WHERE USER_ID = " + user));
		call("deleteFunctionalGroup", "<group targetFunctionalGroupId=\"" + group + "\"/>");
		call("deleteUser", "<user targetUserId=\"" + user + "\"/>");
		// As long as other users and groups exist, the OR makes any leftover user or group show up
		// in the cross join, so 0 means both are gone.
		assertEquals("0", sql("SELECT COUNT(*) FROM GCSS_USER U, GCSS_FUNCTIONAL_GROUP G WHERE U.USER_ID = " + user + " OR G.FUNCTIONAL_GROUP_ID = " + group));
	}

	@Test
	public void aNewUserWithAnEmptyCustomizationIsCreated() throws Exception {
		session = login("SessionServlet", "admin", "adminpass");
		String user = tag(call("newUser", "<user companyId=\"1\" name=\"Eva\" login=\"eva" + System.currentTimeMillis() + "\" password=\"evapass1\" creationDate=\"2024-01-01\" programmedDropDate=\"2099-01-01\"><userCustomization/></user>"), "userId");
		call("deleteUser", "<user targetUserId=\"" + user + "\"/>");
	}

	@Test
	public void modifyingAMissingGroupIsABusinessError() throws Exception {
		session = login("SessionServlet", "admin", "adminpass");
		String missing = post("CustomizationServlet", request("modifyFunctionalGroup", "<group targetFunctionalGroupId=\"987654\" parentGroupId=\"1\" companyId=\"1\" defaultName=\"X\" defaultDescription=\"X\"><aliases/></group>", session));
		// A group id with no row gives -5.
		assertTrue(missing, missing.contains("iderror=\"-5\""));
	}

	@Test
	public void adjacentMenuItemsAndButtonsOutsideTheGrantsAreRemoved() throws Exception {
		session = login("SessionServlet", "admin", "adminpass");
		// MERGE with KEY lets reruns reseed company 9100, whose menu holds use cases and buttons
		// 1, 998 and 999, each marked with its own ES value for the check.
		sql("MERGE INTO GCSS_COMPANY (COMPANY_ID, ID_ACCESS_CONFIGURATION, NAME, OPTIMIST_LOCK) KEY (COMPANY_ID) VALUES (9100, 1, 'Menus', 0)",
			"MERGE INTO GCSS_COMPANY_CUSTOMIZATION (COMPANY_ID, CUSTOMIZATION, OPTIMIST_LOCK) KEY (COMPANY_ID) VALUES (9100, '<customization/>', 0)",
			"MERGE INTO GCSS_COMPANY_MENU (COMPANY_ID, MENU, OPTIMIST_LOCK) KEY (COMPANY_ID) VALUES (9100, '<ui><menus><container ES=\"S\"><use_case id=\"1\" ES=\"A\"/><use_case id=\"998\" ES=\"B\"/><use_case id=\"999\" ES=\"C\"/></container></menus><toolbars><toolbar><button id=\"998\" ES=\"D\"/><button id=\"999\" ES=\"E\"/><button id=\"1\" ES=\"F\"/></toolbar></toolbars><panels/></ui>', 0)");
		String user = tag(call("newUser", "<user companyId=\"9100\" name=\"Menu\" login=\"menu" + System.currentTimeMillis() + "\" password=\"menupass1\" creationDate=\"2024-01-01\" programmedDropDate=\"2099-01-01\"><userCustomization>&lt;c/&gt;</userCustomization></user>"), "userId");
		String group = tag(call("newFunctionalGroup", "<group parentGroupId=\"0\" companyId=\"9100\" defaultName=\"Menus\" defaultDescription=\"Menus\"><aliases/></group>"), "functionalGroupId");
		call("setUserFunctionalGroups", "<user targetUserId=\"" + user + "\"><groups><group id=\"" + group + "\" assignmentDate=\"2024-01-01\" expirationDate=\"2099-01-01\"/></groups></user>");
		// Granting process 1 builds the user's menu from the company menu with only the allowed
		// entries left.
		call("setFunctionalGroupProcesses", "<group targetFunctionalGroupId=\"" + group + "\"><processes><process id=\"1\"/></processes></group>");
		String menu = sql("SELECT MENU FROM GCSS_USER_MENU WHERE USER_ID = " + user);
		// A and F are the entries with id 1; no "99" means items 998 and 999 are gone from both
		// menus and toolbars.
		assertTrue(menu, menu.contains("ES=\"A\"") && menu.contains("ES=\"F\"") && !menu.contains("99"));
		call("deleteFunctionalGroup", "<group targetFunctionalGroupId=\"" + group + "\"/>");
		call("deleteUser", "<user targetUserId=\"" + user + "\"/>");
	}
}
