/*
 * Deletes transitions by id in one transaction and returns the id of each deleted row. Every id in
 * the request is first read with GcsmTransition.read; a missing one raises a localized
 * BusinessRuleException, and otherwise the row is deleted on the shared connection. The batch
 * commits only after every item succeeds, and the finally block rolls back anything left
 * uncommitted.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcsm.GcsmTransition;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.IGcsmTransitionDeleteRequest;
import isf.servlets.gcsm.IGcsmTransitionResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ResourceBundle;

/**
 * <b>Description</b><br>
 * GcsmTransition delete service<br>
 */
public class GcsmTransitionDeleteService implements Service
{
	/**
	 * Bundle base name; the request locale chooses the _en or _es class.
	 */
	protected static final java.lang.String strBundleClassName = "isf.domain.gcsm.GcsmTransitionDeleteServiceBundle";
	/**
	 * Code 11 is also the bundle key "11" for the not-found message.
	 */
	protected static final int ERR_CANT_FIND_ENTITY = 11;
	private static final java.lang.String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();


	public Result execute(Request request)
		throws BusinessRuleException, SQLException, InvalidRequest, InvalidResult, GcgcCorruptedRegisterException, MissingMandatoryFieldException, InvalidValueFormatException
	{
		Connection dbConnection = null;
		IGcsmTransitionResult result = null;
		GcsmTransition gcsmTransition = null;
		IGcsmTransitionDeleteRequest.GcsmTransition requestGcsmTransition = null;
		IGcsmTransitionResult.GcsmTransition resultGcsmTransition = null;
		ResourceBundle bundle = null;

		result = new isf.servlets.gcsm.GcsmTransitionResultDOMImpl();
		IGcsmTransitionDeleteRequest theRequest = (IGcsmTransitionDeleteRequest) request;
		theRequest.validateMandatoryFields();

		dbConnection = null;
		bundle = java.util.ResourceBundle.getBundle(strBundleClassName, new java.util.Locale(request.getLanguage().getLanguageCode(), request.getCountry().getCountryCode()));

		requestGcsmTransition = null;
		resultGcsmTransition = null;
		gcsmTransition = null;

		dbConnection = Pool.getInstance().getConnection(DB_PROFILE, this.getClass().getName());
		try {
			dbConnection.setAutoCommit(false);

			for (int i = 0, len = theRequest.getGcsmTransitionCount(); i < len; i++) // DELETE
			{
				// The read confirms that the row exists and supplies the entity whose delete
				// method removes it.
				gcsmTransition = GcsmTransition.read(dbConnection, theRequest.getGcsmTransition(i).getTransitionId());

				if (null == gcsmTransition) {
					// Thrown out of the loop without being caught here, so the finally rollback
					// discards the deletes made for earlier items.
					throw new BusinessRuleException(bundle.getString(new java.lang.Integer(ERR_CANT_FIND_ENTITY).toString()), ERR_CANT_FIND_ENTITY);
				}

				gcsmTransition.delete(dbConnection);
				resultGcsmTransition = new IGcsmTransitionResult.GcsmTransition();
				// The returned id is taken from the read entity, not from the request item.
				resultGcsmTransition.setTransitionId(new java.lang.Long(gcsmTransition.getTransitionId()));
				result.addGcsmTransition(resultGcsmTransition);

				gcsmTransition = null;
			}

			dbConnection.commit();
		}  catch (SQLException e) {
			Log.getInstance().error(e.toString());
			try {
				dbConnection.rollback();
			} catch (SQLException re) {
				Log.getInstance().error(re.toString());
			}
			throw e;
		} finally {
			try {
				// After a successful commit this has nothing to undo; on any other exit it drops
				// uncommitted deletes before the connection goes back to the pool.
				dbConnection.rollback();
			} catch (SQLException re) {
				Log.getInstance().error(re.toString());
			}
			Pool.getInstance().freeConnection(DB_PROFILE, this.getClass().getName(), dbConnection);
		}

		return (Result) result;
	}
}
