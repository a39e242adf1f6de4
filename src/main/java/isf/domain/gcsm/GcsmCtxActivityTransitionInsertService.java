/*
 * Inserts a batch of context activity transition records in one transaction. For each entry it
 * builds a new record with audit fields and the requested values, inserts it, and reports its
 * activity, transition and context ids in the result. Unlike the update and delete services, it
 * looks up no existing record and loads no message bundle. The commit happens only after every
 * insert succeeds; otherwise the finally block rolls back before the pooled connection is
 * released.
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
import isf.servlets.gcsm.IGcsmCtxActivityTransitionInsertRequest;
import isf.servlets.gcsm.IGcsmCtxActivityTransitionResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;

public class GcsmCtxActivityTransitionInsertService implements Service {
	/**
	 * Resolved once at class load and used for both borrowing and releasing the pooled connection.
	 */
	private static final String DB_PROFILE = InternalDBProfileHolder.getInstance()
			.getPrivateDBProfileId();

	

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
		IGcsmCtxActivityTransitionInsertRequest req = null;

		result = new GcsmCtxActivityTransitionResultDOMImpl();
		req = (IGcsmCtxActivityTransitionInsertRequest) request;
		
		req.validateMandatoryFields();
		
		GcsmCtxActivityTransition aGcsmCtxActivityTransition = null;
		Long priority = null;

		Long activityId = null;

		Long contextId = null;

		Long transitionId = null;




		/*
		 * Obteniendo Connection
		 */

		conn = Pool.getInstance().getConnection(DB_PROFILE,getClass().getName());
		try {
			conn.setAutoCommit(false);
			// A zero count skips the loop, commits an empty transaction and returns an empty
			// result.
			int gcsmCtxActivityTransitionCount = req.getGcsmCtxActivityTransitionCount();
			for (int i = 0; i<gcsmCtxActivityTransitionCount; i++)
			{

				IGcsmCtxActivityTransitionInsertRequest.GcsmCtxActivityTransition aGcsmCtxActivityTransitionInsertRequest = req.getGcsmCtxActivityTransition(i);

				priority = aGcsmCtxActivityTransitionInsertRequest.getPriority();

				activityId = aGcsmCtxActivityTransitionInsertRequest.getActivityId();

				contextId = aGcsmCtxActivityTransitionInsertRequest.getContextId();

				transitionId = aGcsmCtxActivityTransitionInsertRequest.getTransitionId();


				/*
				 * Prepare GcsmCtxActivityTransition object to insert
				 */
				aGcsmCtxActivityTransition = new GcsmCtxActivityTransition();

				// The create and update dates come from two separate clock reads, so they can
				// differ by a few milliseconds. The user id is stored as text and the program as
				// this class's name.
				aGcsmCtxActivityTransition.setCreateDate(new Date((new java.util.Date()).getTime()));

				aGcsmCtxActivityTransition.setUpdateDate(new Date((new java.util.Date()).getTime()));

				aGcsmCtxActivityTransition.setUpdateUser(""+request.getUser().getId());

				aGcsmCtxActivityTransition.setUpdateProgram(this.getClass().getName());



				// Absent request values become explicit null markers on the new record rather than
				// being left unset. Priority is stored but, unlike the ids, is not copied into the
				// result.
				if ( null == priority )	{
					aGcsmCtxActivityTransition.setNullPriority();
				}
				else {
					aGcsmCtxActivityTransition.setPriority(priority.longValue());
				}

				if ( null == activityId )	{
					aGcsmCtxActivityTransition.setNullActivityId();
				}
				else {
					aGcsmCtxActivityTransition.setActivityId(activityId.longValue());
				}
				if ( null == contextId )	{
					aGcsmCtxActivityTransition.setNullContextId();
				}
				else {
					aGcsmCtxActivityTransition.setContextId(contextId.longValue());
				}

				if ( null == transitionId )	{
					aGcsmCtxActivityTransition.setNullTransitionId();
				}
				else {
					aGcsmCtxActivityTransition.setTransitionId(transitionId.longValue());
				}

				// Inserted through the shared connection, so the row stays uncommitted until the
				// commit below. A failure here leaves earlier inserts for the rollback.
				aGcsmCtxActivityTransition.insert(conn);

				//Update Result
				IGcsmCtxActivityTransitionResult.GcsmCtxActivityTransition gcsmCtxActivityTransition = new IGcsmCtxActivityTransitionResult.GcsmCtxActivityTransition();

				// The result ids are read back from the record object rather than taken from the
				// request values.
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
				// A failed rollback is only logged, so the original SQL exception is still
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
				// Runs on every exit. After a commit nothing is pending; otherwise the inserts
				// made so far are discarded before the connection goes back to the pool.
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
