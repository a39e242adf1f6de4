/*
 * Returns the settings of the requesting user under the requested profile, after three checks: the
 * profile exists, it belongs to the represented system, and ProfileProvider lists it among the
 * user's profiles. It then gathers four pieces: menu, access (redirection), processes and UI
 * customization. Blank or unparseable menu and process XML is dropped, while redirection and
 * customization fall back to system-wide defaults. Each piece is then either set trimmed on the
 * result or marked null. Finally the profile is stored as the user's last one and the transaction
 * is committed. A failed check throws a BusinessRuleException with a message in the request's
 * language.
 */
package isf.domain.gcxs;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcxs.GcxsDefaultUiConfiguration;
import isf.persistence.gcxs.GcxsSystemBaseAccessConfig;
import isf.persistence.gcxs.GcxsSystemProfile;
import isf.persistence.gcxs.GcxsSystemProfileHelper;
import isf.persistence.gcxs.GcxsSystemsUser;
import isf.persistence.gcxs.GcxsUsersShadow;
import isf.persistence.gcxs.GcxsUsersShadowHelper;
import isf.persistence.gcxs.GcxsUsersUiConfiguration;
import isf.servlets.BusinessRuleException;
import isf.servlets.Profile;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.User;
import isf.servlets.gcxs.GetUserSettingsResultDOMImpl;
import isf.util.log.Log;
import isf.xml.DOMHelper;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Service to fin all the information about a given user's profile.
 */
