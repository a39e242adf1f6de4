/*
 * Deletes one system profile in a single transaction and keeps the external profile provider in
 * step with the database. execute validates the request and rejects a missing profile or one still
 * assigned to users. It then clears users' last-profile references, saves and deletes the
 * provider's four data blocks, deletes matching UI configurations, cancels active sessions,
 * deletes the row and commits. While the restore flag is set, the catch and finally blocks write
 * the saved provider data back before rolling back. After the commit, profile caches are refreshed
 * through two singletons.
 */
package isf.domain.gcxs;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcxs.GcxsActiveSessions;
import isf.persistence.gcxs.GcxsSystemProfile;
import isf.persistence.gcxs.GcxsSystemUsersProfile;
import isf.persistence.gcxs.GcxsSystemsUser;
import isf.persistence.gcxs.GcxsUsersUiConfiguration;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Profile;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.SecurityAgentProxy;
import isf.servlets.Service;
import isf.servlets.Session;
import isf.servlets.gcxs.GcxsSystemProfileResultDOMImpl;
import isf.servlets.gcxs.IGcxsSystemProfileDeleteRequest;
import isf.servlets.gcxs.IGcxsSystemProfileResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

public class SystemProfileDeleteService implements Service {

	/**
	 * Base name passed to ResourceBundle.getBundle, which adds the locale suffix, such as _en or
	 * _es, to pick the message class.
	 */
	protected static final String strBundleClassName = "isf.domain.gcxs.SystemProfileDeleteServiceBundle";

	/**
	 * Each error code is also its bundle key: Integer.toString(-12) gives "-12", which maps to the
	 * "profile has users" message, and the same code goes into the BusinessRuleException.
	 */
	public static final int ERR_CANT_FIND_ENTITY = -11;
	public static final int ERR_PROFILE_HAS_USERS = -12;
	public static final int ERR_PROFILE_PROVIDER = -13;

	public SystemProfileDeleteService() {
		//empty on purpoise
	}

