package isf.domain.gcxs;

import isf.db.Pool;
import isf.persistence.gcxs.GcxsSystem;
import isf.persistence.gcxs.GcxsSystemProfile;
import isf.persistence.gcxs.GcxsUsersShadow;
import isf.persistence.gcxs.GcxsUsersUiConfiguration;
import isf.servlets.BusinessRuleException;
import isf.servlets.Country;
import isf.servlets.InvalidResult;
import isf.servlets.Language;
import isf.servlets.Method;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.ResultDOMImpl;
import isf.servlets.Service;
import isf.servlets.User;
import isf.servlets.gcxs.IRequestUpdateUserConfiguration;
import isf.util.GcqsQuerySystemException;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * UpdateUserConfiguration allows to put a configuration to a user linked to an specific profile of the represented system.
 *
 */
public class UpdateUserConfiguration implements Service {

	/** <code>ERR_CODE_UPDATE_USER_CONFIGURATION</code> error code for a failed update. */
	public final static long ERR_CODE_UPDATE_USER_CONFIGURATION = -11;
	public final static long ERR_CODE_SET_USER_CONFIGURATION = -12;
	/** <code>ERR_OPTIMIST_LOCK</code> error code for optimist lock exception. */
	public final static long ERR_OPTIMIST_LOCK = -18;
	public final static long ERR_PROFILE = -19; 
	public final static long ERR_USER = -20;
	public final static long ERR_SYSTEM = -21;
	public final static long ERR_USER_DOES_NO_HAVE_PROFILE = -22;
	
	/** <code>CONTENT_TAG_NAME</code> represents the name of the element that is associated with the new configuration to put. */
	private final String CONTENT_TAG_NAME = "content";

	/** <code>USER_CONFIGURATION_TAG_NAME</code> represents the name of the user configuration element. */
	private final String USER_CONFIGURATION_TAG_NAME = "userConfiguration";

