/*
 * Deletes a batch of activity transition rows in one transaction and echoes the keys of each
 * deleted row. Each item is looked up by activity id and transition id, and a missing row aborts
 * the batch with a localized not-found error. Auto-commit is off, so deletions commit together
 * only after every item succeeds; any exception skips the commit and the finally block rolls back.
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
import isf.servlets.gcsm.IGcsmActivityTransitionDeleteRequest;
import isf.servlets.gcsm.IGcsmActivityTransitionResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

public class GcsmActivityTransitionDeleteService implements Service{
	
	/**
	 * Read once when the class loads; used for both getting and freeing the connection.
	 */
	private static final String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();
	
	protected static final String strBundleClassName = "isf.domain.gcsm.GcsmActivityTransitionDeleteServiceBundle";
	
	/**
	 * Not-found code, paired with bundle key "11".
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
		IGcsmActivityTransitionDeleteRequest request = (IGcsmActivityTransitionDeleteRequest) rRequest;
		IGcsmActivityTransitionDeleteRequest.GcsmActivityTransition itemiSfGcsmGcsmActivityTransitionDeleteRequest = null;
		
		request.validateMandatoryFields();
		
		
		
		// Resolved per request from its language and country codes.
		rb = ResourceBundle.getBundle(strBundleClassName, new Locale(
			  rRequest.getLanguage().getLanguageCode(),
			  rRequest.getCountry().getCountryCode()));
		
		
		Long        ActivityId;
		Long        TransitionId;
		// retrieve connection from Pool
		conn = Pool.getInstance().getConnection(DB_PROFILE, this.getClass().getName());
		try {
			// With auto-commit off, deleting items one and two and then failing on item three
			// leaves no row deleted.
			conn.setAutoCommit(false);
			
		
		int itemiSfGcsmGcsmActivityTransitionCount = request.getGcsmActivityTransitionCount();
		
		for(int i = 0; i < itemiSfGcsmGcsmActivityTransitionCount; i++) {
			itemiSfGcsmGcsmActivityTransitionDeleteRequest = request.getGcsmActivityTransition(i);
			
			
			// primary keys
			ActivityId   = itemiSfGcsmGcsmActivityTransitionDeleteRequest.getActivityId();
			TransitionId = itemiSfGcsmGcsmActivityTransitionDeleteRequest.getTransitionId();
			
			
			
			// read register to delete
			persistentObject = GcsmActivityTransition.read(conn, 
											   ActivityId, 
											   TransitionId);
			// BusinessRuleException is not caught by the SQLException handler, so it passes
			// through finally, whose rollback undoes earlier deletions.
			if (null == persistentObject) {
				 throw new BusinessRuleException(rb.getString("11"), ERR_CANT_FIND_ENTITY);
			}
			
			persistentObject.delete(conn);
			// The echoed keys come from the row that was read, not from the request item.
			resultItemiSfGcsmGcsmActivityTransitionResult = new IGcsmActivityTransitionResult.GcsmActivityTransition();
			resultItemiSfGcsmGcsmActivityTransitionResult.setActivityId(new Long(persistentObject.getActivityId()));
			resultItemiSfGcsmGcsmActivityTransitionResult.setTransitionId(new Long(persistentObject.getTransitionId()));
				result.addGcsmActivityTransition(resultItemiSfGcsmGcsmActivityTransitionResult);
		}
		// commit transaction
		conn.commit();
		} catch (SQLException sxe){
			// Logged and rolled back, then rethrown so the caller gets the original SQLException.
			Log.getInstance().error(sxe.toString());
			try {
				conn.rollback();
			} catch (SQLException rbe) {
				Log.getInstance().error(rbe.toString());
			}
			throw sxe;
		}
		finally {
			 // After a successful commit this rollback finds nothing pending; the connection is
			 // returned to the pool on every exit.
			 try {
				 conn.rollback();
			 } catch (SQLException rbe) {
				 Log.getInstance().error(rbe.toString());
			 }
			 Pool.getInstance().freeConnection(DB_PROFILE, this.getClass().getName(), conn);
		}
		// The cast always succeeds because result was created as
		// GcsmActivityTransitionResultDOMImpl.
		return (GcsmActivityTransitionResultDOMImpl) result;
	}
}
