/*
 * Applies a batch of updates to context activity state records in one transaction. For each entry
 * it reads the existing record by execution moment, state, context and activity id, stamps the
 * audit fields, copies the request values onto it and writes it back. The four ids of each updated
 * record go into the result. The commit happens only after every entry succeeds; otherwise the
 * finally block rolls back before the pooled connection is released.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcsm.GcsmCtxActivityState;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.GcsmCtxActivityStateResultDOMImpl;
import isf.servlets.gcsm.IGcsmCtxActivityStateResult;
import isf.servlets.gcsm.IGcsmCtxActivityStateUpdateRequest;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

public class GcsmCtxActivityStateUpdateService implements Service {
	/**
	 * Resolved once at class load; the same profile id names the pool both when borrowing and when
	 * releasing the connection.
	 */
	private static final String DB_PROFILE = InternalDBProfileHolder.getInstance()
			.getPrivateDBProfileId();

	
	/**
	 * referencia al objeto bundle.
	 */
	protected final static String strBundleClassName = "isf.domain.gcsm.GcsmCtxActivityStateUpdateServiceBundle";
	
	/**
	 * Identificador de error cuando la entidad a modificar no existe.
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
		GcsmCtxActivityStateResultDOMImpl result = null;
		String userid = null;
		String languageCode = null;
		String countryCode = null;
		IGcsmCtxActivityStateUpdateRequest req = null;

		result = new GcsmCtxActivityStateResultDOMImpl();
		req = (IGcsmCtxActivityStateUpdateRequest) request;
		
		req.validateMandatoryFields();
		
		ResourceBundle bundle = null;
			// Messages follow the caller's language and country; the error code becomes its key by
			// string concatenation, so code 11 looks up key "11".
			bundle = ResourceBundle.getBundle(strBundleClassName, new Locale(request.getLanguage().getLanguageCode(),request.getCountry().getCountryCode()));

		GcsmCtxActivityState aGcsmCtxActivityState = null;
		Long executionMoment = null;
		Long stateId = null;
		Long contextId = null;
		Long activityId = null;

		Long priority = null;



		/*
		 * Obteniendo Connection
		 */

		conn = Pool.getInstance().getConnection(DB_PROFILE,getClass().getName());
		try {
			// With auto-commit off, every entry of the batch shares one transaction, ended by the
			// commit or the rollbacks below.
			conn.setAutoCommit(false);
			int gcsmCtxActivityStateCount = req.getGcsmCtxActivityStateCount();
			// With a count of zero the loop is skipped, an empty transaction is committed and an
			// empty result is returned.
			for (int i = 0; i<gcsmCtxActivityStateCount; i++)
			{
				IGcsmCtxActivityStateUpdateRequest.GcsmCtxActivityState aGcsmCtxActivityStateUpdateRequest = req.getGcsmCtxActivityState(i);

				stateId = aGcsmCtxActivityStateUpdateRequest.getStateId();

				priority = aGcsmCtxActivityStateUpdateRequest.getPriority();

				activityId = aGcsmCtxActivityStateUpdateRequest.getActivityId();

				executionMoment = aGcsmCtxActivityStateUpdateRequest.getExecutionMoment();

				contextId = aGcsmCtxActivityStateUpdateRequest.getContextId();


				/*
				 * Get GcsmCtxActivityState object to update
				 */
				aGcsmCtxActivityState = GcsmCtxActivityState.read(conn, executionMoment, stateId, contextId, activityId);
				// A missing record aborts the whole batch. BusinessRuleException bypasses the
				// SQLException catch, and the rollback in finally discards entries already updated
				// earlier in the loop.
				if (null == aGcsmCtxActivityState) {
					throw new BusinessRuleException(bundle.getString("" + ERR_CANT_FIND_ENTITY), ERR_CANT_FIND_ENTITY);
				}


				// Audit stamp: the current time as java.sql.Date, the caller's user id rendered as
				// text, and this class's name as the program.
				aGcsmCtxActivityState.setUpdateDate(new Date((new java.util.Date()).getTime()));

				aGcsmCtxActivityState.setUpdateUser(""+request.getUser().getId());

				aGcsmCtxActivityState.setUpdateProgram(this.getClass().getName());

				// Each absent request value becomes an explicit null marker rather than a skipped
				// field. The four ids written here are the same values passed to read; priority is
				// the only field not used to locate the record.
				if ( null == stateId )	{
					aGcsmCtxActivityState.setNullStateId();
				}
				else {
					aGcsmCtxActivityState.setStateId(stateId.longValue());
				}

				if ( null == priority )	{
					aGcsmCtxActivityState.setNullPriority();
				}
				else {
					aGcsmCtxActivityState.setPriority(priority.longValue());
				}

				if ( null == activityId )	{
					aGcsmCtxActivityState.setNullActivityId();
				}
				else {
					aGcsmCtxActivityState.setActivityId(activityId.longValue());
				}

				if ( null == executionMoment )	{
					aGcsmCtxActivityState.setNullExecutionMoment();
				}
				else {
					aGcsmCtxActivityState.setExecutionMoment(executionMoment.longValue());
				}

				if ( null == contextId )	{
					aGcsmCtxActivityState.setNullContextId();
				}
				else {
					aGcsmCtxActivityState.setContextId(contextId.longValue());
				}

				aGcsmCtxActivityState.update(conn);

				//Update Result
				IGcsmCtxActivityStateResult.GcsmCtxActivityState gcsmCtxActivityState = new IGcsmCtxActivityStateResult.GcsmCtxActivityState();

				// The result echoes the four ids read back from the record object; priority is not
				// reported.
				gcsmCtxActivityState.setExecutionMoment(new Long(aGcsmCtxActivityState.getExecutionMoment()));
				gcsmCtxActivityState.setStateId(new Long(aGcsmCtxActivityState.getStateId()));
				gcsmCtxActivityState.setContextId(new Long(aGcsmCtxActivityState.getContextId()));
				gcsmCtxActivityState.setActivityId(new Long(aGcsmCtxActivityState.getActivityId()));



				result.addGcsmCtxActivityState(gcsmCtxActivityState);

			}

			conn.commit();
		}
		catch (SQLException se) {
			Log.getInstance().error(se.toString());
			try {
				// A failed rollback is only logged, so the original SQL exception is still the one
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
				// Runs on every exit path. After a commit nothing is pending; on any other
				// exception it discards the partial batch before the connection returns to the
				// pool.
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
