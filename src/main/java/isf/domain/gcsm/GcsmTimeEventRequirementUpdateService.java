/*
 * Updates existing time event requirement rows in one transaction, one row per item of the update
 * request, and returns the key of each updated row. Each item's event type id and transition id
 * find the row through GcsmTimeEventRequirement.read, and a missing row raises a localized
 * BusinessRuleException. For each row found, the audit fields are stamped, the three request
 * values are copied onto it, and it is written on the shared connection. The items commit together
 * after the loop, and the finally block rolls back anything the batch left uncommitted.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcsm.GcsmTimeEventRequirement;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.IGcsmTimeEventRequirementResult;
import isf.servlets.gcsm.IGcsmTimeEventRequirementUpdateRequest;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ResourceBundle;

/**
 * <b>Description</b><br>
 * GcsmTimeEventRequirement update service<br>
 */
public class GcsmTimeEventRequirementUpdateService implements Service
{
	/**
	 * Base name for the message bundles; ResourceBundle.getBundle adds a locale suffix such as _en
	 * or _es to pick the class.
	 */
	protected static final java.lang.String strBundleClassName = "isf.domain.gcsm.GcsmTimeEventRequirementUpdateServiceBundle";
	/**
	 * Error code passed to BusinessRuleException and, as the string "11", used as the bundle key
	 * for the not-found message.
	 */
	protected static final int ERR_CANT_FIND_ENTITY = 11;
	private static final java.lang.String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();


	public Result execute(Request request)
		throws BusinessRuleException, SQLException, InvalidRequest, InvalidResult, GcgcCorruptedRegisterException, MissingMandatoryFieldException, InvalidValueFormatException
	{
		Connection dbConnection = null;
		IGcsmTimeEventRequirementResult result = null;
		GcsmTimeEventRequirement gcsmTimeEventRequirement = null;
		java.lang.Long eventTypeId = null;
		java.lang.Long transitionId = null;
		java.lang.Long timeOffset = null;
		IGcsmTimeEventRequirementUpdateRequest.GcsmTimeEventRequirement requestGcsmTimeEventRequirement = null;
		IGcsmTimeEventRequirementResult.GcsmTimeEventRequirement resultGcsmTimeEventRequirement = null;
		ResourceBundle bundle = null;

		result = new isf.servlets.gcsm.GcsmTimeEventRequirementResultDOMImpl();
		IGcsmTimeEventRequirementUpdateRequest theRequest = (IGcsmTimeEventRequirementUpdateRequest) request;
		theRequest.validateMandatoryFields();

		dbConnection = null;
		// The locale is built from the request's language and country codes, so language es
		// selects the _es bundle.
		bundle = java.util.ResourceBundle.getBundle(strBundleClassName, new java.util.Locale(request.getLanguage().getLanguageCode(), request.getCountry().getCountryCode()));

		requestGcsmTimeEventRequirement = null;
		resultGcsmTimeEventRequirement = null;
		gcsmTimeEventRequirement = null;

		// Taken outside the try block, so the finally block runs, and frees a connection, only
		// once one was obtained.
		dbConnection = Pool.getInstance().getConnection(DB_PROFILE, this.getClass().getName());
		try {
			dbConnection.setAutoCommit(false);

			for (int i = 0, len = theRequest.getGcsmTimeEventRequirementCount(); i < len; i++) // UPDATE
			{
				requestGcsmTimeEventRequirement = theRequest.getGcsmTimeEventRequirement(i);

				eventTypeId = requestGcsmTimeEventRequirement.getEventTypeId();
				transitionId = requestGcsmTimeEventRequirement.getTransitionId();
				timeOffset = requestGcsmTimeEventRequirement.getTimeOffset();

				// Event type id and transition id together form the lookup key, and the same
				// values are written back onto the row below.
				gcsmTimeEventRequirement = GcsmTimeEventRequirement.read(dbConnection, eventTypeId, transitionId);
				if (null == gcsmTimeEventRequirement) {
					throw new BusinessRuleException(bundle.getString(new java.lang.Integer(ERR_CANT_FIND_ENTITY).toString()), ERR_CANT_FIND_ENTITY);
				}

				gcsmTimeEventRequirement.setUpdateDate(new java.sql.Date((new java.util.Date()).getTime()));
				gcsmTimeEventRequirement.setUpdateUser(new StringBuffer().append(request.getUser().getId()).toString());
				gcsmTimeEventRequirement.setUpdateProgram(this.getClass().getName());

				if (null == eventTypeId) gcsmTimeEventRequirement.setNullEventTypeId();
				else gcsmTimeEventRequirement.setEventTypeId(eventTypeId);

				if (null == transitionId) gcsmTimeEventRequirement.setNullTransitionId();
				else gcsmTimeEventRequirement.setTransitionId(transitionId);

				if (null == timeOffset) gcsmTimeEventRequirement.setNullTimeOffset();
				else gcsmTimeEventRequirement.setTimeOffset(timeOffset);

				gcsmTimeEventRequirement.update(dbConnection);

				// Only the two key fields are copied into the result; the time offset is not
				// returned.
				resultGcsmTimeEventRequirement = new IGcsmTimeEventRequirementResult.GcsmTimeEventRequirement();
				resultGcsmTimeEventRequirement.setEventTypeId(new java.lang.Long(gcsmTimeEventRequirement.getEventTypeId()));
				resultGcsmTimeEventRequirement.setTransitionId(new java.lang.Long(gcsmTimeEventRequirement.getTransitionId()));
				result.addGcsmTimeEventRequirement(resultGcsmTimeEventRequirement);

				requestGcsmTimeEventRequirement = null;
				resultGcsmTimeEventRequirement = null;
				gcsmTimeEventRequirement = null;
				eventTypeId = null;
				transitionId = null;
				timeOffset = null;
			}

			// Reached only when every item was found and updated; a BusinessRuleException from a
			// later item skips it, so earlier updates are never committed.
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
				// Runs on every exit: after a commit it has nothing left to undo, and after a
				// BusinessRuleException or any other exception the catch above does not handle, it
				// discards the partial batch.
				dbConnection.rollback();
			} catch (SQLException re) {
				Log.getInstance().error(re.toString());
			}
			Pool.getInstance().freeConnection(DB_PROFILE, this.getClass().getName(), dbConnection);
		}

		return (Result) result;
	}
}
