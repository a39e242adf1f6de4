/*
 * Handles a delete-functional-group request by borrowing a pooled connection, building a Locale
 * from the request's language and country, and passing the target group id to the functional group
 * updater obtained from SecurityProcessFactory. The deletion is committed only after the updater
 * returns. A SQLException is rolled back and rethrown as a BusinessRuleException carrying the
 * general business error code. Any other exception is rolled back and rethrown unchanged. The
 * finally block hands the connection back to the pool on success and on failure.
 */
package isf.domain.gcss;

import isf.db.Pool;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcss.DeleteFunctionalGroupRequest;
import isf.servlets.gcss.DeleteFunctionalGroupResultDOMImpl;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;

/**
 * Deletes a functional group.
 * 
 */
public class DeleteFunctionalGroupServiceImpl	implements Service{

	public Result execute(Request request)
		throws 	BusinessRuleException, InvalidRequest,
				InvalidResult, SecurityManagementException,
				BusinessRuleException, UnableToPerformInNormalModeException,
				Exception {
					// The cast runs before the try, so a request of another type fails with
					// ClassCastException before any connection work is attempted.
					DeleteFunctionalGroupRequest tmpRequest = (DeleteFunctionalGroupRequest)request;
					DeleteFunctionalGroupResultDOMImpl deleteFunctionalGroupsResult = null;					
					Pool dbPool = null;					
					Connection con = null;										
					String countryCode = null;					
					String languageCode = null;					
					long targetFunctionalGroupId = 0;
					SecurityProcessFactory masterFactory = null;					
					IFunctionalGroupUpdater functionalGroupUpdater = null;
										dbPool = Pool.getInstance();												
					// The connection is taken outside the try, so if getConnection throws there is
					// nothing to roll back and the finally block is never reached.
					con = dbPool.getConnection(IAdministrationConstants.DB_PROFILE,getClass().getName()+".execute");
					try {
											countryCode = tmpRequest.getCountry().getCountryCode();						
											languageCode = tmpRequest.getLanguage().getLanguageCode();												
											targetFunctionalGroupId = tmpRequest.getTargetFunctionalGroupId();
											masterFactory = SecurityProcessFactory.getInstance();
											functionalGroupUpdater = masterFactory.getFunctionalGroupUpdater();
											// The Locale constructor takes the language first and
											// the country second, which is why the codes were read
											// into separate variables.
											functionalGroupUpdater.deleteFunctionalGroup(con,
																			new Locale(languageCode,countryCode),
																			targetFunctionalGroupId);
											// The empty result is created only after the delete
											// call returns, so any exception skips it.
											deleteFunctionalGroupsResult = new DeleteFunctionalGroupResultDOMImpl();
										con.commit();					
					} catch(SQLException ex){
						try {
							con.rollback();
						} catch(java.sql.SQLException ignore){}
						
						throw new  BusinessRuleException(ex.getMessage(), IAdministrationConstants.GENERAL_BUSSINESS_ERROR);						
					} catch(BusinessRuleException ex){
						try {
							con.rollback();
						} catch(java.sql.SQLException ignore){}
						throw ex;
					} catch(Exception ex){
						try {
							con.rollback();
						} catch(java.sql.SQLException ignore){}
						throw ex;
					}finally {
						dbPool.freeConnection(IAdministrationConstants.DB_PROFILE,getClass().getName()+".execute",con);						
					}
																	
					// This point is reached only when the commit succeeded, so the returned result
					// is never null.
					return deleteFunctionalGroupsResult;
	}	
}
