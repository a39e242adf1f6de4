package isf.domain.gcxs;

import isf.db.Pool;
import isf.persistence.gcxs.GcxsUsersShadow;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcxs.GcxsUsersShadowResultDOMImpl;
import isf.servlets.gcxs.IGcxsUsersShadowInsertRequest;
import isf.servlets.gcxs.IGcxsUsersShadowResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * The UsersShadowInsertService inserts users shadow records in the database.
 */
public class UsersShadowInsertService implements Service {
	
	
	// Resource Bundle
	protected static final String strBundleClassName=
		"isf.domain.gcxs.UsersShadowInsertServiceBundle";
	
  /**
   * Set on every execute call from the DatabaseProfile singleton, and reused in finally so the
   * connection goes back under the same profile it was taken from.
   */
  private String strDBProfile = null ;

  /******************************
	 * Warnings
	 * --------------
	 * -11	User code must be unique in the organization
	 *
  */
  public static int USER_CODE_MUST_BE_UNIQUE = -11;

  /**
	 * Entity to hold the description of a conflict found while inserting.
	 */
	private static class UnresolvedEntity
	{
		/* holds users code, organization id and reason */
    
		public String strUsersCode	= null;
		/**
		 * Keeps -1 only if never assigned; every entry added to the conflict list gets all four
		 * fields set first.
		 */
		public long		lOrganizationId = -1;
    
		public long		lWarningId = -1;
		public String strReason		= null;
 
		public UnresolvedEntity () {}
	} 

  
  
