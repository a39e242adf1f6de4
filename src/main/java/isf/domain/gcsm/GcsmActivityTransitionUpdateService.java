/*
 * Updates a batch of activity transition rows in one transaction and echoes each row's keys. Each
 * item is read by activity id and transition id, and a missing row raises a localized not-found
 * error. Found rows get audit stamps and the request's priority and key values, where null values
 * clear the column, and are then saved. Auto-commit is off, so updates commit together only after
 * every item succeeds, and the finally block's rollback discards the work when an exception skips
 * the commit.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcsm.GcsmActivityTransition;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.GcsmActivityTransitionResultDOMImpl;
import isf.servlets.gcsm.IGcsmActivityTransitionResult;
import isf.servlets.gcsm.IGcsmActivityTransitionUpdateRequest;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

public class GcsmActivityTransitionUpdateService implements Service{
	
	/**
	 * Read once when the class loads; the same id is used for getting and freeing the connection.
	 */
	private static final String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();
	
	protected static final String strBundleClassName = "isf.domain.gcsm.GcsmActivityTransitionUpdateServiceBundle";
	
	/**
	 * Not-found code; its text is bundle key "11".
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
		GcsmActivityTransition persistentObject             = null;
		ResourceBundle rb = null;
	
		// variables for service results
		IGcsmActivityTransitionResult result = new GcsmActivityTransitionResultDOMImpl();
		IGcsmActivityTransitionResult.GcsmActivityTransition resultItemiSfGcsmGcsmActivityTransitionResult = null;
		// variables for request data
		IGcsmActivityTransitionUpdateRequest request = (IGcsmActivityTransitionUpdateRequest) rRequest;
		IGcsmActivityTransitionUpdateRequest.GcsmActivityTransition itemiSfGcsmGcsmActivityTransitionUpdateRequest = null;
		
		// Fails before the bundle or a connection is obtained.
		request.validateMandatoryFields();
		
		
		
		
		
		// For language "en" and a country without its own class, getBundle falls back to
		// GcsmActivityTransitionUpdateServiceBundle_en.
		rb = ResourceBundle.getBundle(strBundleClassName, new Locale(
			  rRequest.getLanguage().getLanguageCode(),
			  rRequest.getCountry().getCountryCode()));
		
		
		Long        Priority;
		Long        ActivityId;
		Long        TransitionId;
		// retrieve connection from Pool
		conn = Pool.getInstance().getConnection(DB_PROFILE, this.getClass().getName());
		try {
			// All items share this transaction: two updated items followed by a missing one leave
			// nothing changed.
			conn.setAutoCommit(false);
			
		
		int itemiSfGcsmGcsmActivityTransitionCount = request.getGcsmActivityTransitionCount();
		
		for(int i = 0; i < itemiSfGcsmGcsmActivityTransitionCount; i++) {
			itemiSfGcsmGcsmActivityTransitionUpdateRequest = request.getGcsmActivityTransition(i);
			
			
			// request fields
			Priority          = itemiSfGcsmGcsmActivityTransitionUpdateRequest.getPriority();
			ActivityId        = itemiSfGcsmGcsmActivityTransitionUpdateRequest.getActivityId();
			TransitionId      = itemiSfGcsmGcsmActivityTransitionUpdateRequest.getTransitionId();
			
			// read register to update
			persistentObject = GcsmActivityTransition.read(conn, 
											   ActivityId, 
											   TransitionId);
			// Not caught by the SQLException handler; the rollback in finally then undoes earlier
			// updates.
			if (null == persistentObject) {
				 throw new BusinessRuleException(rb.getString("11"), ERR_CANT_FIND_ENTITY);
			}
			
				
			// Audit stamp: current time, the user id as text, and this class name as the program.
			persistentObject.setUpdateDate(new Date((new java.util.Date()).getTime()));
			persistentObject.setUpdateUser("" + rRequest.getUser().getId());
			persistentObject.setUpdateProgram(this.getClass().getName());
			
			if (null == Priority) {
				persistentObject.setNullPriority();
			}
			else {
				persistentObject.setPriority(Priority);
			}
			// ActivityId and TransitionId are written back with the same values used for the
			// lookup.
			if (null == ActivityId) {
				persistentObject.setNullActivityId();
			}
			else {
				persistentObject.setActivityId(ActivityId);
			}
			if (null == TransitionId) {
				persistentObject.setNullTransitionId();
			}
			else {
				persistentObject.setTransitionId(TransitionId);
			}
			persistentObject.update(conn);
			// Result items carry only the two key fields, not priority.
			resultItemiSfGcsmGcsmActivityTransitionResult = new IGcsmActivityTransitionResult.GcsmActivityTransition();
			resultItemiSfGcsmGcsmActivityTransitionResult.setActivityId(new Long(persistentObject.getActivityId()));
			resultItemiSfGcsmGcsmActivityTransitionResult.setTransitionId(new Long(persistentObject.getTransitionId()));
				result.addGcsmActivityTransition(resultItemiSfGcsmGcsmActivityTransitionResult);
		}
		// commit transaction
		conn.commit();
		} catch (SQLException sxe){
			// Logged, rolled back and rethrown so the caller sees the original SQLException.
			Log.getInstance().error(sxe.toString());
			try {
				conn.rollback();
			} catch (SQLException rbe) {
				Log.getInstance().error(rbe.toString());
			}
			throw sxe;
		}
		finally {
			 // After a successful commit nothing is pending; the connection is returned to the
			 // pool on every exit.
			 try {
				 conn.rollback();
			 } catch (SQLException rbe) {
				 Log.getInstance().error(rbe.toString());
			 }
			 Pool.getInstance().freeConnection(DB_PROFILE, this.getClass().getName(), conn);
		}
		// The cast always succeeds since result was built as this type.
		return (GcsmActivityTransitionResultDOMImpl) result;
	}
}
