/*
 * Looks up the requesting user's shadow record by user id and returns that record's RACF users
 * code in a GcxsUser on the result. If no row matches, an empty GcxsUser is set instead. A
 * connection is taken from the pool for the configured database profile and handed back in the
 * finally block. An SQLException is logged and turned into a BusinessRuleException carrying code
 * -11 and a message in the request's language.
 */
package isf.domain.gcxs;

import isf.db.Pool;
import isf.persistence.gcxs.GcxsUsersShadow;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcxs.GetRacfUserCodeResultDOMImpl;
import isf.servlets.gcxs.IGetRacfUserCodeResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

public class GetRacfUserCodeService implements Service {
	/**
	 * Base bundle name; ResourceBundle.getBundle adds the locale suffix to it, so a request in
	 * Spanish resolves to the GetRacfUserCodeServiceBundle_es class in this package.
	 */
	protected static final String strBundleClassName = "isf.domain.gcxs.GetRacfUserCodeServiceBundle";
	/**
	 * Its string form, "-11", is the key of the message in both locale bundles.
	 */
	public static final int ERR_SQL_PERSISTENCE = -11;
	/**
	 * Only assigned on the SQL failure path, each time with the locale of the failing request.
	 */
	private ResourceBundle resourceBundle = null;

  /**
   * Executes the service.
   * @param req - the request to process.
   * @return a result object with the information needed to build the response
   * message.
   * @throws BusinessRuleException if any business rule fails on the service
   * processing.
   * @throws InvalidRequest
   * @throws InvalidResult
   * @throws MissingMandatoryFieldException
   * @throws InvalidValueFormatException
   * @throws Exception if any unspecific error happens on the service
   * processing.
   */
	public Result execute(Request req) throws BusinessRuleException, InvalidRequest, InvalidResult, MissingMandatoryFieldException, InvalidValueFormatException, Exception
{
		Connection con=null;
		String version = null;
		long securitySolutionId = 0;
		IGetRacfUserCodeResult result = new GetRacfUserCodeResultDOMImpl();
		Vector v = null;
		GcxsUsersShadow users = null;


		// The same profile name must be passed to freeConnection, or the connection goes back to
		// the wrong pool.
		String profile = DatabaseProfile.getInstance().getDatabaseProfile();

		con = Pool.getInstance().getConnection(profile,this.getClass().getName());

		try {
			java.util.List roleCodes = null;
			version = null;
			java.util.List profileCodes = null;
			long userId = req.getUser().getId();
			// userId is a long, so the quoted literal in the where clause holds only digits, for
			// example USER_ID ='42'.
			v = GcxsUsersShadow.search(con,"USER_ID ='"+userId+"'"+"",null);
			// Only the first matching row is used. Both branches set a GcxsUser, so a successful
			// call always returns a result with a user element.
			if ( v != null && v.size() > 0 ){
				users = (GcxsUsersShadow) v.get(0);
				IGetRacfUserCodeResult.GcxsUser gcxsUser = new IGetRacfUserCodeResult.GcxsUser();
				gcxsUser.setRacfUsersCode(users.getRacfUsersCode());
				result.setGcxsUser(gcxsUser);
			}
			else
				result.setGcxsUser(new IGetRacfUserCodeResult.GcxsUser());
		} catch (SQLException ex ) {
			Log.getInstance().error("mensaje: " + ex.toString() );
			// For language "es" and country "ES", lookup tries the _es_ES bundle first and then
			// falls back to _es.
			resourceBundle = ResourceBundle.getBundle(strBundleClassName,
					new Locale(req.getLanguage().getLanguageCode(), req.getCountry().getCountryCode()));
			// The message key and the exception code come from the same constant, so they cannot
			// drift apart.
			throw new BusinessRuleException(resourceBundle.getString((new Long(ERR_SQL_PERSISTENCE)).toString()), ERR_SQL_PERSISTENCE);
		} finally {
			// Running in finally means the connection is returned whether the search succeeds or
			// throws.
			if (con != null) {
				isf.db.Pool.getInstance().freeConnection(profile,con);
			}
		}
		return result;
	}
}
