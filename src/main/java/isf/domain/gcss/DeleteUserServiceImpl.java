/*
 * Handles a delete-user request by reading the locale parts and target user id, then calling
 * deleteUser on the IUserUpdater supplied by SecurityProcessFactory over one pooled connection.
 * The transaction is committed after that call returns. SQLException, BusinessRuleException and
 * GcgcCorruptedRegisterException each trigger a rollback; the SQL error is wrapped in a
 * BusinessRuleException with the general error code, and the other two are rethrown as they are.
 * The connection is freed in the finally block.
 */
package isf.domain.gcss;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcss.DeleteUserRequest;
import isf.servlets.gcss.DeleteUserResultDOMImpl;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;

/**
 * Deletes a user.
 * 
 */
public class DeleteUserServiceImpl	implements Service {

	public Result execute(Request request)
		throws 	BusinessRuleException, InvalidRequest,
				InvalidResult, SecurityManagementException,
				BusinessRuleException, UnableToPerformInNormalModeException,
				GcgcCorruptedRegisterException{
					DeleteUserRequest tmpRequest = (DeleteUserRequest)request;
					DeleteUserResultDOMImpl deleteUserResult = null;					
					Pool dbPool = null;					
					Connection con = null;										
					String countryCode = null;					
					String languageCode = null;					
					long lTargetUserId = 0;
					SecurityProcessFactory masterFactory = null;					
					IUserUpdater userUpdater = null;
										dbPool = Pool.getInstance();												
					// This connection is acquired outside the try. It is released under the same
					// profile and caller tag in the finally block, so both strings must stay
					// identical.
					con = dbPool.getConnection(IAdministrationConstants.DB_PROFILE,getClass().getName()+".execute");
					try {
											countryCode = tmpRequest.getCountry().getCountryCode();						
											languageCode = tmpRequest.getLanguage().getLanguageCode();												
											// The user id is a primitive long, so a request
											// without a target reaches deleteUser with whatever
											// value getTargetUserId returns.
											lTargetUserId = tmpRequest.getTargetUserId();
											masterFactory = SecurityProcessFactory.getInstance();
											userUpdater = masterFactory.getUserUpdater();
											userUpdater.deleteUser(con,
																	new Locale(languageCode,countryCode), 
                                                                    lTargetUserId);
											deleteUserResult = new DeleteUserResultDOMImpl();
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
					} catch(GcgcCorruptedRegisterException ex){
						try {
							con.rollback();
						} catch(java.sql.SQLException ignore){}
						throw ex;
					}finally {
						dbPool.freeConnection(IAdministrationConstants.DB_PROFILE,getClass().getName()+".execute",con);
					}
	// The result object exists only if commit returned, because every catch branch rethrows.
	return 	deleteUserResult;
	}		
}
