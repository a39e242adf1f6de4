/*
 * Deletes one user record in one transaction on a pooled connection, after checking that it exists
 * and that no shadow user row still carries its RACF code. Messages for the two business-rule
 * failures come from a locale-specific bundle, and the removed user's id is returned in the
 * result.
 */
package isf.domain.gcxs;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcxs.GcxsUser;
import isf.persistence.gcxs.GcxsUsersShadow;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcxs.GcxsUserResultDOMImpl;
import isf.servlets.gcxs.IGcxsUserDeleteRequest;
import isf.servlets.gcxs.IGcxsUserResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

public class UserDeleteService implements Service {

	protected static final String strBundleClassName="isf.domain.gcxs.UserDeleteServiceBundle";

	/**
	 * Error codes double as bundle keys, so -11 is looked up as the string "-11".
	 */
	public static final int ERR_CANT_FIND_ENTITY=-11;	
	public static final int ERR_CANT_DELETE_ASSIGNED_USER=-12;

	/**
	 * The execute method must include all the management of the service.
	 *
	 * @param request Request necessary to get the data needed by the service.
	 *
	 * @return Result The result of the call to the service.
	 */
	public Result execute(Request request) 
		throws BusinessRuleException,SQLException,InvalidRequest,InvalidResult,GcgcCorruptedRegisterException,MissingMandatoryFieldException,InvalidValueFormatException {

		Connection conn=null;

		IGcxsUserResult response=new GcxsUserResultDOMImpl();

		try {
			//convert the request to object
      IGcxsUserDeleteRequest deleteRequest=(IGcxsUserDeleteRequest)request;

			//validate mandatory
			deleteRequest.validateMandatoryFields();

			// Mandatory fields are validated before this, so an incomplete request fails before
			// any bundle or connection is taken.
			Locale locale = new Locale(
				request.getLanguage().getLanguageCode(),
				request.getCountry().getCountryCode());
			ResourceBundle bundle = 
	      ResourceBundle.getBundle(strBundleClassName,locale);

			GcxsUser objGcxsUser = null;
			
			//connection
			String strProfile = DatabaseProfile.getInstance().getDatabaseProfile();
	  	Pool pool = Pool.getInstance();
	    	conn = pool.getConnection(strProfile, this.getClass().getName());
	    	try {
				// Get the objGcxsUser;
				conn.setAutoCommit(false);

				// A missing row ends the call with -11; that throw still passes through the
				// finally below.
				objGcxsUser = GcxsUser.read(conn,deleteRequest.getGcxsUser().getUserId());
				if (null==objGcxsUser) {
					throw new BusinessRuleException(bundle.getString(String.valueOf(ERR_CANT_FIND_ENTITY)),ERR_CANT_FIND_ENTITY);					
				}
				String racfCode = objGcxsUser.getRacfUsersCode();
				// Any shadow row with this RACF code blocks the delete with -12. Apostrophes are
				// doubled, so O'Neil is searched as 'O''Neil'.
				Vector vUserOrg = GcxsUsersShadow.search(conn, "RACF_USERS_CODE ='" + escapeQuotes(racfCode) + "'", null);
				if (vUserOrg != null && vUserOrg.size() > 0) {
					throw new BusinessRuleException(bundle.getString(String.valueOf(ERR_CANT_DELETE_ASSIGNED_USER)),ERR_CANT_DELETE_ASSIGNED_USER);					
				}
				objGcxsUser.delete(conn);
	
				// Fill the response
				IGcxsUserResult.GcxsUser user=new IGcxsUserResult.GcxsUser();
				// The id is read after delete, so the result reports the row just removed.
				user.setUserId(new Long(objGcxsUser.getUserId()));
				response.addGcxsUser(user);
				
				conn.commit();
				
			} catch (SQLException e) {
				Log.getInstance().error(e.toString());
				try {
					conn.rollback();
				} catch (SQLException re) {
					Log.getInstance().error(re.toString());
				}
				throw e;
			} finally {
				// This runs on every exit. After a commit the rollback has nothing left to undo;
				// after a business-rule or SQL failure it discards the uncommitted delete before
				// the connection returns to the pool.
				try {
					conn.rollback();
				} catch (SQLException re) {
					Log.getInstance().error(re.toString());
				}
				pool.freeConnection(strProfile, this.getClass().getName(), conn);
			}

			//return the response
			return response;
    } catch(BusinessRuleException e) {
				throw e;
    } catch(SQLException e) {
				throw e;
    }
	}

	/** Doubles single quotes so the value can be placed inside an SQL string literal. */
	private static String escapeQuotes(String value) {
		// String.valueOf turns null into the text null, so a null code is matched as the literal
		// 'null'.
		return String.valueOf(value).replace("'", "''");
	}

} //end of class
