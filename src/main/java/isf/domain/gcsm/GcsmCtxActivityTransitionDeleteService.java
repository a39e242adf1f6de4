/*
 * Deletes a batch of context activity transition records in one transaction. For each entry it
 * reads the existing record by activity, transition and context id, deletes it and reports those
 * three ids in the result. The commit happens only when every entry succeeds. A missing record or
 * any other exception leaves the batch uncommitted, because the finally block rolls back before
 * the pooled connection is released.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcsm.GcsmCtxActivityTransition;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.GcsmCtxActivityTransitionResultDOMImpl;
import isf.servlets.gcsm.IGcsmCtxActivityTransitionDeleteRequest;
import isf.servlets.gcsm.IGcsmCtxActivityTransitionResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

public class GcsmCtxActivityTransitionDeleteService implements Service {
	/**
	 * Resolved once at class load; the same profile id names the pool for both borrowing and
	 * releasing the connection.
	 */
	private static final String DB_PROFILE = InternalDBProfileHolder.getInstance()
			.getPrivateDBProfileId();

	
	/**
	 * referencia al objeto bundle.
	 */
	protected final static String strBundleClassName = "isf.domain.gcsm.GcsmCtxActivityTransitionDeleteServiceBundle";
	
	/**
	 * Identificador de error cuando la entidad a borrar no existe.
	 */
	protected final static int ERR_CANT_FIND_ENTITY = 11;

	/**
	 * Method that executes the SQL actions over the database.
	 *
	 * @param request Request corresponding to this service
	 * @return Result corresponding to this service
	 */

	 public Result execute(Request request) throws BusinessRuleException, SQLException, InvalidRequest, InvalidResult, GcgcCorruptedRegisterException, MissingMandatoryFieldException, InvalidValueFormatException {

		Connection conn = null;
		GcsmCtxActivityTransitionResultDOMImpl result = null;
		String userid = null;
		String languageCode = null;
		String countryCode = null;
		IGcsmCtxActivityTransitionDeleteRequest req = null;

		result = new GcsmCtxActivityTransitionResultDOMImpl();
		req = (IGcsmCtxActivityTransitionDeleteRequest) request;
		
		req.validateMandatoryFields();
		
		ResourceBundle bundle = null;
			// The locale comes from the request's language and country; error code 11 becomes key
			// "11" by string concatenation.
			bundle = ResourceBundle.getBundle(strBundleClassName, new Locale(request.getLanguage().getLanguageCode(),request.getCountry().getCountryCode()));

		GcsmCtxActivityTransition aGcsmCtxActivityTransition = null;
		Long activityId = null;
		Long contextId = null;
		Long transitionId = null;

		
		


		/*
		 * Obteniendo Connection
		 */

		conn = Pool.getInstance().getConnection(DB_PROFILE,getClass().getName());
		try {
			conn.setAutoCommit(false);
			int gcsmCtxActivityTransitionCount = req.getGcsmCtxActivityTransitionCount();
			// A zero count skips the loop, commits an empty transaction and returns an empty
			// result.
			for (int i = 0; i<gcsmCtxActivityTransitionCount; i++)
			{
				IGcsmCtxActivityTransitionDeleteRequest.GcsmCtxActivityTransition aGcsmCtxActivityTransitionDeleteRequest = req.getGcsmCtxActivityTransition(i);

				
				activityId = aGcsmCtxActivityTransitionDeleteRequest.getActivityId();

				contextId = aGcsmCtxActivityTransitionDeleteRequest.getContextId();

				transitionId = aGcsmCtxActivityTransitionDeleteRequest.getTransitionId();


				/*
				 * Get GcsmCtxActivityTransition object to delete
				 */
				aGcsmCtxActivityTransition = GcsmCtxActivityTransition.read(conn, activityId, transitionId, contextId);
				// Failing to find one record aborts the batch. BusinessRuleException bypasses the
				// SQLException catch, and the finally rollback undoes deletions already made for
				// earlier entries.
				if (null == aGcsmCtxActivityTransition) {
					throw new BusinessRuleException(bundle.getString("" + ERR_CANT_FIND_ENTITY), ERR_CANT_FIND_ENTITY);
				}

				//Update Result
				IGcsmCtxActivityTransitionResult.GcsmCtxActivityTransition gcsmCtxActivityTransition = new IGcsmCtxActivityTransitionResult.GcsmCtxActivityTransition();

				// The result ids are read from the in-memory record after the delete call, so they
				// are the values that read loaded.
				aGcsmCtxActivityTransition.delete(conn);
				gcsmCtxActivityTransition.setActivityId(new Long(aGcsmCtxActivityTransition.getActivityId()));
				gcsmCtxActivityTransition.setTransitionId(new Long(aGcsmCtxActivityTransition.getTransitionId()));
				gcsmCtxActivityTransition.setContextId(new Long(aGcsmCtxActivityTransition.getContextId()));


				result.addGcsmCtxActivityTransition(gcsmCtxActivityTransition);

			}

			conn.commit();
		}
		catch (SQLException se) {
			Log.getInstance().error(se.toString());
			try {
				// A failed rollback is only logged, so the original SQL exception is the one
				// rethrown.
				conn.rollback();
			}
			catch (SQLException re) {
				Log.getInstance().error(re.toString());
			}
			throw se;
		}
		finally {
			try {
				// Runs on every exit. After a commit nothing is pending; otherwise the partial
				// batch is discarded before the connection is released.
				conn.rollback();
			}
			catch (SQLException re) {
				Log.getInstance().error(re.toString());
			}
			Pool.getInstance().freeConnection(DB_PROFILE,getClass().getName(),conn);
		}

		return result;
	}



}
