package isf.servlets.gcxs;

import isf.WebApp;

/** Helpers of the gcxs tests: logins, requests in a session, and users made through the maintenance servlet. */
public class Gcxs {
	public static final String MAINTENANCE = "isf.servlets.gcxs.SecurityMaintenanceServlet";
	/** Unique per run, for codes that must be unique in the database the runs share. */
	public static final String RUN = Long.toString(System.currentTimeMillis() % 100000000L, 36).toUpperCase();

	public static String login(String login, String password) throws Exception {
		return WebApp.post(WebApp.SESSION, WebApp.request("login", "<credentials login=\"" + login + "\" password=\"" + password + "\"/>"));
	}

	/** Posts a request in the session of the given login answer. */
	public static String as(String login, String servlet, String method, String body) throws Exception {
		return WebApp.post(servlet, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><content method=\"" + method + "\" user=\""
			+ WebApp.tag(login, "userId") + "\" userName=\"u\" profileId=\"" + WebApp.tag(login, "profileId") + "\" sessionId=\""
			+ WebApp.tag(login, "sessionId") + "\" authorityId=\"" + WebApp.tag(login, "authorityId") + "\" language=\"en\" country=\"GB\">"
			+ body + "</content>");
	}

	/** Posts a request of the administrator to the maintenance servlet. */
	public static String admin(String method, String body) throws Exception {
		return WebApp.post(MAINTENANCE, WebApp.request(method, body));
	}

	/** &lt;tag&gt;&lt;k1&gt;v1&lt;/k1&gt;...&lt;/tag&gt; */
	public static String x(String tag, String... kv) {
		StringBuilder b = new StringBuilder("<" + tag + ">");
		for (int i = 0; i < kv.length; i += 2) b.append('<').append(kv[i]).append('>').append(kv[i + 1]).append("</").append(kv[i]).append('>');
		return b.append("</").append(tag).append('>').toString();
	}

	/** The value of the first attribute name in xml. */
	public static String attr(String xml, String name) {
		int i = xml.indexOf(" " + name + "=\"") + name.length() + 3;
		return xml.substring(i, xml.indexOf('"', i));
	}

	/** A user (password pw1, RACF code = login) with its shadow, member of the system with the profile; returns both ids. */
	public static String[] newUser(String login, String expire, String drop, String profileId) throws Exception {
		String user = WebApp.tag(admin("gcxs_userInsert", x("gcxs_user", "name", login, "racf_users_code", login, "password", "pw1", "login_name", login,
			"failed_authentif_attempts", "0", "creation_date", "2024-01-01", "password_expire_date_ts", expire, "programmed_drop_date_ts", drop)), "user_id");
		String shadow = WebApp.tag(admin("gcxs_users_shadowInsert", x("gcxs_users_shadow", "organization_id", "1", "racf_users_code", login,
			"organization_admin", "false")), "user_id");
		admin("gcxs_systems_userInsert", x("gcxs_systems_user", "system_id", "1", "user_id", shadow));
		admin("gcxs_system_users_profileInsert", x("gcxs_system_users_profile", "system_id", "1", "user_id", shadow, "profile_id", profileId));
		return new String[] { user, shadow };
	}
}
