package isf.domain.gcxs;

import static isf.servlets.gcxs.Gcxs.*;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import isf.WebApp;

import org.junit.Test;

/** Job: a user deleted while his session is temporal; the next start loads the old sessions and logins work. */
public class OldSessionsTest {
	@Test
	public void userDeletedInATemporalSessionLeavesNoSessionBehind() throws Exception {
		String user = "TMP" + RUN, future = "2099-01-01 00:00:00";
		String shadow = newUser(user, future, future, "90")[1];
		admin("gcxs_system_users_profileInsert", x("gcxs_system_users_profile", "system_id", "1", "user_id", shadow, "profile_id", "91"));
		String login = login(user, "pw1");
		assertNull(login, WebApp.tag(login, "profileId"));
		String deleted = admin("gcxs_users_shadowDelete", x("gcxs_users_shadow", "racf_users_code", user, "organization_id", "1"));
		assertTrue(deleted, deleted.contains("iderror=\"0\"") && deleted.contains("<user_id>" + shadow + "</user_id>"));
		// a new authority loading the old sessions stands for the restart
		SessionAuthorityLocal.createInstanceFromOldRecord(WebApp.tag(login, "authorityId"));
		assertTrue(login("admin", "admin").contains("<profileId>1</profileId>"));
	}
}