	/**
	 * Returns a result holding only the deleted profile's id. The pooled connection is rolled back
	 * and freed in finally even after a successful commit, where the rollback has nothing left to
	 * undo.
	 */
	public Result execute(Request req)
			throws BusinessRuleException, SQLException, InvalidRequest,
					InvalidResult, GcgcCorruptedRegisterException, MissingMandatoryFieldException, InvalidValueFormatException {
		Long profileId;
		IGcxsSystemProfileResult res = new GcxsSystemProfileResultDOMImpl();
		// The cast fails with ClassCastException for any other request type, and validation runs
		// before a connection is taken, so a missing field never touches the pool.
		IGcxsSystemProfileDeleteRequest req_del = (IGcxsSystemProfileDeleteRequest) req;

		req_del.validateMandatoryFields();

		GcxsSystemProfile gcxsSystemProfile = null;
		GcxsUsersUiConfiguration gcxsUsersUiConfiguration = null;
		// The locale is built from the request's language and country codes. With language "es"
		// and any country, getBundle's fallback still reaches the _es class, and this bundle
		// supplies every error message below.
		ResourceBundle bundle =
				ResourceBundle.getBundle(
						strBundleClassName,
						new Locale(
								req.getLanguage().getLanguageCode(),
								req.getCountry().getCountryCode()));
		Iterator gcxsUsersUiConfigurationIterator = null;
		GcxsActiveSessions gcxsActiveSessions = null;
		IGcxsSystemProfileResult.GcxsSystemProfile res_gcxsSystemProfile;

		Vector gcxsProfile = null;
		GcxsSystemsUser gcxsSystemsUser = null;

		String profileCode = null;
		String profileProceses = null;
		String profileAccessConfiguration = null;
		String profileMenu = null;
		String profileServerSideSecurity = null;

		String representedSystemCode = RepresentedSystem.getInstance().getRepresentedSystemCode();
		String organizationCode = Organization.getInstance().getOrganizationCode();
		// True only while the provider's data has been deleted but the database change is not yet
		// committed. The catch and finally blocks test it to decide whether to write the saved
		// data back.
		boolean gotProfileProviderInfo = false;

		String dbProfile = DatabaseProfile.getInstance().getDatabaseProfile();
		Connection c = Pool.getInstance().getConnection(dbProfile, getClass().getName());
		try {

			// Auto-commit is off so the user updates, configuration deletes and profile delete
			// commit or roll back together.
			c.setAutoCommit(false);
			Vector gcxsActiveSesionList = null;
			profileId = req_del.getGcxsSystemProfile().getProfileId();

			// Verify that entity exists
			gcxsSystemProfile = GcxsSystemProfile.read(c, profileId);
			// Checked before anything is written, so an unknown id fails with code -11 and no
			// changes.
			if (null == gcxsSystemProfile)
				throw new BusinessRuleException(bundle.getString(Integer.toString(ERR_CANT_FIND_ENTITY)), ERR_CANT_FIND_ENTITY);
				
			profileCode = gcxsSystemProfile.getProfileCode();
			// Check that no users have this profile
			gcxsProfile =
					GcxsSystemUsersProfile.search(
							c,
							"PROFILE_ID=" + profileId.longValue(),
							null);
			// Any user-profile assignment row for this id blocks the delete with code -12; a null
			// search result counts as no users.
			if ((gcxsProfile != null) && (gcxsProfile.size() > 0))
				throw new BusinessRuleException(bundle.getString(Integer.toString(ERR_PROFILE_HAS_USERS)), ERR_PROFILE_HAS_USERS);

			// Unset any last profile usages
			Iterator gcxsSystemsUserSearchIterator = GcxsSystemsUser.search(c,"LAST_PROFILE_ID=" + profileId.longValue(),null).iterator();
			while (gcxsSystemsUserSearchIterator.hasNext())
			{
				gcxsSystemsUser = (GcxsSystemsUser)gcxsSystemsUserSearchIterator.next();
				gcxsSystemsUser.setNullLastProfileId();
				gcxsSystemsUser.update(c);
				gcxsSystemsUser = null;
			}
			// Delete info from profileProvider, so there will be nothing on disk
			ProfileProvider profileProvider = ProfileProvider.getInstance();
			// The four data blocks are read before deleteProfileInfo runs so they can be written
			// back if a later step fails; reading them afterwards would leave nothing to restore.
			profileProceses = profileProvider.getProfileProceses(profileCode, representedSystemCode, organizationCode);
			profileAccessConfiguration = profileProvider.getProfileAccessConfiguration(profileCode, representedSystemCode, organizationCode);
			profileMenu = profileProvider.getProfileMenu(profileCode, representedSystemCode, organizationCode);
			profileServerSideSecurity = profileProvider.getProfileServerSideSecurity(profileCode, representedSystemCode, organizationCode);

			try {
				// A failure here becomes code -13, with a space and the exception text appended.
				// The flag stays false, so no restore is attempted.
				ProfileProvider.getInstance().deleteProfileInfo(profileCode, representedSystemCode, organizationCode);
				gotProfileProviderInfo = true;
			}	catch (Exception e)
			{
				throw new BusinessRuleException(bundle.getString(Integer.toString(ERR_PROFILE_PROVIDER)) + " "  + e.toString(), ERR_PROFILE_PROVIDER);
			}
			gcxsUsersUiConfigurationIterator = null;
			// UI configuration rows are matched by organization, system and profile code, not by
			// id, and each value goes through quoteLiteral. For example, a code O'X becomes O''X
			// inside the literal.
			gcxsUsersUiConfigurationIterator = GcxsUsersUiConfiguration.search(c, "ORGANIZATION_CODE='" + quoteLiteral(organizationCode) + "' AND SYSTEM_CODE='" + quoteLiteral(representedSystemCode) + "' AND PROFILE_CODE='" + quoteLiteral(gcxsSystemProfile.getProfileCode()) + "'", null).iterator();
			while (gcxsUsersUiConfigurationIterator.hasNext())
			{
				gcxsUsersUiConfiguration = (GcxsUsersUiConfiguration) gcxsUsersUiConfigurationIterator.next();
				gcxsUsersUiConfiguration.delete(c);
				gcxsUsersUiConfiguration = null;
			}
			gcxsUsersUiConfigurationIterator = null;
			gcxsUsersUiConfiguration = null;
			// Every active session on this profile is cancelled through SecurityAgent, using a
			// Session that carries only the profile id, session id and authority id. This happens
			// before the commit.
			gcxsActiveSesionList =		GcxsActiveSessions.search(c,"PROFILE_ID=" + profileId.longValue(),	null);
			Iterator gcxsActiveSessionsIterator2 = gcxsActiveSesionList.iterator();
			while (gcxsActiveSessionsIterator2.hasNext())
			{
				Session ses = null;
				Profile p = null;
				String sessionId = "";

				gcxsActiveSessions = (GcxsActiveSessions)gcxsActiveSessionsIterator2.next();
				sessionId = gcxsActiveSessions.getSessionId();
				p = new Profile();
				p.setId(profileId);
				ses = new Session(null, null, null, p, null, sessionId,
												gcxsActiveSessions.getAuthorityId(), null );
				SecurityAgent.getInstance().cancelSession(ses);
				ses = null;
				p = null;
				gcxsActiveSessions = null;
				sessionId = null;
			}
				
			//Delete the system profile
			gcxsSystemProfile.delete(c);
			// Provider data stays restorable until the commit succeeds.
			gotProfileProviderInfo = true;

			gcxsProfile = null;
			gcxsUsersUiConfigurationIterator = null;
			gcxsUsersUiConfiguration = null;



			// Create the response
			res_gcxsSystemProfile = new IGcxsSystemProfileResult.GcxsSystemProfile();
			res_gcxsSystemProfile.setProfileId(new Long(gcxsSystemProfile.getProfileId()));
			res.setGcxsSystemProfile(res_gcxsSystemProfile);

			res_gcxsSystemProfile = null;
			// The flag is cleared only after commit returns, so an SQLException thrown by commit
			// itself still triggers the restore.
			c.commit();
			//Release system resources gcxsSystemProfile
			gcxsSystemProfile = null;
			gcxsActiveSessions = null;
			gcxsProfile = null;
			profileProceses = null;
			profileAccessConfiguration = null;
			profileMenu = null;
			profileServerSideSecurity = null;
			
			
			// No more need to restore the info in profileProvider (for usersProfiles recovery) 'cause
			// there will be no usersProfile anyway
			gotProfileProviderInfo = false;
	
			// Send the profile data to all the nodes
			SecurityAgentProxy.getInstance().updateProfileCaches(profileId);
			// The cache refresh runs after the flag is cleared. An exception here still passes
			// through finally, but no provider data is written back.
			BusinessSecurity.getInstance().updateProfileCache(profileId);
		
			return (GcxsSystemProfileResultDOMImpl) res;
		} catch (SQLException ex) {
			// The four saved blocks are written back through the provider's setters, and success
			// clears the flag so finally does not repeat the work. A failure is only logged, the
			// flag stays set, finally tries once more, and the SQLException is still rethrown.
			if (gotProfileProviderInfo == true)
			{
				ProfileProvider profileProvider = ProfileProvider.getInstance();
				try {
					profileProvider.setProfileProceses(profileCode, representedSystemCode, organizationCode, profileProceses);
					profileProvider.setProfileAccessConfiguration(profileCode, representedSystemCode, organizationCode, profileAccessConfiguration);
					profileProvider.setProfileMenu(profileCode, representedSystemCode, organizationCode, profileMenu);
					profileProvider.setProfileServerSideSecurity(profileCode, representedSystemCode, organizationCode, profileServerSideSecurity);
					gotProfileProviderInfo = false;
				}
				catch (Throwable th)
				{
					Log.getInstance().error("Error trying to restore profile provider state for profile  " + profileCode + " in system " + representedSystemCode + " of Organization " + organizationCode +
										". Error: " + th.toString());
				}
			}
			Log.getInstance().error(ex.toString());
			c.rollback();
			throw ex;
		} catch (GcgcCorruptedRegisterException ex) {
			// Same restore for a corrupted-register error, which is rolled back and rethrown
			// without being logged here.
			if (gotProfileProviderInfo == true)
			{
				ProfileProvider profileProvider = ProfileProvider.getInstance();
				try {
					profileProvider.setProfileProceses(profileCode, representedSystemCode, organizationCode, profileProceses);
					profileProvider.setProfileAccessConfiguration(profileCode, representedSystemCode, organizationCode, profileAccessConfiguration);
					profileProvider.setProfileMenu(profileCode, representedSystemCode, organizationCode, profileMenu);
					profileProvider.setProfileServerSideSecurity(profileCode, representedSystemCode, organizationCode, profileServerSideSecurity);
					gotProfileProviderInfo = false;
				}
				catch (Throwable th)
				{
					Log.getInstance().error("Error trying to restore profile provider state for profile  " + profileCode + " in system " + representedSystemCode + " of Organization " + organizationCode +
										". Error: " + th.toString());
				}
			}
			c.rollback();
			throw ex;
		} finally {
			// Restores for any other exception that leaves the flag set, such as a runtime
			// exception between the provider delete and the commit.
			if (gotProfileProviderInfo == true)
			{
				ProfileProvider profileProvider = ProfileProvider.getInstance();
				try {
					profileProvider.setProfileProceses(profileCode, representedSystemCode, organizationCode, profileProceses);
					profileProvider.setProfileAccessConfiguration(profileCode, representedSystemCode, organizationCode, profileAccessConfiguration);
					profileProvider.setProfileMenu(profileCode, representedSystemCode, organizationCode, profileMenu);
					profileProvider.setProfileServerSideSecurity(profileCode, representedSystemCode, organizationCode, profileServerSideSecurity);
					gotProfileProviderInfo = false;
				}
				catch (Throwable th)
				{
					Log.getInstance().error("Error trying to restore profile provider state for profile  " + profileCode + " in system " + representedSystemCode + " of Organization " + organizationCode +
										". Error: " + th.toString());
				}
			}
			// The nested try frees the connection even if rollback throws.
			try {
				c.rollback();
			} finally {
				Pool.getInstance().freeConnection(dbProfile, getClass().getName(), c);
			}
		}

	}

	// Quotes are doubled so the value cannot break out of the SQL literal
	private static String quoteLiteral(String value) {
		// A null value is returned as null, which string concatenation turns into the text null
		// inside the quotes.
		return (value == null) ? null : value.replace("'", "''");
	}
}
