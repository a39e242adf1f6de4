/*
 * Drives the gcxs SecurityMaintenanceServlet as the administrator, using the Gcxs helpers. The
 * tests create profiles and users whose codes carry the per-run RUN suffix, log in as those users
 * to see the effect of grants and session removal, and then delete what they made, dependent rows
 * first. Refusals arrive as warning_id elements in otherwise normal answers, which is why ok()
 * rejects any answer that contains a warning.
 */
package isf.servlets.gcxs;

import static isf.servlets.gcxs.Gcxs.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import isf.WebApp;

import org.junit.Test;

/** Job: maintenance of users, shadows, system membership, profiles, assignments, sessions and grants. */
public class SecurityMaintenanceServletTest {
	private static final String S = WebApp.SESSION, FUTURE = "2099-01-01 00:00:00";

	@Test
	public void maintainAUserWithItsOwnProfile() throws Exception {
		// The user code doubles as the profile code and as the RACF code, and the RUN suffix keeps
		// it unique in the shared database.
		String user = "MNT" + RUN;
		String profile = WebApp.tag(admin("gcxs_system_profileInsert", x("gcxs_system_profile", "system_id", "1", "profile_code", user,
			"profile_name", "Clerk", "system_administrators", "false")), "profile_id");
		ok(admin("gcxs_system_profileUpdate", x("gcxs_system_profile", "system_id", "1", "profile_id", profile, "profile_code", user,
			"profile_name", "Clerk 2", "system_administrators", "false")));
		// the profile may call getSystemInfo only
		ok(admin("setProfileSettings", "<profileId>" + profile + "</profileId><menus/><panels/><server_resources><GCXS_PROFILE><GROUP>"
			+ "<REMOTE_METHOD ID=\"getSystemInfo\"/></GROUP></GCXS_PROFILE></server_resources>"));
		// Reading the settings back checks that the granted method was stored.
		String settings = admin("gcxs.getProfileSettings", "<profileId>" + profile + "</profileId>");
		assertTrue(settings, settings.contains("<REMOTE_METHOD ID=\"getSystemInfo\">"));
		// Expire and drop dates in 2099 keep the new user active, and the user gets the new
		// profile in system 1.
		String[] ids = newUser(user, FUTURE, FUTURE, profile);
		String shadow = ids[1];
		ok(admin("gcxs_userUpdate", x("gcxs_user", "user_id", ids[0], "name", "Renamed", "racf_users_code", user, "password", "pw9",
			"login_name", user, "failed_authentif_attempts", "0", "creation_date", "2024-01-01", "password_expire_date_ts", FUTURE,
			"programmed_drop_date_ts", FUTURE)));

		String login = login(user, "pw9");
		assertTrue(as(login, S, "getSystemInfo", "").contains("iderror=\"0\""));
		// LogServlet is not granted to the profile and must be refused.
		String refused = as(login, "isf.servlets.log.LogServlet", "viewTraceLevel", "");
		assertTrue(refused, refused.contains("NotEnoughRightsException"));
		// The refused call also ends the session, so even the granted method now fails with the
		// same login.
		assertTrue(as(login, S, "getSystemInfo", "").contains("InvalidSecuritySessionException"));
		login = login(user, "pw9");
		// A fresh login's session, deleted by the admin, must stop working at once.
		ok(admin("gcxs_active_sessionsDelete", x("gcxs_active_sessions", "session_id", WebApp.tag(login, "sessionId"))));
		assertTrue(as(login, S, "getSystemInfo", "").contains("InvalidSecuritySessionException"));

		// Deletes in dependency order: the profile assignment, then the system membership, then
		// the profile and the shadow, and only then the user.
		ok(admin("gcxs_system_users_profileDelete", x("gcxs_system_users_profile", "system_id", "1", "user_id", shadow, "profile_id", profile)));
		ok(admin("gcxs_systems_userDelete", x("gcxs_systems_user", "system_id", "1", "user_id", shadow)));
		ok(admin("gcxs_system_profileDelete", x("gcxs_system_profile", "profile_id", profile)));
		ok(admin("gcxs_users_shadowDelete", x("gcxs_users_shadow", "racf_users_code", user, "organization_id", "1")));
		String nonOrg = admin("GetNonOrgUsers", "<Organization><id>1</id><code>ISF</code></Organization>");
		// With its shadow gone, the user is no longer in organization 1 and is listed as a
		// non-member. ADMIN, still a member, is not listed.
		assertTrue(nonOrg, nonOrg.contains("CODE=\"" + user + "\"") && !nonOrg.contains("CODE=\"ADMIN\""));
		ok(admin("gcxs_userDelete", x("gcxs_user", "user_id", ids[0])));
		assertFalse(admin("getRacfUserCodeList", "").contains(user));
	}

