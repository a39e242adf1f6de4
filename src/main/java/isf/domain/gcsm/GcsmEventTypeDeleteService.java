/*
 * Deletes a batch of event types inside one database transaction. execute validates the request
 * and loads a locale-specific error bundle. For each item it reads the event type by id, deletes
 * it and echoes its id in the result. Nothing is committed until every item has been deleted; a
 * missing event type or a SQL failure leaves the batch rolled back by the finally block before the
 * pooled connection is freed.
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
import isf.servlets.gcsm.IGcsmEventTypeDeleteRequest;
import isf.servlets.gcsm.IGcsmEventTypeResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

public class GcsmEventTypeDeleteService implements Service {
	
	private static final String DB_PROFILE = isf.domain.gcsm.InternalDBProfileHolder.getInstance().getPrivateDBProfileId();
	
	// Bundle properties	
	protected static final String strBundleClassName = "isf.domain.gcsm.GcsmEventTypeDeleteServiceBundle";
	
	// Error codes
	protected static final int ERR_CANT_FIND_ENTITY = 11;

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
	    
	    IGcsmEventTypeDeleteRequest request = ( IGcsmEventTypeDeleteRequest) r;	    

		// Check the mandatory fields.
		request.validateMandatoryFields();
		
		// Define "language" and "country" of the request.
		String languageStr = null;
		String countryStr = null;
		languageStr = r.getLanguage().getLanguageCode();
		countryStr  = r.getCountry().getCountryCode();
		// Load the error messages bundle associated to the country
		// and language.
		ResourceBundle requestErrors = ResourceBundle.getBundle(strBundleClassName,
																new Locale(languageStr, countryStr ) );
		
		
		// Get the connection and execute the delete.
	    int gcsmEventTypeCount;
	    // Index into the request's items, advanced only at the end of a successful iteration.
	    int addiCont;
	    
		// Other general variables.
		Long inputEventTypeId = null;
		Long targetEventTypeId = null;
	    
		// Obtained outside the try, so a failure here skips the rollback and release in the
		// finally block.
		conn = isf.db.Pool.getInstance().getConnection( DB_PROFILE, getClass().getName());
		
		try {		
		
		    // Auto-commit is off so all deletes of the request succeed or fail together.
		    conn.setAutoCommit( false);
		   
			addiCont = 0;
			gcsmEventTypeCount = request.getGcsmEventTypeCount();
		    while ( addiCont < gcsmEventTypeCount)
		    {
			    
				IGcsmEventTypeDeleteRequest.GcsmEventType requestGcsmEventType = request.getGcsmEventType( addiCont);

				inputEventTypeId =  requestGcsmEventType.getEventTypeId(); 

				targetGcsmEventType = GcsmEventType.read( conn, inputEventTypeId);

				if ( null == targetGcsmEventType
				) {
					// Thrown for an id with no stored event type. It bypasses the SQLException
					// catch, and the finally rollback undoes deletes already made for earlier
					// items.
					throw new BusinessRuleException( requestErrors.getString( "" + ERR_CANT_FIND_ENTITY ), ERR_CANT_FIND_ENTITY);
				}

				targetGcsmEventType.delete( conn );

				IGcsmEventTypeResult.GcsmEventType writtenGcsmEventType = new IGcsmEventTypeResult.GcsmEventType();
			   
			   // The id is read from the in-memory entity after the delete, so the result lists
			   // the ids that were removed.
			   targetEventTypeId = new Long( targetGcsmEventType.getEventTypeId());
				writtenGcsmEventType.setEventTypeId( targetEventTypeId);
				result.addGcsmEventType( writtenGcsmEventType );
				addiCont++;
		    }    //while ( addiCont < gcsmEventTypeCount)
	
			conn.commit();
		} catch ( SQLException e) {
			// SQL failures are logged, rolled back and rethrown; a failed rollback is only logged.
			Log.getInstance().error( e.toString());
			try {
				conn.rollback();
			} catch ( SQLException re) {
				Log.getInstance().error( re.toString());
			}
			throw e;
		} finally {
			try {
				// This has nothing to undo after a commit; on any exceptional exit it discards the
				// partial deletes.
				conn.rollback();
			} catch ( SQLException re) {
				Log.getInstance().error( re.toString());
			}
			isf.db.Pool.getInstance().freeConnection( DB_PROFILE, getClass().getName(), conn);
		}
		return (GcsmEventTypeResultDOMImpl) result;
    }  // execute
}
