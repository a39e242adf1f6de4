/*
 * Creates transitions in one transaction, one per item of the insert request, and returns each new
 * transition id. Each item gets a fresh id from newId, audit fields and five nullable id fields,
 * and is then inserted. When the item carries a time offset, a time event requirement row is also
 * inserted, keyed by the new transition id and the item's required event type. Both rows use the
 * shared connection, so the batch commits together after the loop or is rolled back as a whole in
 * the finally block.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcsm.GcsmTimeEventRequirement;
import isf.persistence.gcsm.GcsmTransition;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.IGcsmTransitionInsertRequest;
import isf.servlets.gcsm.IGcsmTransitionResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * <b>Description</b><br>
 * GcsmTransition insert service<br>
 */
public class GcsmTransitionInsertService implements Service
{
	/**
	 * Database profile resolved once at class load and used both to take and to free the
	 * connection.
	 */
	private static final java.lang.String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();


	public Result execute(Request request)
		throws BusinessRuleException, SQLException, InvalidRequest, InvalidResult, GcgcCorruptedRegisterException, MissingMandatoryFieldException, InvalidValueFormatException
	{
		Connection dbConnection = null;
		IGcsmTransitionResult result = null;
		java.lang.Long transitionId = null;
		java.lang.Long fromStateId = null;
		java.lang.Long guardConditionId = null;
		java.lang.Long requiredEventTypeId = null;
		java.lang.Long contextId = null;
		java.lang.Long targetStateId = null;
		java.lang.Long timeOffset = null;
		GcsmTransition gcsmTransition = null;
		GcsmTimeEventRequirement gcsmTimeEventRequirement = null;
		java.lang.Long eventTypeId = null;
		java.lang.Long l_transitionId = null;
		IGcsmTransitionInsertRequest.GcsmTransition requestGcsmTransition = null;
		IGcsmTransitionResult.GcsmTransition resultGcsmTransition = null;

		result = new isf.servlets.gcsm.GcsmTransitionResultDOMImpl();
		IGcsmTransitionInsertRequest theRequest = (IGcsmTransitionInsertRequest) request;
		theRequest.validateMandatoryFields();

		dbConnection = null;

		requestGcsmTransition = null;
		resultGcsmTransition = null;
		gcsmTransition = null;
		gcsmTimeEventRequirement = null;
		l_transitionId = null;

		dbConnection = Pool.getInstance().getConnection(DB_PROFILE, this.getClass().getName());
		try {
			// With auto-commit off, every insert in the loop is part of one transaction.
			dbConnection.setAutoCommit(false);

			for (int i = 0, len = theRequest.getGcsmTransitionCount(); i < len; i++) // INSERT
			{
				requestGcsmTransition = theRequest.getGcsmTransition(i);

				fromStateId = requestGcsmTransition.getFromStateId();
				guardConditionId = requestGcsmTransition.getGuardConditionId();
				requiredEventTypeId = requestGcsmTransition.getRequiredEventTypeId();
				contextId = requestGcsmTransition.getContextId();
				targetStateId = requestGcsmTransition.getTargetStateId();
				// The time offset is not stored on the transition; it only decides whether a time
				// event requirement row is created below.
				timeOffset = requestGcsmTransition.getTimeOffset();

				gcsmTransition = new GcsmTransition();
				// The key is assigned here, before insert, and is read back later for the
				// requirement row and the result.
				gcsmTransition.newId();
				gcsmTransition.setCreateDate(new java.sql.Date((new java.util.Date()).getTime()));
				gcsmTransition.setUpdateDate(new java.sql.Date((new java.util.Date()).getTime()));
				// The update user is the requesting user's id turned into text through
				// StringBuffer.append.
				gcsmTransition.setUpdateUser(new StringBuffer().append(request.getUser().getId()).toString());
				gcsmTransition.setUpdateProgram(this.getClass().getName());

				// Each null request value is written as an explicit null through its setNull
				// method rather than skipped.
				if (null == fromStateId) gcsmTransition.setNullFromStateId();
				else gcsmTransition.setFromStateId(fromStateId);

				if (null == guardConditionId) gcsmTransition.setNullGuardConditionId();
				else gcsmTransition.setGuardConditionId(guardConditionId);

				if (null == requiredEventTypeId) gcsmTransition.setNullRequiredEventTypeId();
				else gcsmTransition.setRequiredEventTypeId(requiredEventTypeId);

				if (null == contextId) gcsmTransition.setNullContextId();
				else gcsmTransition.setContextId(contextId);

				if (null == targetStateId) gcsmTransition.setNullTargetStateId();
				else gcsmTransition.setTargetStateId(targetStateId);

				gcsmTransition.insert(dbConnection);
				// Boxed copy of the new id, used as the requirement's transition key.
				l_transitionId = new java.lang.Long(gcsmTransition.getTransitionId());

				// a time offset adds a time event requirement for the new transition
				if (null != timeOffset) {
					gcsmTimeEventRequirement = new GcsmTimeEventRequirement();
					gcsmTimeEventRequirement.setCreateDate(new java.sql.Date((new java.util.Date()).getTime()));
					gcsmTimeEventRequirement.setUpdateDate(new java.sql.Date((new java.util.Date()).getTime()));
					gcsmTimeEventRequirement.setUpdateUser(new StringBuffer().append(request.getUser().getId()).toString());
					gcsmTimeEventRequirement.setUpdateProgram(this.getClass().getName());

					// The requirement's event type is the transition's required event type. For
					// example, required event type 7 with offset 30 yields a row keyed by the new
					// transition id and event type 7, with offset 30.
					if (null == requiredEventTypeId) gcsmTimeEventRequirement.setNullEventTypeId();
					else gcsmTimeEventRequirement.setEventTypeId(requiredEventTypeId);

					if (null == l_transitionId) gcsmTimeEventRequirement.setNullTransitionId();
					else gcsmTimeEventRequirement.setTransitionId(l_transitionId);

					if (null == timeOffset) gcsmTimeEventRequirement.setNullTimeOffset();
					else gcsmTimeEventRequirement.setTimeOffset(timeOffset);

					// Inserted after the transition on the same connection; a failure here leaves
					// the loop, and the rollback also removes the transition inserted just before.
					gcsmTimeEventRequirement.insert(dbConnection);
				}

				resultGcsmTransition = new IGcsmTransitionResult.GcsmTransition();
				resultGcsmTransition.setTransitionId(new java.lang.Long(gcsmTransition.getTransitionId()));
				result.addGcsmTransition(resultGcsmTransition);

				requestGcsmTransition = null;
				resultGcsmTransition = null;
				gcsmTransition = null;
				gcsmTimeEventRequirement = null;
				l_transitionId = null;
			}

			// Reached only after every item is inserted; until then no row is committed.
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
				// Runs on every exit: after a commit it has nothing left to undo, and otherwise it
				// discards the uncommitted inserts before the connection goes back to the pool.
				dbConnection.rollback();
			} catch (SQLException re) {
				Log.getInstance().error(re.toString());
			}
			Pool.getInstance().freeConnection(DB_PROFILE, this.getClass().getName(), dbConnection);
		}

		return (Result) result;
	}
}