	@Test
	public void deletingYourselfOrCancellingYourOwnSessionIsRefused() throws Exception {
		// Takes the sessionId attribute that WebApp.request puts in every request, which is the
		// admin session that the maintenance calls use.
		String mine = attr(WebApp.request("x", ""), "sessionId");
		// Each of these self-targeting deletes must come back as a warning (-13 or -12), not as an
		// error.
		assertTrue(admin("gcxs_systems_userDelete", x("gcxs_systems_user", "system_id", "1", "user_id", "1")).contains("<warning_id>-13</warning_id>"));
		assertTrue(admin("gcxs_users_shadowDelete", x("gcxs_users_shadow", "racf_users_code", "ADMIN", "organization_id", "1")).contains("<warning_id>-12</warning_id>"));
		assertTrue(admin("gcxs_active_sessionsDelete", x("gcxs_active_sessions", "session_id", mine)).contains("<warning_id>-12</warning_id>"));
		// Proves the refused deletes left ADMIN in place.
		assertTrue(admin("getRacfUserCodeList", "").contains("racfUsersCode=\"ADMIN\""));
	}

	@Test
	public void aUserUpdatedWithoutItsLoginCanBeUpdatedAgain() throws Exception {
		String user = "NOL" + RUN;
		String id = WebApp.tag(admin("gcxs_userInsert", x("gcxs_user", "name", user, "racf_users_code", user, "password", "pw1", "login_name", user,
			"failed_authentif_attempts", "0", "creation_date", "2024-01-01", "password_expire_date_ts", FUTURE, "programmed_drop_date_ts", FUTURE)), "user_id");
		// login_name is optional in an update: the stored login becomes null
		ok(admin("gcxs_userUpdate", x("gcxs_user", "user_id", id, "name", user, "racf_users_code", user)));
		// Putting the login back must succeed even though the stored login was null after the
		// previous update.
		ok(admin("gcxs_userUpdate", x("gcxs_user", "user_id", id, "name", user, "racf_users_code", user, "login_name", user)));
		ok(admin("gcxs_userDelete", x("gcxs_user", "user_id", id)));
	}

	@Test
	public void profileSettingsWithoutPanelsAnswerEmptyPanelsInTheProfile() throws Exception {
		String profile = WebApp.tag(admin("gcxs_system_profileInsert", x("gcxs_system_profile", "system_id", "1", "profile_code", "PNL" + RUN,
			"profile_name", "Menus only", "system_administrators", "false")), "profile_id");
		// Only menus are sent, with no panels or server_resources elements.
		ok(admin("setProfileSettings", "<profileId>" + profile + "</profileId><menus><m id=\"1\"/></menus>"));
		String settings = admin("gcxs.getProfileSettings", "<profileId>" + profile + "</profileId>");
		String section = WebApp.tag(settings, "profile");
		// The profile section must still hold a panels element, and indexOf equal to lastIndexOf
		// allows at most one menus element in it.
		assertTrue(settings, section.contains("<panels>") && section.indexOf("<menus>") == section.lastIndexOf("<menus>"));
		ok(admin("gcxs_system_profileDelete", x("gcxs_system_profile", "profile_id", profile)));
	}

	/**
	 * Passes only an answer with iderror 0 and no warning element.
	 */
	private static void ok(String answer) {
		assertTrue(answer, answer.contains("iderror=\"0\"") && !answer.contains("<warning>"));
	}
}
