/*
 * Updates one stored user in a single transaction and returns a result holding that user's id. The
 * request is validated first, the record is loaded by the requested id, and a changed RACF code or
 * login name is checked for uniqueness against other users. A RACF code change is refused while
 * shadow rows still carry the old code. Every field is then overwritten from the request, with
 * null clearing the column. The pooled connection is rolled back and handed back in the finally
 * block on every path.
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
import isf.servlets.gcxs.IGcxsUserResult;
import isf.servlets.gcxs.IGcxsUserUpdateRequest;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * GCXS User Update Service
 */
public class UserUpdateService implements Service {
  /**
   * Bundle name
   */
  protected static final String strBundleClassName = "isf.domain.gcxs.UserUpdateServiceBundle";

  //Warnings
  public static final long ERR_CODE_CANT_FIND_ENTITY = -11;
  /**
   * Each code's value is also the bundle key for its message, so ERR_CODE_UNIQUE_USER_CODE (-12)
   * is reported with the text stored under "-12".
   */
  public static final long ERR_CODE_UNIQUE_USER_CODE = -12;
  public static final long ERR_CODE_UNIQUE_LOGIN = -13;
  public static final long ERR_CODE_USER_IN_ORGANIZATION = -14;

  /**
   * Executed when the Servlet gets a request for this service.
   *
   * @param  request  Request object from servlet
   * @return the result holding the updated user
   *
   * @exception isf.servlets.BusinessRuleException Logic error
   * @exception java.sql.SQLException Relational error
   * @exception isf.servlets.InvalidRequest Invalid request message
   * @exception isf.servlets.InvalidResult Invalid result message
   * @exception isf.persistence.GcgcCorruptedRegisterException Corrupted register
   * @exception MissingMandatoryFieldException Missing mandatory field in the request
   * @exception InvalidValueFormatException Wrong value format in the request
   */
  public Result execute(Request request)
      throws BusinessRuleException,
             java.sql.SQLException, InvalidRequest, InvalidResult,
             GcgcCorruptedRegisterException, MissingMandatoryFieldException, InvalidValueFormatException {
    IGcxsUserResult result = null;
    IGcxsUserUpdateRequest r = null;
    ResourceBundle bundle = null;
    Connection con = null;
    String strDatabaseProfile = null;
    String strNewName = null;
    Date dNewPasswordExpireDate = null;
    Date dNewCreationDate = null;
    String strNewLoginName = null;
    String strNewRacfUsersCode = null;
    Long dNewFailedAuthentifAttempts = null;
    String strNewPassword = null;
    Date dNewProgrammedDropDate = null;
    Long dNewUserId = null;
    Date dNewNextAuthentificationDate = null;
    result = (IGcxsUserResult) new GcxsUserResultDOMImpl();
    r = (IGcxsUserUpdateRequest) request;
    // Validation runs before a connection is borrowed, so a request missing mandatory fields
    // throws without touching the pool.
    r.validateMandatoryFields();
    // The locale is built from the request's language and country, and the standard ResourceBundle
    // candidate search maps language "es" with any country onto the _es class.
    bundle = ResourceBundle.getBundle(
      UserUpdateService.strBundleClassName,
      new Locale(request.getLanguage().getLanguageCode(), request.getCountry().getCountryCode())
    );

    String strAttributes = null;
    String strNameSpace = null;
    String strOrderBy = null;
    Vector vExistingUsers = null;
    strDatabaseProfile = DatabaseProfile.getInstance().getDatabaseProfile();
    // The same profile and class name must be passed to freeConnection when the connection is
    // returned.
    con = Pool.getInstance().getConnection(strDatabaseProfile, this.getClass().getName());
    try {

      // With auto-commit off, the uniqueness checks and the update form one transaction that only
      // becomes visible at the commit after the result is built.
      con.setAutoCommit(false);

      IGcxsUserUpdateRequest.GcxsUser gu = r.getGcxsUser();

      strNewName = gu.getName();
      dNewPasswordExpireDate = gu.getPasswordExpireDateTs();
      dNewCreationDate = gu.getCreationDate();
      strNewLoginName = gu.getLoginName();
      strNewRacfUsersCode = gu.getRacfUsersCode();
      dNewFailedAuthentifAttempts = gu.getFailedAuthentifAttempts();
      strNewPassword = gu.getPassword();
      dNewProgrammedDropDate = gu.getProgrammedDropDateTs();
      dNewUserId = gu.getUserId();
      dNewNextAuthentificationDate = gu.getNextAuthentificationDateTs();

      // The request's user id selects the record to overwrite, and it also excludes that record
      // from the uniqueness searches below.
      long lUserId = dNewUserId.longValue();
                                     //Try to find the entity that should be updated
      GcxsUser gxsUser = GcxsUser.read(con, lUserId);

      // A missing record aborts with code -11 before anything is written.
      if (null == gxsUser) {
                  throw new BusinessRuleException(bundle.getString("-11"), ERR_CODE_CANT_FIND_ENTITY);
      }

      // Stored values are trimmed for comparison, and new values are trimmed too, so a new login "
      // jdoe" against a stored "jdoe" counts as unchanged and skips the uniqueness search.
      String strTrimmedOldLoginName = (null == gxsUser.getLoginName()) ? null : gxsUser.getLoginName().trim();
      String strTrimmedOldRacfUsersCode = (null == gxsUser.getRacfUsersCode()) ? null : gxsUser.getRacfUsersCode().trim();
      String strSearchCriteria = null;

            //If the user code is going to be modified, it must stay unique
      if (strNewRacfUsersCode != null) {
        if (!strNewRacfUsersCode.trim().equals(strTrimmedOldRacfUsersCode)) {
          // The search matches the untrimmed new code and excludes the user itself by id. For
          // example, user 42 with new code AB'C gives RACF_USERS_CODE ='AB''C' AND USER_ID <> 42.
          strSearchCriteria = "RACF_USERS_CODE ='" + quoteLiteral(strNewRacfUsersCode) + "'" + " AND USER_ID <> " +
              lUserId;

          vExistingUsers = GcxsUser.search(con, strSearchCriteria, null);

          // Any other user already holding the code aborts with -12.
          if ( (null != vExistingUsers) && (vExistingUsers.size() > 0)) {
            throw new BusinessRuleException(bundle.getString("-12"), ERR_CODE_UNIQUE_USER_CODE);
          }

          // search if the user is assigned to a organization
          // if yes then don't allow these user to be modified

          strSearchCriteria = "RACF_USERS_CODE ='" + quoteLiteral(strTrimmedOldRacfUsersCode) + "'";
          // This check runs only when the code really changes; shadow rows under the old code make
          // the change fail with -14.
          Vector vUsersShadow = GcxsUsersShadow.search(con, strSearchCriteria, null);
          if (null != vUsersShadow && vUsersShadow.size() > 0) {
            throw new BusinessRuleException(bundle.getString("-14"), ERR_CODE_USER_IN_ORGANIZATION);
          }
        }
      }

            //If the login is going to be modified, it must stay unique
      if (strNewLoginName != null) {
        // A null login skips the uniqueness check, but the column is still cleared further down.
        if (!strNewLoginName.trim().equals(strTrimmedOldLoginName)) {
          strSearchCriteria = "LOGIN_NAME ='" + quoteLiteral(strNewLoginName) + "'" + " AND USER_ID <> " + lUserId;

          vExistingUsers = GcxsUser.search(con, strSearchCriteria, null);

          if ( (null != vExistingUsers) && (vExistingUsers.size() > 0)) {
            throw new BusinessRuleException(bundle.getString("-13"), ERR_CODE_UNIQUE_LOGIN);
          }
        }

      }

      // Audit columns record the current time, the calling user's id as text and this class name,
      // whatever the request contains.
      gxsUser.setUpdateDate(new java.sql.Date(new Date().getTime()));

      gxsUser.setUpdateUser(request.getUser().getId() + "");

      gxsUser.setUpdateProgram(this.getClass().getName());

      // Each field below is replaced and never merged: a null in the request clears the stored
      // column. A request that omits the password therefore erases it, so callers must send the
      // full record.
      if (null == strNewName) {
        gxsUser.setNullName();
      }
      else {
        gxsUser.setName(strNewName);
      }

      if (null == dNewPasswordExpireDate) {
        gxsUser.setNullPasswordExpireDateTs();
      }
      else {
        // Date values become Timestamps with the same millisecond value, so the time of day is
        // kept.
        gxsUser.setPasswordExpireDateTs(new Timestamp(dNewPasswordExpireDate.getTime()));
      }

      if (null == dNewCreationDate) {
        gxsUser.setNullCreationDate();
      }
      else {
        gxsUser.setCreationDate(new java.sql.Date(dNewCreationDate.getTime()));
      }

      if (null == strNewLoginName) {
        gxsUser.setNullLoginName();
      }
      else {
        gxsUser.setLoginName(strNewLoginName);
      }

      if (null == strNewRacfUsersCode) {
        gxsUser.setNullRacfUsersCode();
      }
      else {
        gxsUser.setRacfUsersCode(strNewRacfUsersCode);
      }

      if (null == dNewFailedAuthentifAttempts) {
        gxsUser.setNullFailedAuthentifAttempts();
      }
      else {
        gxsUser.setFailedAuthentifAttempts(dNewFailedAuthentifAttempts);
      }

      if (null == strNewPassword) {
        gxsUser.setNullPassword();
      }
      else {
        gxsUser.setPassword(strNewPassword);
      }

      if (null == dNewProgrammedDropDate) {
        gxsUser.setNullProgrammedDropDateTs();
      }
      else {
        gxsUser.setProgrammedDropDateTs(new Timestamp(dNewProgrammedDropDate.getTime()));
      }

      // The record was read with this same id, so this branch writes back the value it already
      // holds.
      if (null == dNewUserId) {
        gxsUser.setNullUserId();
      }
      else {
        gxsUser.setUserId(dNewUserId.longValue());
      }

      if (null == dNewNextAuthentificationDate) {
        gxsUser.setNullNextAuthentificationDateTs();
      }
      else {
        gxsUser.setNextAuthentificationDateTs( (new Timestamp(dNewNextAuthentificationDate.getTime())));
      }

      // The update runs only after every check has passed, so a BusinessRuleException leaves the
      // row untouched.
      gxsUser.update(con);

      IGcxsUserResult.GcxsUser rgu = null;
      rgu = new IGcxsUserResult.GcxsUser();

      // Only the user id is returned; callers needing other fields must read the user again.
      rgu.setUserId(new Long(gxsUser.getUserId()));

      result.addGcxsUser(rgu);

      con.commit();
    }
    catch (SQLException e) {
      // SQL failures are logged, rolled back and rethrown unchanged to the servlet layer.
      Log.getInstance().error(e.toString());
      con.rollback();
      throw e;
    }
    finally {
      try {
        // After a successful commit this rollback has nothing left to undo; after a
        // BusinessRuleException it discards the open transaction. The inner finally frees the
        // connection even if the rollback throws.
        con.rollback();
      }
      finally {
        Pool.getInstance().freeConnection(strDatabaseProfile, this.getClass().getName(), con);
      }
    }

    return result;
  }

  // Doubles single quotes so the value can be embedded in a quoted SQL literal
  private static String quoteLiteral(String strValue) {
    // Doubling each quote keeps the value inside its literal, so O'Neil becomes O''Neil; null is
    // returned unchanged.
    return (null == strValue) ? null : strValue.replace("'", "''");
  }
}
