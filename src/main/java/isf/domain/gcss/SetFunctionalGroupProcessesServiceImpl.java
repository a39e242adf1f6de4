/*
 * Service that replaces the processes assigned to one functional group inside a single
 * pooled-connection transaction. It builds a Locale from the request's language and country codes
 * and passes the target group id and process ids to the updater from SecurityProcessFactory. It
 * then commits and returns an empty result object, while SQL and business-rule failures roll back
 * first.
 */
package isf.domain.gcss;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcss.SetFunctionalGroupProcessesRequest;
import isf.servlets.gcss.SetFunctionalGroupProcessesResultDOMImpl;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;

public class SetFunctionalGroupProcessesServiceImpl implements Service {

public Result execute(Request r) throws
		BusinessRuleException,
    InvalidRequest,
    InvalidResult,
		SecurityManagementException,
		BusinessRuleException,
		UnableToPerformInNormalModeException,
		GcgcCorruptedRegisterException {
	SetFunctionalGroupProcessesRequest request = (SetFunctionalGroupProcessesRequest)r;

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
		long lTargetFunctionalGroupId = request.getTargetFunctionalGroupId();
		long[] groupProcesses = request.getGroupProcesses();
		
		SecurityProcessFactory factory = SecurityProcessFactory.getInstance();

		IFunctionalGroupUpdater updater = factory.getFunctionalGroupUpdater();
		updater.setFunctionalGroupProcesses(connection, locale, lTargetFunctionalGroupId, groupProcesses);

		// Return all the information required
		SetFunctionalGroupProcessesResultDOMImpl result = new SetFunctionalGroupProcessesResultDOMImpl();
		// The commit comes only after the updater returns, so a failure inside it leaves its
		// changes to the rollbacks below.
		connection.commit();
		return result;

	} catch (SQLException e) {
		try {
			connection.rollback();
		} catch (SQLException e1) {}
		// An SQL error is rethrown as a business-rule error with the general code, keeping only
		// its message.
		throw new BusinessRuleException(e.getMessage(), IAdministrationConstants.GENERAL_BUSSINESS_ERROR);
	} catch (BusinessRuleException e) {
		// UnableToPerformInNormalModeException extends BusinessRuleException, so it also lands
		// here and is rolled back before the rethrow.
		try {
			connection.rollback();
		} catch (SQLException e1) {}
		throw e;
	} finally {
		// The connection goes back to the pool on success and on failure alike.
		pool.freeConnection(IAdministrationConstants.DB_PROFILE, getClass().getName() + ".execute", connection);
	}
}

}