  /**
  * Inserts the users shadow records of the request in the database.
  * 
  * @param request the request with the users shadow records.
  * @return the result of database insert.
  * @exception java.sql.SQLException
  * @exception isf.servlets.InvalidRequest
  * @exception isf.servlets.InvalidResult
  * @exception isf.persistence.GcgcCorruptedRegisterException
  * @exception isf.servlets.MissingMandatoryFieldException
  * @exception isf.servlets.InvalidValueFormatException
  * 
  * @see isf.servlets.Result
  */
  public Result execute(Request request)
		throws java.sql.SQLException,
		        isf.servlets.InvalidRequest,
		        isf.servlets.InvalidResult,
		        isf.persistence.GcgcCorruptedRegisterException,
		        isf.servlets.MissingMandatoryFieldException,
		        isf.servlets.InvalidValueFormatException
	{    
    
		IGcxsUsersShadowResult 				outResult=null;
		IGcxsUsersShadowInsertRequest inRequest =null;

    strDBProfile = DatabaseProfile.getInstance().getDatabaseProfile();
    
    
		outResult=(IGcxsUsersShadowResult)new GcxsUsersShadowResultDOMImpl();
		inRequest=(IGcxsUsersShadowInsertRequest)request;

		//Null fields validation
		//////////////////////////////////////
		inRequest.validateMandatoryFields();
    
    
		/********************************
		 *
		 * Load the resource bundle for the warning messages
		*/
		ResourceBundle l_bundle =
			ResourceBundle.getBundle(strBundleClassName,
				new java.util.Locale(request.getLanguage().getLanguageCode(),
					request.getCountry().getCountryCode()));
		
		/******************************
		 * VARIABLES 
		 ******************************/
		Vector	vReturn = null;
    
		// List to save the conflicts
		List	lContainer = new ArrayList();


		/* Getting a connection from the Pool 
		---------------------------------------*/
		Connection con = Pool.getInstance().getConnection(strDBProfile, this.getClass().getName());
		// Auto-commit off, so all rows of the request are committed together at the end; a failure
		// on any row leaves none of them stored.
		try {
			con.setAutoCommit(false);

			IGcxsUsersShadowInsertRequest.GcxsUsersShadow inGcxsUsersShadow=null;
			GcxsUsersShadow theGcxsUsersShadow=null;
			IGcxsUsersShadowResult.GcxsUsersShadow outGcxsUsersShadow=null; 
			
			int iGcxsUsersShadowCount=inRequest.getGcxsUsersShadowCount();
			
			Boolean O_bOrganizationAdmin;

			for(int i=0;i<iGcxsUsersShadowCount;i++){
			
				inGcxsUsersShadow=inRequest.getGcxsUsersShadow(i);

				/* Conflicts resolving.
            If a conflict is found add it to the response.
				-------------------------------------------------*/

				// Obtain the values to be created
				String O_strRacfUsersCode	= inGcxsUsersShadow.getRacfUsersCode();
				Long 	 O_lOrganizationId = inGcxsUsersShadow.getOrganizationId();
				O_bOrganizationAdmin = inGcxsUsersShadow.getOrganizationAdmin();
				
				// A missing admin flag is stored as false, so the setNullOrganizationAdmin branch
				// below is never reached.
				if(O_bOrganizationAdmin==null){
          O_bOrganizationAdmin=new Boolean(false);
				}
				
				// ID/Key validation
				/////////////////////////////////////////////////////////////
				/// no validation done for this service
				
				// ValueObject validation 
				/////////////////////////////////////////////////////////////
				
				if(null != O_strRacfUsersCode && O_lOrganizationId != null) {
          
					// ----------------------------------
					// Check for duplicated users codes !!
					// ----------------------------------

					// quotes are doubled so the code can't break out of the SQL literal
					String strQueryOrg= " RACF_USERS_CODE='"
								+ O_strRacfUsersCode.replace("'", "''")
								+ "' AND ORGANIZATION_ID="+ O_lOrganizationId.longValue();
			
					// Only reached when both code and organization id are set; a row missing
					// either skips the check and gets no warning. The search runs on the same
					// connection, so rows inserted earlier in this loop are seen too, and the
					// second copy of a pair within one request is reported.
					vReturn=GcxsUsersShadow.search(con, strQueryOrg, null);
					// A duplicate only adds a warning; the record is still inserted below and the
					// request still completes.
					if (vReturn != null && vReturn.size() > 0) {
						
						//
						// we found some duplicates !!!!!!!!!!!!!
						UnresolvedEntity oUnresolvedEntity =
									new UnresolvedEntity();
							oUnresolvedEntity.strUsersCode = O_strRacfUsersCode;
							oUnresolvedEntity.lOrganizationId = O_lOrganizationId.longValue();
							oUnresolvedEntity.lWarningId = USER_CODE_MUST_BE_UNIQUE;
							// Looked up by the warning id as text, e.g. "-11"; a locale bundle
							// without that key makes getString throw MissingResourceException.
							oUnresolvedEntity.strReason = l_bundle.getString(
										USER_CODE_MUST_BE_UNIQUE + "");
							lContainer.add(oUnresolvedEntity);
					
					}
					// -----------------------------------------
					// Check for duplicated users codes !! -- end
					// -----------------------------------		
        }
				

				// we will be creating the object
				///////////////////////////////////////////////////////////////////
				theGcxsUsersShadow = new GcxsUsersShadow();

				// there is a PK generator in the VO of the service
				theGcxsUsersShadow.newId();
				// Both dates come from the clock at insert time, one read each.
				theGcxsUsersShadow.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
				theGcxsUsersShadow.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
				theGcxsUsersShadow.setUpdateUser(request.getUser().getId() + "");
				theGcxsUsersShadow.setUpdateProgram(this.getClass().getName());

				////////////////////////////////////////////////////////////////////
        
        if( null == O_strRacfUsersCode){
					theGcxsUsersShadow.setNullRacfUsersCode();
				}else{
					theGcxsUsersShadow.setRacfUsersCode( O_strRacfUsersCode);
				}

				if( null == O_lOrganizationId) {
					theGcxsUsersShadow.setNullOrganizationId();
				}else{
					theGcxsUsersShadow.setOrganizationId(O_lOrganizationId);
				}

				if( null == O_bOrganizationAdmin) {
					theGcxsUsersShadow.setNullOrganizationAdmin();
				}else{
					theGcxsUsersShadow.setOrganizationAdmin(O_bOrganizationAdmin);
				}

				// insert into the DB
				///////////////////////////////////////////////////////////////////
				theGcxsUsersShadow.insert(con);

				//Response creation
				///////////////////////////////////////////////////////////////////
        
				outGcxsUsersShadow = new IGcxsUsersShadowResult.GcxsUsersShadow();

				// The id comes from newId above, so the caller learns each generated key; results
				// follow request order.
				outGcxsUsersShadow.setUserId(new Long(theGcxsUsersShadow.getUserId())); 
				outResult.addGcxsUsersShadow(outGcxsUsersShadow);         

      
			}//end-of-for
			// Commit only after every row is inserted; building the warnings afterwards does not
			// touch the database.
			con.commit();
      
			// Put the values in the result if  there are problems
			////////////////////////////////////////////////////////////////////		
			if (lContainer.size() > 0) {
			IGcxsUsersShadowResult.Warnings warnings = new IGcxsUsersShadowResult.Warnings();

			IGcxsUsersShadowResult.Warnings.Warning warning = null;

			// One warning per conflict, in the order the rows appeared in the request.
			for (Iterator it = lContainer.iterator(); it.hasNext(); ) {

					UnresolvedEntity oCurrentUnresolvedEntity = (UnresolvedEntity) it.next();

					warning = new IGcxsUsersShadowResult.Warnings.Warning();				


					warning.setRacfUsersCode(oCurrentUnresolvedEntity.strUsersCode);
					
					warning.setOrganizationId(oCurrentUnresolvedEntity.lOrganizationId);

					warning.setWarningId(oCurrentUnresolvedEntity.lWarningId);

					warning.setDescription(oCurrentUnresolvedEntity.strReason);				

					warnings.addWarning(warning);

					warning = null; 
				}

				outResult.setWarnings(warnings);
			}


		}catch (java.sql.SQLException e) {
    
			Log.getInstance().error(e.toString());
			// Undo this request's inserts, then rethrow so the caller sees the original
			// SQLException.
			con.rollback(); // restore all tables to initial status
			throw e;
		} finally {
			// After a commit this has nothing left to undo; for any exception other than
			// SQLException it is the only rollback before the connection returns to the pool.
			try {
				con.rollback(); // restore all tables to initial status
			} finally {
				Pool.getInstance().freeConnection(strDBProfile, getClass().getName(), con);
			}

		}          

		return (GcxsUsersShadowResultDOMImpl)outResult;
    
	}
}