public class GetUserSettingsService
		implements Service, GetUserSettingsBundle_ErrorCodes {

	/**
	 * Carries out the service.
	 * @param req - the service request.
	 * @return a result object with the information to build the
	 * resulting XML.
	 * @throws BusinessRuleException if any business rule fails on the
	 * service processing.
	 * @throws Exception if any unspecific error happens on the service
	 * processing.
	 */


	public Result execute(Request req)
			throws BusinessRuleException, Exception {
		GetUserSettingsResultDOMImpl result = new GetUserSettingsResultDOMImpl();

		User user = null;
		Profile profile = null;

		req.getMethod();
		user = req.getUser();
		profile = req.getProfile();
		req.getLanguage();
		req.getCountry();
		req.getSessionId();

		long user_id = user.getId();
		String user_name = user.getName();

		String organizationCode = null;
		String profileCode = null;
		String countryCode = req.getCountry().getCountryCode();
		String languageCode = req.getLanguage().getLanguageCode();
		long securitySolutionId;


		// This is the database pool profile, not the user's security profile held in profile.
		String myProfile = DatabaseProfile.getInstance().
				getDatabaseProfile();

		long profile_id = profile.getId();

		// Keys are the string forms of the GetUserSettingsBundle_ErrorCodes values; the locale
		// comes from the request.
		ResourceBundle BUNDLE =
				ResourceBundle.getBundle(
						"isf.domain.gcxs.GetUserSettingsBundle",
						new Locale(languageCode, countryCode));
		Pool pool = Pool.getInstance();
		Connection con = pool.getConnection(myProfile,
				"GetUserSettingsService.execute");
		try {
			GcxsSystemProfile gcxsSystemProfile =
					GcxsSystemProfile.read(con, profile_id);
			long system_id = RepresentedSystem.getInstance().
					getRepresentedSystemId();
			// Existence is checked before the system match because getSystemId cannot be called on
			// a null record.
			if (gcxsSystemProfile == null) {
				throw new BusinessRuleException(BUNDLE.getString("-20"),
						ERR_CODE_UNKNOWN_PROFILE);
			} else if (gcxsSystemProfile.getSystemId() != system_id) {
				throw new BusinessRuleException(BUNDLE.getString("-21"),
						ERR_CODE_PROFILE_OF_OTHER_SYSTEM);
			}

			// hasUserProfile can also throw UnknownUserException, which the catch below reports
			// with the same code -22.
			if (false == hasUserProfile(con, user_id, profile_id)) {
				throw new BusinessRuleException(BUNDLE.getString("-22"),
						ERR_CODE_USER_DOES_NOT_HAVE_PROFILE);
			}
			ProfileProvider profileProvider = ProfileProvider.
					getInstance();

			String system_code = RepresentedSystem.getInstance().
					getRepresentedSystemCode();
			String org_code = Organization.getInstance().
					getOrganizationCode();

			String menuInfo = profileProvider.getProfileMenu(
					gcxsSystemProfile.getProfileCode(),
					system_code, org_code
			);

			// A blank menu becomes null. A non-blank menu is kept only if DOMHelper.stringToDOM
			// returns a document for it.
			if (null == menuInfo || menuInfo.trim().length() == 0) {
				menuInfo = null;
			} else {
				if (DOMHelper.stringToDOM(menuInfo) == null) {
					menuInfo = null;
				}
			}

			String redirectionInfo = profileProvider.
					getProfileAccessConfiguration(
							gcxsSystemProfile.getProfileCode(),
							system_code, org_code);
			// A profile-specific access configuration takes precedence. When it is blank, the
			// system's base access configuration is used, and a missing or blank base value gives
			// null.
			if (null == redirectionInfo || redirectionInfo.trim().
					length() == 0) {

				GcxsSystemBaseAccessConfig baseAccessConfig = GcxsSystemBaseAccessConfig.
						read(con, system_id);
				if (baseAccessConfig == null) {
					redirectionInfo = null;
				} else {
					redirectionInfo = baseAccessConfig.getSystemBaseAccesssConfig();
					if (redirectionInfo == null ||
							redirectionInfo.trim().length() == 0) {

						redirectionInfo = null;
					}
				}
			}

			String processInfo = profileProvider.getProfileProceses(
					gcxsSystemProfile.getProfileCode(), system_code,
					org_code);
			// Same rule as for the menu: blank or not parseable by DOMHelper.stringToDOM leaves
			// processInfo null.
			if (null == processInfo || processInfo.trim().length() ==
					0) {
				processInfo = null;
			} else {
				if (DOMHelper.stringToDOM(processInfo) == null) {
					processInfo = null;
				}
			}

			// The per-user UI configuration is keyed by the user's RACF code, system code, profile
			// code and organization code. When no such row exists, the system's default
			// configuration is used.
			GcxsUsersUiConfiguration gcxsUsersUiConfiguration =
					GcxsUsersUiConfiguration.
							read(con,
									GcxsUsersShadow.read(con, user.getId()).
									getRacfUsersCode(),
									system_code,
									gcxsSystemProfile.getProfileCode(),
									org_code);
			String customizationInfo = null;
			if (gcxsUsersUiConfiguration != null) {
				customizationInfo = gcxsUsersUiConfiguration.
						getConfiguration();
			} else {
				GcxsDefaultUiConfiguration gcxsDefaultUiConfiguration =
						GcxsDefaultUiConfiguration.
								read(con, system_id);
				if (gcxsDefaultUiConfiguration == null) {
					customizationInfo = null;
				} else {
					customizationInfo =
							gcxsDefaultUiConfiguration.
									getConfiguration();
				}
			}
			// For each of the four pieces, the result gets either the trimmed text or an explicit
			// null marker.
			if (menuInfo == null) {
				result.setNullMenuInfo();
			} else {
				result.setMenuInfo(menuInfo.trim());
			}
			if (customizationInfo == null) {
				result.setNullCustomizationInfo();
			} else {
				result.setCustomizationInfo(customizationInfo.trim());
			}
			if (redirectionInfo == null) {
				result.setNullRedirectionInfo();

			} else {
				result.setRedirectionInfo(redirectionInfo.trim());
			}
			if (processInfo == null) {
				result.setNullProcessInfo();
			} else {
				result.setProcessInfo(processInfo.trim());
			}


			// The last-profile update runs only after every check and read has succeeded, and the
			// commit is what persists it.
			updateLastProfile(con, system_id, user_id, profile_id, user);
			con.commit();
		} catch (BusinessRuleException ex) {
			throw ex;
		} catch (GcxsUsersShadowHelper.UnknownUserException ex) {
			throw new BusinessRuleException(BUNDLE.getString("-22"),
					ERR_CODE_USER_DOES_NOT_HAVE_PROFILE);
		} finally {
			// The tag string matches the one passed to getConnection above.
			pool.freeConnection(myProfile,
					"GetUserSettingsService.execute", con);
		}

		return result;
	}

	//----------------------- private methods ----------------------------------

	/**
	 * Returns if the user has the specified profile in the represented system.
	 * @param con database connection.
	 * @param user_id user id.
	 * @param profile_id profile id to check
	 */
	private boolean hasUserProfile(Connection con, long user_id, long
			profile_id)
			throws java.sql.SQLException, GcxsUsersShadowHelper.
			UnknownUserException {

		// Walks the profile codes ProfileProvider lists for the user in this system and
		// organization and resolves each trimmed code to a profile id, stopping at the first
		// match. For example, with codes "ADM " and "OPS" and profile_id equal to OPS's id, ADM
		// resolves to a different id, OPS matches, and the method returns true. Codes unknown in
		// the represented system are logged and skipped.
		boolean hasProfile = false;
		long existingProfile = -1;
		String profileCode = null;
		String usersCode = GcxsUsersShadowHelper.getUsersCode(con, user_id);
		String orgCode = Organization.getInstance().getOrganizationCode();
		String systCode = RepresentedSystem.getInstance().
				getRepresentedSystemCode();
		long systemId = RepresentedSystem.getInstance().
				getRepresentedSystemId();
		Iterator it = null;
		List profileCodes = ProfileProvider.getInstance().
				getUsersProfilesInSystem(usersCode, systCode, orgCode);
		it = profileCodes.iterator();
		while (it.hasNext() && hasProfile == false) {

			profileCode = (String) it.next();
			try {
				existingProfile = GcxsSystemProfileHelper.getProfileId(con,
						systemId, profileCode.trim());
				if (profile_id == existingProfile) {
					hasProfile = true;
				}
				existingProfile = -1;
				profileCode = null;
			} catch (GcxsSystemProfileHelper.UnknownSystemProfileException ex) {
				Log.getInstance().warning(" Invalid profile "
						+ profileCode + " for system " + systCode +
						" returned from ProfileProvider.");
			}
		}
		return hasProfile;
	}

	/**
	 * Updates the last profile assigned to the user.
	 * @param con database connection.
	 * @param system_id system id.
	 * @param user_id user id.
	 * @param profile_id profile id to set as the last one.
	 * @param user authenticated user.
	 * @throws GcgcCorruptedRegisterException if the user - system relation
	 * on the database is corrupted.
	 * @throws SQLException if there is any problem performing the modification
	 * on the database.
	 */
	private void updateLastProfile(Connection con, long system_id,
			long user_id,
			long profile_id, User user)
			throws SQLException, GcgcCorruptedRegisterException {
		// Writes the last profile id into the user-system row and stamps it with today's date,
		// this class's name and the user id as text. The caller's commit persists the change.
		GcxsSystemsUser gcxsSystemsUser = GcxsSystemsUser.read(con,
				system_id, user_id);
		gcxsSystemsUser.setUpdateDate(new Date(System.
												currentTimeMillis()));
		gcxsSystemsUser.setUpdateProgram(this.getClass().getName());
		gcxsSystemsUser.setUpdateUser(user.getId() + "");
		gcxsSystemsUser.setLastProfileId(profile_id);
		gcxsSystemsUser.update(con);
	}


}
