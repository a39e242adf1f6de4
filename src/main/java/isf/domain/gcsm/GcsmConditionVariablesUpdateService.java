/*
 * Updates existing condition-variable rows as one transaction, each row found by its guard
 * condition id and semantic. execute validates the request, loads a message bundle for the
 * caller's language and country, borrows a pooled connection and disables auto-commit. For each
 * mapping it reads the row, throws a BusinessRuleException with a localized message when it is
 * missing, restamps the update audit fields, copies or nulls each value and updates the row. One
 * commit follows the loop, so a missing row or SQL error partway through discards the earlier
 * updates in the same request through the finally rollback.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.gcsm.GcsmConditionVariables;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.GcsmConditionVariablesResultDOMImpl;
import isf.servlets.gcsm.IGcsmConditionVariablesResult;
import isf.servlets.gcsm.IGcsmConditionVariablesUpdateRequest;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This class is implements the update
 * service for the GcsmConditionVariables entity
 * 
 */
public class GcsmConditionVariablesUpdateService implements Service {
	/**
	 * Same profile id used for borrowing and freeing the connection.
	 */
	private static final String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();
	/**
	 * The java class with the error messages
	 */

	protected static final String strBundleClassName="isf.domain.gcsm.GcsmConditionVariablesUpdateServiceBundle";
	/** Error code when the entity to modify is not found
	*/
	protected static final int ERR_CANT_FIND_ENTITY = 11;

	/**
	 * Returns a result listing the guard condition id and semantic of each updated row.
	 */
	public Result execute(Request req) 
		throws BusinessRuleException,
		SQLException,
		InvalidRequest,
		InvalidResult,
		isf.persistence.GcgcCorruptedRegisterException,
	 	MissingMandatoryFieldException,
		InvalidValueFormatException {
		
		GcsmConditionVariables entity = null;
		IGcsmConditionVariablesResult result = null;
		result = new GcsmConditionVariablesResultDOMImpl();
		IGcsmConditionVariablesUpdateRequest request = (IGcsmConditionVariablesUpdateRequest)req;
		request.validateMandatoryFields();
		IGcsmConditionVariablesUpdateRequest.GcsmConditionVariables mapping = null;
		// The bundle class is picked by locale; a request with language "es" resolves to the _es
		// class, "en" to the _en class.
		ResourceBundle bundle = ResourceBundle.getBundle(strBundleClassName, new Locale(req.getLanguage().getLanguageCode(), req.getCountry().getCountryCode()));
		Connection con = null;
		con = Pool.getInstance().getConnection(DB_PROFILE, getClass().getName());
		try {
			con.setAutoCommit(false);
			String strSemantic = null;
			String strDefaultValue = null;
			Long lGuardConditionId = null;
			for (int i=0; i < request.getGcsmConditionVariablesCount(); i++ ){
				mapping = request.getGcsmConditionVariables(i);
				strSemantic = mapping.getSemantic();
				strDefaultValue = mapping.getDefaultValue();
				lGuardConditionId = mapping.getGuardConditionId();
			
			
				// The guard condition id and semantic from the request locate the row, and those
				// same values are written back below, so in practice only the default value and
				// the audit fields change.
				entity = GcsmConditionVariables.read(con, lGuardConditionId, strSemantic); 
				// "" + 11 gives the key "11" used to look up the localized text; the numeric code
				// is passed along with it.
				if (null == entity) throw new BusinessRuleException(bundle.getString("" + ERR_CANT_FIND_ENTITY), ERR_CANT_FIND_ENTITY);
				// Only update date, user and program are stamped; the creation date stays as read
				// from the row.
				entity.setUpdateDate(new Date(new java.util.Date().getTime()));
				entity.setUpdateUser(new StringBuffer().append("").append(req.getUser().getId()).toString());
				entity.setUpdateProgram(getClass().getName());
				if (null == strSemantic) {
					entity.setNullSemantic();
				} else {
					entity.setSemantic(strSemantic);
				}
				if (null == strDefaultValue) {
					entity.setNullDefaultValue();
				} else {
					entity.setDefaultValue(strDefaultValue);
				}
				if (null == lGuardConditionId) {
					entity.setNullGuardConditionId();
				} else {
					entity.setGuardConditionId(lGuardConditionId);
				}
				// Update runs on the shared connection and stays uncommitted until the loop
				// completes.
				entity.update(con);
				IGcsmConditionVariablesResult.GcsmConditionVariables gcsm = new IGcsmConditionVariablesResult.GcsmConditionVariables();
				gcsm.setGuardConditionId(new Long(entity.getGuardConditionId()));
				gcsm.setSemantic(entity.getSemantic());
				result.addGcsmConditionVariables(gcsm);
			}
			// Reached only when every mapping was found and updated.
			con.commit();
			return (GcsmConditionVariablesResultDOMImpl)result;
		} catch (SQLException sqle) {
			// Logs, rolls back and rethrows the SQL error; a rollback failure is only logged.
			Log.getInstance().error(sqle.toString());
			try {
				con.rollback();
			} catch (SQLException re) {
				Log.getInstance().error(re.toString());
			}
			throw sqle;
		} finally {
			// Also rolls back when the not-found BusinessRuleException leaves the loop, since the
			// catch handles only SQLException.
			try {
				con.rollback();
			} catch (SQLException re) {
				Log.getInstance().error(re.toString());
			}
			Pool.getInstance().freeConnection(DB_PROFILE, getClass().getName(), con);
		}
	}
}
