/*
 * Applies a batch of priority updates to context-resolver/entity-type records inside one database
 * transaction. execute validates the request and loads a locale-specific error bundle. For each
 * item it reads the stored record by its context-resolver and entity-type ids, stamps audit
 * fields, copies the priority and both ids onto it, and updates it. All items are committed
 * together after the loop, and the finally block's rollback means a missing record or any failure
 * leaves nothing committed.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcsm.GcsmCtxResolversPriority;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.GcsmCtxResolversPriorityResultDOMImpl;
import isf.servlets.gcsm.IGcsmCtxResolversPriorityResult;
import isf.servlets.gcsm.IGcsmCtxResolversPriorityUpdateRequest;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

public class GcsmCtxResolversPriorityUpdateService implements Service {
	
	/**
	 * Resolved once when the class loads; the same profile id must be passed to both getConnection
	 * and freeConnection.
	 */
	private static final String DB_PROFILE = isf.domain.gcsm.InternalDBProfileHolder.getInstance().getPrivateDBProfileId();
	
	// Bundle properties	
	protected static final String strBundleClassName = "isf.domain.gcsm.GcsmCtxResolversPriorityUpdateServiceBundle";
	
	// Error codes
	protected static final int ERR_CANT_FIND_ENTITY = 11;

    public Result execute( Request r)
    throws BusinessRuleException, SQLException, InvalidRequest, InvalidResult,
		GcgcCorruptedRegisterException, MissingMandatoryFieldException, InvalidValueFormatException {
	     
		// Connection Handler Object.
	    Connection conn = null;

	     // Define generated entities variables
	    GcsmCtxResolversPriority targetGcsmCtxResolversPriority = null;
			
		IGcsmCtxResolversPriorityResult result = null;
		
		// Create the response object.
	    result = new GcsmCtxResolversPriorityResultDOMImpl();
	    
	    IGcsmCtxResolversPriorityUpdateRequest request = ( IGcsmCtxResolversPriorityUpdateRequest) r;	    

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
		
		
		// Get the connection and execute the update.
	    int gcsmCtxResolversPriorityCount;
		
		// Other general variables.
		Long inputPriority = null;
		
		Long inputContextResolverId = null;
		Long targetContextResolverId = null;
		
		Long inputEntityTypeId = null;
		Long targetEntityTypeId = null;
		
	    
		// Taken outside the try, so if this call fails there is no connection to roll back or
		// free.
		conn = isf.db.Pool.getInstance().getConnection( DB_PROFILE, getClass().getName());
		
		try {		
		
		    // Turning off auto-commit puts every item of the request into one transaction that is
		    // committed only at the end.
		    conn.setAutoCommit( false);
		   
			gcsmCtxResolversPriorityCount = request.getGcsmCtxResolversPriorityCount();
		    for ( int i = 0; i < gcsmCtxResolversPriorityCount; i++) {
			    
				IGcsmCtxResolversPriorityUpdateRequest.GcsmCtxResolversPriority requestGcsmCtxResolversPriority = request.getGcsmCtxResolversPriority(i);

				inputPriority =  requestGcsmCtxResolversPriority.getPriority();

				inputContextResolverId =  requestGcsmCtxResolversPriority.getContextResolverId();

				inputEntityTypeId =  requestGcsmCtxResolversPriority.getEntityTypeId();

				targetGcsmCtxResolversPriority = GcsmCtxResolversPriority.read( conn, inputContextResolverId, inputEntityTypeId );


				if ( null == targetGcsmCtxResolversPriority ) {
					// The key is built as the string "11" to match the bundles. This exception is
					// not a SQLException, so it skips the catch block, and the finally block's
					// rollback then discards the updates already made for earlier items.
					throw new BusinessRuleException( requestErrors.getString( "" + ERR_CANT_FIND_ENTITY ), ERR_CANT_FIND_ENTITY);
				}
				// Fill the audit fields:
				// - update date,
				// - update user,
				// - update program.
				targetGcsmCtxResolversPriority.setUpdateDate(new Date( (new java.util.Date()).getTime()));
				targetGcsmCtxResolversPriority.setUpdateUser(new StringBuffer().append("").append(r.getUser().getId()).toString());
				targetGcsmCtxResolversPriority.setUpdateProgram(this.getClass().getName());
			   
				// A null input goes through the explicit setNull method rather than the setter;
				// the same pattern repeats for both ids.
				if ( null == inputPriority) {
					targetGcsmCtxResolversPriority.setNullPriority();
				} else {
					targetGcsmCtxResolversPriority.setPriority( inputPriority);					
				}

				if ( null == inputContextResolverId) {
					targetGcsmCtxResolversPriority.setNullContextResolverId();
				} else {
					targetGcsmCtxResolversPriority.setContextResolverId( inputContextResolverId);					
				}

				if ( null == inputEntityTypeId) {
					targetGcsmCtxResolversPriority.setNullEntityTypeId();
				} else {
					targetGcsmCtxResolversPriority.setEntityTypeId( inputEntityTypeId);					
				}

				targetGcsmCtxResolversPriority.update( conn );

				IGcsmCtxResolversPriorityResult.GcsmCtxResolversPriority createdGcsmCtxResolversPriority = new IGcsmCtxResolversPriorityResult.GcsmCtxResolversPriority();
			   
			   targetContextResolverId = new Long( targetGcsmCtxResolversPriority.getContextResolverId());
				createdGcsmCtxResolversPriority.setContextResolverId( targetContextResolverId);
			   targetEntityTypeId = new Long( targetGcsmCtxResolversPriority.getEntityTypeId());
				createdGcsmCtxResolversPriority.setEntityTypeId( targetEntityTypeId);
				result.addGcsmCtxResolversPriority( createdGcsmCtxResolversPriority );
		    }
	
			conn.commit();
		} catch ( SQLException e) {
			// SQL failures are logged, rolled back and rethrown unchanged; a failure of the
			// rollback itself is only logged, so the original exception still reaches the caller.
			Log.getInstance().error( e.toString());
			try {
				conn.rollback();
			} catch ( SQLException re) {
				Log.getInstance().error( re.toString());
			}
			throw e;
		} finally {
			try {
				// After a successful commit this rollback has nothing pending; on any other exit
				// it undoes partial work before the connection goes back to the pool.
				conn.rollback();
			} catch ( SQLException re) {
				Log.getInstance().error( re.toString());
			}
			isf.db.Pool.getInstance().freeConnection( DB_PROFILE, getClass().getName(), conn);
		}
		return (GcsmCtxResolversPriorityResultDOMImpl) result;
    }  // execute
}
