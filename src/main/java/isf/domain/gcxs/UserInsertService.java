/*
 * Creates one user record in one transaction on a pooled connection, after checking that neither
 * its RACF code nor its login name is already taken. Request fields are copied onto a new
 * persistence object: each null field is cleared through its own setNull method, and each date is
 * converted to the SQL type the object expects. The id assigned to the new row is returned in the
 * result, and the finally block rolls back anything uncommitted and frees the connection on every
 * exit.
 */
package isf.domain.gcxs;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcxs.GcxsUser;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcxs.GcxsUserResultDOMImpl;
import isf.servlets.gcxs.IGcxsUserInsertRequest;
import isf.servlets.gcxs.IGcxsUserResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

public class UserInsertService implements Service {

	/**
	 * These codes are also the bundle keys, looked up as the strings "-11" and "-12".
	 */
	public static final long ERR_CODE_UNIQUE_USER_CODE = -11;
	public static final long ERR_CODE_UNIQUE_LOGIN = -12;

	protected static final String strBundleClassName="isf.domain.gcxs.UserInsertServiceBundle";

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
      IGcxsUserInsertRequest insertRequest=(IGcxsUserInsertRequest)request;

			//validate mandatory
			insertRequest.validateMandatoryFields();

			// The request's language and country pick the message bundle, so a Spanish request
			// reads the _es class.
			Locale locale = new Locale(
				request.getLanguage().getLanguageCode(),
				request.getCountry().getCountryCode());
			ResourceBundle bundle = 
	      ResourceBundle.getBundle(strBundleClassName,locale);

			String strName;
			Date dtPasswordExpireDateTs;
			Date dtCreationDate;
			String strLoginName;
			String strRacfUsersCode;
			Long nFailedAuthentifAttempts;
			String strPassword;
			Date dtProgrammedDropDateTs;
			Date dtNextAuthentificationDateTs;
			GcxsUser objGcxsUser = null;
			
