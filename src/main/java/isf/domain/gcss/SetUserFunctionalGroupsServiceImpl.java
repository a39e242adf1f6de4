/*
 * Service that replaces a user's functional-group assignments inside a single pooled-connection
 * transaction. It builds a Locale from the request's language and country codes and passes the
 * target user id and the UserGroupInfo array to the user updater from SecurityProcessFactory. It
 * then commits and returns an empty result, while SQL and business-rule failures roll back first.
 */
package isf.domain.gcss;

import isf.db.Pool;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcss.SetUserFunctionalGroupsRequest;
import isf.servlets.gcss.SetUserFunctionalGroupsResultDOMImpl;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;

public class SetUserFunctionalGroupsServiceImpl implements Service {

public Result execute(Request r) throws
		BusinessRuleException,
    InvalidRequest,
    InvalidResult,
		SecurityManagementException,
		BusinessRuleException,
		UnableToPerformInNormalModeException {
	SetUserFunctionalGroupsRequest request = (SetUserFunctionalGroupsRequest)r;

	Object country = null;
	Object language = null;
	long lSessionId = 0;

	// Connection required
	Pool pool = Pool.getInstance();
	Connection connection = pool.getConnection(IAdministrationConstants.DB_PROFILE, getClass().getName() + ".execute");
	try {
		String strCountryCode = request.getCountry().getCountryCode();
		String strLanguageCode = request.getLanguage().getLanguageCode();
		Locale locale = new Locale(strLanguageCode, strCountryCode);
		long lTargetUserId = request.getTargetUserId();
		UserGroupInfo[] userGroups = request.getUserGroups();
		
		SecurityProcessFactory factory = SecurityProcessFactory.getInstance();

		IUserUpdater updater = factory.getUserUpdater();
		updater.setUserFunctionalGroups(connection, locale, lTargetUserId, userGroups);

		// Return all the information required
		SetUserFunctionalGroupsResultDOMImpl result = new SetUserFunctionalGroupsResultDOMImpl();
		// The commit runs only after the updater succeeds, so a failed update is undone by the
		// rollbacks below.
		connection.commit();
		return result;

	} catch (SQLException e) {
		try {
			connection.rollback();
		} catch (SQLException e1) {}
		// An SQL error becomes a business-rule error with the general code, and only its message
		// is kept.
		throw new BusinessRuleException(e.getMessage(), IAdministrationConstants.GENERAL_BUSSINESS_ERROR);
	} catch (BusinessRuleException e) {
		// UnableToPerformInNormalModeException is a BusinessRuleException, so it also rolls back
		// here before being rethrown.
		try {
			connection.rollback();
		} catch (SQLException e1) {}
		throw e;
	} finally {
		pool.freeConnection(IAdministrationConstants.DB_PROFILE, getClass().getName() + ".execute", connection);
	}
}

}
