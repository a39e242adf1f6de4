/*
 * Inserts a batch of new activity transition rows in one transaction and echoes each inserted
 * row's keys. Each request item becomes a fresh object with creation and update audit stamps and
 * its priority, activity id and transition id copied in, or set null when absent, and is then
 * inserted. There is no existence check and no resource bundle here. Auto-commit is off, so the
 * rows commit together only when every insert succeeds.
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
import isf.servlets.gcsm.IGcsmActivityTransitionInsertRequest;
import isf.servlets.gcsm.IGcsmActivityTransitionResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;

public class GcsmActivityTransitionInsertService implements Service{
	
	/**
	 * Read once when the class loads; the same id goes to getConnection and freeConnection.
	 */
	private static final String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();
	
	
	public Result execute(Request rRequest) throws BusinessRuleException,
	SQLException,
	InvalidRequest,
	InvalidResult,
	GcgcCorruptedRegisterException,
	MissingMandatoryFieldException,
	InvalidValueFormatException {	
	
		Connection conn   					        = null;
		GcsmActivityTransition persistentObject     = null;
		
		// variables for service results
		IGcsmActivityTransitionResult result = new GcsmActivityTransitionResultDOMImpl();
		IGcsmActivityTransitionResult.GcsmActivityTransition resultItemiSfGcsmGcsmActivityTransitionResult = null;
		// variables for request data
		IGcsmActivityTransitionInsertRequest request = (IGcsmActivityTransitionInsertRequest) rRequest;
		IGcsmActivityTransitionInsertRequest.GcsmActivityTransition itemiSfGcsmGcsmActivityTransitionInsertRequest = null;
		
		// Throws before a connection is taken, so an invalid request costs no pooled connection.
		request.validateMandatoryFields();
		
		
		Long        Priority;
		Long        ActivityId;
		Long        TransitionId;
		
		
		
		// retrieve connection from Pool
		conn = Pool.getInstance().getConnection(DB_PROFILE, this.getClass().getName());
		try {
			// With auto-commit off, if the third of three inserts fails, the first two are rolled
			// back too.
			conn.setAutoCommit(false);
			
		
		int itemiSfGcsmGcsmActivityTransitionCount = request.getGcsmActivityTransitionCount();
		
		for(int i=0; i < itemiSfGcsmGcsmActivityTransitionCount; i++) {
			itemiSfGcsmGcsmActivityTransitionInsertRequest = request.getGcsmActivityTransition(i);
			
			Priority          = itemiSfGcsmGcsmActivityTransitionInsertRequest.getPriority();
			ActivityId        = itemiSfGcsmGcsmActivityTransitionInsertRequest.getActivityId();
			TransitionId      = itemiSfGcsmGcsmActivityTransitionInsertRequest.getTransitionId();
			
			
			
			
			// new register to insert
			persistentObject = new GcsmActivityTransition();
			
			// Two separate clock reads, so the create and update dates can differ by milliseconds.
			persistentObject.setCreateDate(new Date((new java.util.Date()).getTime()));
			persistentObject.setUpdateDate(new Date((new java.util.Date()).getTime()));
			// The user id becomes text through string concatenation.
			persistentObject.setUpdateUser("" + rRequest.getUser().getId());
			persistentObject.setUpdateProgram(this.getClass().getName());
			
			// A null request field is written as a null column through setNull; the same pattern
			// covers each field below.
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
			if (null == TransitionId) {
				persistentObject.setNullTransitionId();
			}
			else {
				persistentObject.setTransitionId(TransitionId);
			}
			persistentObject.insert(conn);
			// Result items carry the activity and transition ids from the object, not priority.
			resultItemiSfGcsmGcsmActivityTransitionResult = new IGcsmActivityTransitionResult.GcsmActivityTransition();
			resultItemiSfGcsmGcsmActivityTransitionResult.setActivityId(new Long(persistentObject.getActivityId()));
			resultItemiSfGcsmGcsmActivityTransitionResult.setTransitionId(new Long(persistentObject.getTransitionId()));
				result.addGcsmActivityTransition(resultItemiSfGcsmGcsmActivityTransitionResult);
		}
		// commit transaction
		conn.commit();
		} catch (SQLException sxe){
			// Logged, rolled back and rethrown unchanged; a failing rollback is only logged.
			Log.getInstance().error(sxe.toString());
			try {
				conn.rollback();
			} catch (SQLException rbe) {
				Log.getInstance().error(rbe.toString());
			}
			throw sxe;
		}
		finally {
			 // Runs on every exit and returns the connection; after a commit there is nothing left
			 // to roll back.
			 try {
				 conn.rollback();
			 } catch (SQLException rbe) {
				 Log.getInstance().error(rbe.toString());
			 }
			 Pool.getInstance().freeConnection(DB_PROFILE, this.getClass().getName(), conn);
		}
		// Zero request items give an empty commit and an empty result.
		return (GcsmActivityTransitionResultDOMImpl) result;
	}
}