	/**
	 * The execute method must include all the management of the service.
	 * @param request Request necessary to get the data needed by the service.
	 * @return Result The result of the call to the service.
	 * @throws BusinessRuleException If there are mistakes while calling to the service.
	 * @throws Exception If there are mistakes while calling to the service.
	 * @throws InvalidResult If there are unexpected values while calling to the service.
	 */
	public Result execute(Request request) throws BusinessRuleException, Exception, InvalidResult, GcqsQuerySystemException {

		IRequestUpdateUserConfiguration garRequest;
		Result garResult;
		Language language;
		Country country;
		Method method;
		User user;
		long i_profile_id;
		Connection conn = null;
		GcxsSystem gcxsSystem = null;
		GcxsSystemProfile gcxsSystemProfile = null;

		garRequest = (IRequestUpdateUserConfiguration)request;
		garResult = new ResultDOMImpl();

		//obtain user request parameters
		language = request.getLanguage();
		country = request.getCountry();
		method = request.getMethod();
		user = request.getUser();
		i_profile_id = request.getProfile().getId();
		String xmlConfiguration = null;

		ResourceBundle bundle = ResourceBundle.getBundle("isf.domain.gcxs.UpdateUserConfigurationBundle", new Locale(language.getLanguageCode(), country.getCountryCode()));

  	String strProfile = DatabaseProfile.getInstance().getDatabaseProfile();
  	Pool pool = Pool.getInstance();
    conn = pool.getConnection(strProfile, "UpdateUserConfiguration.execute");
    try {
			conn.setAutoCommit(false);
			//Get profile
			gcxsSystemProfile = GcxsSystemProfile.read(conn,i_profile_id);
			if (null==gcxsSystemProfile) {
				throw new BusinessRuleException(bundle.getString(String.valueOf(ERR_PROFILE)),ERR_PROFILE);
			}
			//Get system
			gcxsSystem = GcxsSystem.read(conn,gcxsSystemProfile.getSystemId());
			if (null==gcxsSystem){
				throw new BusinessRuleException(bundle.getString(String.valueOf(ERR_SYSTEM)),ERR_SYSTEM);
			}
			//Get user
			GcxsUsersShadow gcxsUsersShadow = GcxsUsersShadow.read(conn,user.getId());
			if (null==gcxsUsersShadow) {
				throw new BusinessRuleException(bundle.getString(String.valueOf(ERR_USER)),ERR_USER);
			}
			
			
			if (!hasUserProfile(conn, gcxsUsersShadow.getRacfUsersCode(), gcxsSystemProfile.getProfileId())) {
				throw new BusinessRuleException(bundle.getString(String.valueOf(ERR_USER_DOES_NO_HAVE_PROFILE)),ERR_USER_DOES_NO_HAVE_PROFILE);
			}
			GcxsUsersUiConfiguration objGcxsUsersUiConfiguration = GcxsUsersUiConfiguration.read(conn, gcxsUsersShadow.getRacfUsersCode(), gcxsSystem.getSystemCode(), gcxsSystemProfile.getProfileCode(), Organization.getInstance().getOrganizationCode());
			if (objGcxsUsersUiConfiguration == null) {
				GcxsUsersUiConfiguration newConfig = new GcxsUsersUiConfiguration();
				newConfig.setCreateDate(new Date(System.currentTimeMillis()));
				newConfig.setUpdateDate(new Date(System.currentTimeMillis()));
				newConfig.setUpdateProgram("UpdateUserConfiguration");
				newConfig.setUpdateUser("" + user.getId());
				newConfig.setUsersRacfCode(gcxsUsersShadow.getRacfUsersCode());
				newConfig.setSystemCode(gcxsSystem.getSystemCode());
				newConfig.setProfileCode(gcxsSystemProfile.getProfileCode());
				newConfig.setOrganizationCode(Organization.getInstance().getOrganizationCode());
				newConfig.setLanguage(language.getLanguageCode());
				newConfig.setConfiguration(garRequest.getUserConfiguration());
				newConfig.insert(conn);
			} else {
				objGcxsUsersUiConfiguration.setUpdateProgram("UpdateUserConfiguration");
				objGcxsUsersUiConfiguration.setUpdateUser("" + user.getId());
				objGcxsUsersUiConfiguration.setConfiguration(garRequest.getUserConfiguration());
				objGcxsUsersUiConfiguration.setLanguage(language.getLanguageCode());
				objGcxsUsersUiConfiguration.update(conn);
			}

			conn.commit();
		} catch (BusinessRuleException e) {
			throw e;
		} catch (Exception e) {
			Log.getInstance().error(e.toString());
			throw new BusinessRuleException(bundle.getString(String.valueOf(ERR_CODE_UPDATE_USER_CONFIGURATION)),ERR_CODE_UPDATE_USER_CONFIGURATION);
		} finally {
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e) {
				}
				pool.freeConnection(strProfile, "UpdateUserConfiguration.execute", conn);
			}
		}

		garResult.setMethod(method);
		return garResult;
	}
	
	private boolean hasUserProfile(Connection connection, String userCode, long profileId) throws SQLException {
		List profileCodes = ProfileProvider.getInstance().getUsersProfilesInSystem(userCode, RepresentedSystem.getInstance().getRepresentedSystemCode(), Organization.getInstance().getOrganizationCode());
		if (profileCodes==null || (profileCodes!=null && profileCodes.size()==0)) {
			return false;
		}
		
		boolean match=false;
		GcxsSystemProfile csp = null;
		long sysId = RepresentedSystem.getInstance().getRepresentedSystemId();
		Vector vProfile=null;
		Iterator i = profileCodes.iterator();
		while (i.hasNext() && !match) {
			String code = (String)i.next();
			vProfile = GcxsSystemProfile.search(connection,"SYSTEM_ID = " + sysId + " AND PROFILE_CODE = '" + escapeQuotes(code.trim()) + "'", null);
			if (vProfile == null || (vProfile != null && vProfile.size()==0)) {
				continue;
			}
			csp = (GcxsSystemProfile)vProfile.get(0);
			if (csp.getProfileId()==profileId) {
				match=true;
			}
		}
		return match;
	}

	/** Doubles single quotes so the value can be placed inside an SQL string literal. */
	private static String escapeQuotes(String value) {
		return String.valueOf(value).replace("'", "''");
	}
} //End of class
