/*
 * Creates a batch of event types inside one database transaction. execute validates mandatory
 * fields, then for each request item builds a new entity and assigns it a fresh id. It stamps
 * create and update audit fields, copies the names, descriptions, module id and retry flag,
 * inserts the entity and returns its id in the result. No error bundle is loaded and no not-found
 * check is made here. The commit happens once after the loop, and the finally block's rollback
 * discards every insert if any item fails.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcsm.GcsmEventType;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.GcsmEventTypeResultDOMImpl;
import isf.servlets.gcsm.IGcsmEventTypeInsertRequest;
import isf.servlets.gcsm.IGcsmEventTypeResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;

public class GcsmEventTypeInsertService implements Service {
	
	/**
	 * Resolved once at class load; the same value is used to obtain and to free the connection.
	 */
	private static final String DB_PROFILE = isf.domain.gcsm.InternalDBProfileHolder.getInstance().getPrivateDBProfileId();

    public Result execute( Request r)
    throws BusinessRuleException, SQLException, InvalidRequest, InvalidResult,
		GcgcCorruptedRegisterException, MissingMandatoryFieldException, InvalidValueFormatException {
	     
		// Connection Handler Object.
	    Connection conn = null;

	     // Define generated entities variables
	    GcsmEventType targetGcsmEventType = null;
			
		IGcsmEventTypeResult result = null;
		
		// Create the response object.
	    result = new GcsmEventTypeResultDOMImpl();
	    
	    IGcsmEventTypeInsertRequest request = ( IGcsmEventTypeInsertRequest) r;	    

		// Check the mandatory fields.
		request.validateMandatoryFields();
		
		
		// Get the connection and execute the insert.
	    int gcsmEventTypeCount;
	    // Position in the request's item list, incremented only after an item is inserted.
	    int addiCont;
	    
		// Other general variables.
		String inputName = null;
		
		String inputDescription6 = null;
		
		String inputDescription5 = null;
		
		String inputDescription4 = null;
		
		String inputDescription3 = null;
		
		String inputDescription2 = null;
		
		String inputName6 = null;
		
		String inputDescription1 = null;
		
		String inputName5 = null;
		
		String inputName4 = null;
		
		String inputName3 = null;
		
		Long inputModuleId = null;
		
		String inputName2 = null;
		
		String inputName1 = null;
		
		String inputDescription = null;
		
		Boolean inputRetrayable = null;
		
		Long targetEventTypeId = null;
	    
		// Taken before the try, so if it fails there is nothing to roll back or free.
		conn = isf.db.Pool.getInstance().getConnection( DB_PROFILE, getClass().getName());
		
		try {		
		
		    // With auto-commit off, the inserts of all items form one transaction.
		    conn.setAutoCommit( false);
		   
			addiCont = 0;
			gcsmEventTypeCount = request.getGcsmEventTypeCount();
		    while ( addiCont < gcsmEventTypeCount)
		    {	  
		    	
			    
				// Each iteration reassigns every input variable declared above, so no value
				// carries over from the previous item.
				IGcsmEventTypeInsertRequest.GcsmEventType requestGcsmEventType = request.getGcsmEventType( addiCont);

				inputName =  requestGcsmEventType.getName();
				inputDescription6 =  requestGcsmEventType.getDescription6();
				inputDescription5 =  requestGcsmEventType.getDescription5();
				inputDescription4 =  requestGcsmEventType.getDescription4();
				inputDescription3 =  requestGcsmEventType.getDescription3();
				inputDescription2 =  requestGcsmEventType.getDescription2();
				inputName6 =  requestGcsmEventType.getName6();
				inputDescription1 =  requestGcsmEventType.getDescription1();
				inputName5 =  requestGcsmEventType.getName5();
				inputName4 =  requestGcsmEventType.getName4();
				inputName3 =  requestGcsmEventType.getName3();
				inputModuleId =  requestGcsmEventType.getModuleId();
				inputName2 =  requestGcsmEventType.getName2();
				inputName1 =  requestGcsmEventType.getName1();
				inputDescription =  requestGcsmEventType.getDescription();
				inputRetrayable =  requestGcsmEventType.getRetrayable();
				
				// A fresh entity for each item; it receives its id from newId before any field is
				// set.
				targetGcsmEventType = new GcsmEventType();
				
				// Obtain the new Id for the entity
				targetGcsmEventType.newId();

				// Fill the audit fields:
				// - create date,
				// - update date,
				// - update user,
				// - update program.
				targetGcsmEventType.setCreateDate(new Date( (new java.util.Date()).getTime()));
				// Create and update dates come from two separate clock reads, so they can differ
				// by a few milliseconds.
				targetGcsmEventType.setUpdateDate(new Date( (new java.util.Date()).getTime()));
				// The update user is the request user's id turned into a string.
				targetGcsmEventType.setUpdateUser(new StringBuffer().append("").append(r.getUser().getId()).toString());
				targetGcsmEventType.setUpdateProgram(this.getClass().getName());
			   
				// Every input follows the same rule: null goes through the matching setNull
				// method, and any other value goes through the plain setter.
				if ( null == inputName) {
					targetGcsmEventType.setNullName();
				} else {
					targetGcsmEventType.setName( inputName);					
				}
						
				if ( null == inputDescription6) {
					targetGcsmEventType.setNullDescription6();
				} else {
					targetGcsmEventType.setDescription6( inputDescription6);					
				}
						
				if ( null == inputDescription5) {
					targetGcsmEventType.setNullDescription5();
				} else {
					targetGcsmEventType.setDescription5( inputDescription5);					
				}
						
				if ( null == inputDescription4) {
					targetGcsmEventType.setNullDescription4();
				} else {
					targetGcsmEventType.setDescription4( inputDescription4);					
				}
						
				if ( null == inputDescription3) {
					targetGcsmEventType.setNullDescription3();
				} else {
					targetGcsmEventType.setDescription3( inputDescription3);					
				}
						
				if ( null == inputDescription2) {
					targetGcsmEventType.setNullDescription2();
				} else {
					targetGcsmEventType.setDescription2( inputDescription2);					
				}
						
				if ( null == inputName6) {
					targetGcsmEventType.setNullName6();
				} else {
					targetGcsmEventType.setName6( inputName6);					
				}
						
				if ( null == inputDescription1) {
					targetGcsmEventType.setNullDescription1();
				} else {
					targetGcsmEventType.setDescription1( inputDescription1);					
				}
						
				if ( null == inputName5) {
					targetGcsmEventType.setNullName5();
				} else {
					targetGcsmEventType.setName5( inputName5);					
				}
						
				if ( null == inputName4) {
					targetGcsmEventType.setNullName4();
				} else {
					targetGcsmEventType.setName4( inputName4);					
				}
						
				if ( null == inputName3) {
					targetGcsmEventType.setNullName3();
				} else {
					targetGcsmEventType.setName3( inputName3);					
				}
						
				// The module id is the only Long among these fields; the retry flag below is the
				// only Boolean.
				if ( null == inputModuleId) {
					targetGcsmEventType.setNullModuleId();
				} else {
					targetGcsmEventType.setModuleId( inputModuleId);					
				}
						
				if ( null == inputName2) {
					targetGcsmEventType.setNullName2();
				} else {
					targetGcsmEventType.setName2( inputName2);					
				}
						
				if ( null == inputName1) {
					targetGcsmEventType.setNullName1();
				} else {
					targetGcsmEventType.setName1( inputName1);					
				}
						
				if ( null == inputDescription) {
					targetGcsmEventType.setNullDescription();
				} else {
					targetGcsmEventType.setDescription( inputDescription);					
				}
						
				if ( null == inputRetrayable) {
					targetGcsmEventType.setNullRetrayable();
				} else {
					targetGcsmEventType.setRetrayable( inputRetrayable);					
				}
						
				// The insert runs only after all fields are set; an SQLException here jumps to the
				// catch, which rolls back the earlier inserts of the batch.
				targetGcsmEventType.insert(conn);
						
				IGcsmEventTypeResult.GcsmEventType writtenGcsmEventType = new IGcsmEventTypeResult.GcsmEventType();
				
				// The result reports the id held by the entity after the insert, which is how the
				// caller learns the generated ids.
				targetEventTypeId = new Long( targetGcsmEventType.getEventTypeId());
				writtenGcsmEventType.setEventTypeId( targetEventTypeId);
						
				result.addGcsmEventType( writtenGcsmEventType );
				addiCont++;
		    }
	
			conn.commit();
		} catch ( SQLException e) {
			// SQL failures are logged, rolled back and rethrown; a failed rollback is only logged,
			// so the original error surfaces.
			Log.getInstance().error( e.toString());
			try {
				conn.rollback();
			} catch ( SQLException re) {
				Log.getInstance().error( re.toString());
			}
			throw e;
		} finally {
			try {
				// Nothing is pending after a successful commit; on any other exit, including
				// non-SQL exceptions, this discards the partial batch.
				conn.rollback();
			} catch ( SQLException re) {
				Log.getInstance().error( re.toString());
			}
			// The connection goes back to the pool under the same profile and class name used to
			// obtain it.
			isf.db.Pool.getInstance().freeConnection( DB_PROFILE, getClass().getName(), conn);
		}
		return (GcsmEventTypeResultDOMImpl) result;
    }  // execute
}