			//connection
			String strProfile = DatabaseProfile.getInstance().getDatabaseProfile();
	  	Pool pool = Pool.getInstance();
	    	// Auto-commit is switched off inside this block, so both uniqueness searches and the
	    	// insert commit or roll back together.
	    	conn = pool.getConnection(strProfile, this.getClass().getName());
	    	try {
				// Start the transaction
				conn.setAutoCommit(false);

				//get the fields of the service
				IGcxsUserInsertRequest.GcxsUser gcxsUser=insertRequest.getGcxsUser();
				
				strName=gcxsUser.getName();
				dtPasswordExpireDateTs=gcxsUser.getPasswordExpireDateTs();
				dtCreationDate=gcxsUser.getCreationDate();
				strLoginName=gcxsUser.getLoginName();
				strRacfUsersCode=gcxsUser.getRacfUsersCode();
				nFailedAuthentifAttempts=gcxsUser.getFailedAuthentifAttempts();
				strPassword=gcxsUser.getPassword();
				dtProgrammedDropDateTs=gcxsUser.getProgrammedDropDateTs();
				dtNextAuthentificationDateTs=gcxsUser.getNextAuthentificationDateTs();
	
				//business rules
				Vector vUserOrg = null;
				// The RACF code is checked before the login, so a request that duplicates both
				// fails with -11. Apostrophes are doubled, so O'Neil is searched as 'O''Neil'.
				vUserOrg = GcxsUser.search(conn, "RACF_USERS_CODE ='" + escapeQuotes(strRacfUsersCode) + "'", null);
				if (vUserOrg != null && vUserOrg.size() > 0) {
					throw new BusinessRuleException(bundle.getString(String.valueOf(ERR_CODE_UNIQUE_USER_CODE)),ERR_CODE_UNIQUE_USER_CODE);					
				}
				vUserOrg = null;
				vUserOrg = GcxsUser.search(conn, "LOGIN_NAME ='" + escapeQuotes(strLoginName) + "'", null);
				if (vUserOrg != null && vUserOrg.size() > 0) {
					throw new BusinessRuleException(bundle.getString(String.valueOf(ERR_CODE_UNIQUE_LOGIN)),ERR_CODE_UNIQUE_LOGIN);					
				}
				vUserOrg = null;
					
				//create the object
	      objGcxsUser=new GcxsUser();
				// The id is assigned here, before insert, and it is the value reported back in the
				// response.
				objGcxsUser.newId();
				// Audit dates are set to the current day as java.sql.Date; the updating user is
				// the caller's id turned into text.
				objGcxsUser.setCreateDate(new java.sql.Date((new Date()).getTime()));
				objGcxsUser.setUpdateDate(new java.sql.Date((new Date()).getTime()));
				objGcxsUser.setUpdateUser(""+request.getUser().getId());
				objGcxsUser.setUpdateProgram(this.getClass().getName());
	
	      //set the field values of the object
				if (null==strName) {
					objGcxsUser.setNullName();
				} else {
					objGcxsUser.setName(strName);
				}
				if (null==dtPasswordExpireDateTs) {
					objGcxsUser.setNullPasswordExpireDateTs();
				} else {
					// Converting to Timestamp keeps the full millisecond value of the request
					// date, while creation date becomes a java.sql.Date.
					objGcxsUser.setPasswordExpireDateTs(
						new Timestamp(dtPasswordExpireDateTs.getTime()));
				}
				if (null==dtCreationDate) {
					objGcxsUser.setNullCreationDate();
				} else {
					objGcxsUser.setCreationDate(
						new java.sql.Date(dtCreationDate.getTime()));
				}
				if (null==strLoginName) {
					objGcxsUser.setNullLoginName();
				} else {
					objGcxsUser.setLoginName(strLoginName);
				}
				if (null==strRacfUsersCode) {
					objGcxsUser.setNullRacfUsersCode();
				} else {
					objGcxsUser.setRacfUsersCode(strRacfUsersCode);
				}
				if (null==nFailedAuthentifAttempts) {
					objGcxsUser.setNullFailedAuthentifAttempts();
				} else {
					objGcxsUser.setFailedAuthentifAttempts(nFailedAuthentifAttempts);
				}
				if (null==strPassword) {
					objGcxsUser.setNullPassword();
				} else {
					objGcxsUser.setPassword(strPassword);
				}
				if (null==dtProgrammedDropDateTs) {
					objGcxsUser.setNullProgrammedDropDateTs();
				} else {
					objGcxsUser.setProgrammedDropDateTs(
						new Timestamp(dtProgrammedDropDateTs.getTime()));
				}
				if (null==dtNextAuthentificationDateTs) {
					objGcxsUser.setNullNextAuthentificationDateTs();
				} else {
					objGcxsUser.setNextAuthentificationDateTs(
						new Timestamp(dtNextAuthentificationDateTs.getTime()));
				}
	
				objGcxsUser.insert(conn);
	
				// Fill the response
				IGcxsUserResult.GcxsUser user=new IGcxsUserResult.GcxsUser();
				user.setUserId(new Long(objGcxsUser.getUserId()));
				response.addGcxsUser(user);
				
				// Nothing is committed unless both uniqueness checks passed and the insert
				// succeeded.
				conn.commit();
			} catch (SQLException e) {
				Log.getInstance().error(e.toString());
				// On an SQL failure the error is logged and the transaction rolled back before the
				// exception is rethrown.
				conn.rollback();
				throw e;
			} finally {
				// The nested finally makes freeConnection run even if this rollback throws; after
				// a commit the rollback has nothing to undo.
				try {
					conn.rollback();
				} finally {
					pool.freeConnection(strProfile, this.getClass().getName(), conn);
				}
			}

			//return the response
			return response;
    } catch(BusinessRuleException e) {
				// Both outer handlers rethrow unchanged; validation exceptions propagate without
				// reaching them.
				throw e;
    } catch(SQLException e) {
				throw e;
    }
	}

	/** Doubles single quotes so the value can be placed inside an SQL string literal. */
	private static String escapeQuotes(String value) {
		// String.valueOf maps a null value to the text null, so a null login or code is searched
		// as the literal 'null'.
		return String.valueOf(value).replace("'", "''");
	}

} // end of class
