/*
 * Updates a batch of activity state rows in one transaction and echoes each row's keys. Each
 * request item is read back by state id, activity id and execution moment, stamped with audit
 * fields, overwritten field by field and saved. With auto-commit off, the batch commits only after
 * every item succeeds; otherwise the finally block's rollback discards the items already written.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcsm.GcsmActivityState;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.GcsmActivityStateResultDOMImpl;
import isf.servlets.gcsm.IGcsmActivityStateResult;
import isf.servlets.gcsm.IGcsmActivityStateUpdateRequest;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

public class GcsmActivityStateUpdateService implements Service{
	
	/**
	 * Read once when the class loads; the same profile id goes to both getConnection and
	 * freeConnection.
	 */
	private static final String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();
	
	protected static final String strBundleClassName = "isf.domain.gcsm.GcsmActivityStateUpdateServiceBundle";
	
	/**
	 * Code for the not-found error; its text is the bundle entry under key "11".
	 */
	protected static final int ERR_CANT_FIND_ENTITY = 11;
	public Result execute(Request rRequest) throws BusinessRuleException,
	SQLException,
	InvalidRequest,
	InvalidResult,
	GcgcCorruptedRegisterException,
	MissingMandatoryFieldException,
	InvalidValueFormatException {	
	
		Connection conn   = null;
		GcsmActivityState persistentObject             = null;
		ResourceBundle rb = null;
	
		// variables for service results
		IGcsmActivityStateResult result = new GcsmActivityStateResultDOMImpl();
		IGcsmActivityStateResult.GcsmActivityState resultItemiSfGcsmGcsmActivityStateResult = null;
		// variables for request data
		IGcsmActivityStateUpdateRequest request = (IGcsmActivityStateUpdateRequest) rRequest;
		IGcsmActivityStateUpdateRequest.GcsmActivityState itemiSfGcsmGcsmActivityStateUpdateRequest = null;
		
		// Runs before the bundle and connection are obtained, so a request with missing fields
		// fails without taking a pooled connection.
		request.validateMandatoryFields();
		
		
		
		
		
		// For language "es" and country "ES", getBundle tries the _es_ES bundle class, then falls
		// back to the _es one.
		rb = ResourceBundle.getBundle(strBundleClassName, new Locale(
			  rRequest.getLanguage().getLanguageCode(),
			  rRequest.getCountry().getCountryCode()));
		
		
		Long        StateId;
		Long        Priority;
		Long        ActivityId;
		Long        ExecutionMoment;
		// retrieve connection from Pool
		conn = Pool.getInstance().getConnection(DB_PROFILE, this.getClass().getName());
		try {
			conn.setAutoCommit(false);
			
		
		int itemiSfGcsmGcsmActivityStateCount = request.getGcsmActivityStateCount();
		
		for(int i = 0; i < itemiSfGcsmGcsmActivityStateCount; i++) {
			itemiSfGcsmGcsmActivityStateUpdateRequest = request.getGcsmActivityState(i);
			
			
			// request fields
			StateId           = itemiSfGcsmGcsmActivityStateUpdateRequest.getStateId();
			Priority          = itemiSfGcsmGcsmActivityStateUpdateRequest.getPriority();
			ActivityId        = itemiSfGcsmGcsmActivityStateUpdateRequest.getActivityId();
			ExecutionMoment   = itemiSfGcsmGcsmActivityStateUpdateRequest.getExecutionMoment();
			
			
			// read register to update
			persistentObject = GcsmActivityState.read(conn, 
											   StateId, 
											   ActivityId, 
											   ExecutionMoment);
			// A missing row throws code 11, which the SQLException handler does not catch; with
			// three items and the second missing, the first update is rolled back in finally.
			if (null == persistentObject) {
				 throw new BusinessRuleException(rb.getString("11"), ERR_CANT_FIND_ENTITY);
			}
			
				
			// Audit stamp: current time, the user id as text, and this class name as the program.
			persistentObject.setUpdateDate(new Date((new java.util.Date()).getTime()));
			persistentObject.setUpdateUser("" + rRequest.getUser().getId());
			persistentObject.setUpdateProgram(this.getClass().getName());
			
			// A null request field is cleared with setNull rather than left unchanged; the same
			// holds for each field below.
			if (null == StateId) {
				persistentObject.setNullStateId();
			}
			else {
				persistentObject.setStateId(StateId);
			}
			if (null == Priority) {
				persistentObject.setNullPriority();
			}
			else {
				persistentObject.setPriority(Priority);
			}
			if (null == ActivityId) {
				persistentObject.setNullActivityId();
			}
			else {
				persistentObject.setActivityId(ActivityId);
			}
			if (null == ExecutionMoment) {
				persistentObject.setNullExecutionMoment();
			}
			else {
				persistentObject.setExecutionMoment(ExecutionMoment);
			}
			persistentObject.update(conn);
			// Result items carry only the key fields, not priority.
			resultItemiSfGcsmGcsmActivityStateResult = new IGcsmActivityStateResult.GcsmActivityState();
			resultItemiSfGcsmGcsmActivityStateResult.setStateId(new Long(persistentObject.getStateId()));
			resultItemiSfGcsmGcsmActivityStateResult.setActivityId(new Long(persistentObject.getActivityId()));
			resultItemiSfGcsmGcsmActivityStateResult.setExecutionMoment(new Long(persistentObject.getExecutionMoment()));
				result.addGcsmActivityState(resultItemiSfGcsmGcsmActivityStateResult);
		}
		// commit transaction
		conn.commit();
		} catch (SQLException sxe){
			// Logged, rolled back, then rethrown unchanged; a failing rollback is only logged.
			Log.getInstance().error(sxe.toString());
			try {
				conn.rollback();
			} catch (SQLException rbe) {
				Log.getInstance().error(rbe.toString());
			}
			throw sxe;
		}
		finally {
			 // Runs on every exit; after a commit nothing is pending, so it only matters when an
			 // exception skipped the commit.
			 try {
				 conn.rollback();
			 } catch (SQLException rbe) {
				 Log.getInstance().error(rbe.toString());
			 }
			 Pool.getInstance().freeConnection(DB_PROFILE, this.getClass().getName(), conn);
		}
		// The cast always succeeds since result was built as this type; zero request items yield
		// an empty result.
		return (GcsmActivityStateResultDOMImpl) result;
	}
}
