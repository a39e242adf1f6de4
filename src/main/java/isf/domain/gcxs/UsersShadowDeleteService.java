/*
 * Deletes the user shadow entries named in the request, each identified by RACF code and
 * organization id, inside one transaction. For each matched shadow the cascade runs inward to
 * outward: for every system the user is authorized on and every profile assigned there, it ends
 * active sessions, deletes the UI configuration and the profile assignment, then the system
 * authorization, and finally the shadow row. Entries that match no shadow are skipped silently,
 * and an entry belonging to the calling user is kept and recorded as a warning. After the commit,
 * deleted user ids and collected warnings go into the result.
 */
package isf.domain.gcxs;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcxs.GcxsActiveSessions;
import isf.persistence.gcxs.GcxsSystem;
import isf.persistence.gcxs.GcxsSystemProfile;
import isf.persistence.gcxs.GcxsSystemUsersProfile;
import isf.persistence.gcxs.GcxsSystemsUser;
import isf.persistence.gcxs.GcxsUsersShadow;
import isf.persistence.gcxs.GcxsUsersUiConfiguration;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Profile;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.Session;
import isf.servlets.gcxs.GcxsUsersShadowResultDOMImpl;
import isf.servlets.gcxs.IGcxsUsersShadowDeleteRequest;
import isf.servlets.gcxs.IGcxsUsersShadowResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * GCXS User Delete Service
 */
public class UsersShadowDeleteService implements Service {
  /**
   * Bundle name
   */
  protected static final String strBundleClassName = "isf.domain.gcxs.UsersShadowDeleteServiceBundle";

  /**
   * Holds one skipped request entry with its warning code and localized reason until the warnings
   * are added to the result after the commit; -1 marks an unset id.
   */
  private static class UnresolvedEntity {
    public String strUsersCode = null;
    public long lOrganizationId = -1;
    public long lWarningId = -1;
    public String strReason = null;
  }

  // all warnings ids (for messages) are declared here
  public static final int ERR_CANT_FIND_ENTITY = -11;
  /**
   * Codes double as bundle keys, so ERR_CANT_DELETE_CALLING_USER (-12) is described by the text
   * under "-12".
   */
  public static final int ERR_CANT_DELETE_CALLING_USER = -12;

  /**
   * Executed when the Servlet gets a request for this service.
   *
   * @param request The request Object.
   * @return the result holding the deleted users and the warnings
   *
   * @exception java.sql.SQLException Relational error
   * @exception isf.servlets.InvalidRequest Invalid request message
   * @exception isf.servlets.InvalidResult Invalid result message
   * @exception isf.persistence.GcgcCorruptedRegisterException Corrupted register
   * @exception MissingMandatoryFieldException Missing mandatory field in the request
   * @exception InvalidValueFormatException Wrong value format in the request
   */
  public Result execute(Request request)
      throws java.sql.SQLException, InvalidRequest, InvalidResult,
             GcgcCorruptedRegisterException, MissingMandatoryFieldException, InvalidValueFormatException {
    Vector vToDelete = null;
    Vector vSearch = null;
    GcxsUsersShadow gxsUsersShadow = null;
    IGcxsUsersShadowResult result = null;
    IGcxsUsersShadowDeleteRequest r = null;
    ResourceBundle bundle = null;
    Connection con = null;
    String strDatabaseProfile = null;
    List lstUnresolvedEntities = null;
    result = (IGcxsUsersShadowResult) new GcxsUsersShadowResultDOMImpl();
    r = (IGcxsUsersShadowDeleteRequest) request;
    // Validation runs before any connection is borrowed, so a malformed request never reaches the
    // pool.
    r.validateMandatoryFields();
    bundle = ResourceBundle.getBundle(
      UsersShadowDeleteService.strBundleClassName,
      new Locale(request.getLanguage().getLanguageCode(), request.getCountry().getCountryCode())
    );

    long lCurrentUserId = -1;
    String strAttributes = null;
    String strNameSpace = null;
    String strOrderBy = null;

    strDatabaseProfile = DatabaseProfile.getInstance().getDatabaseProfile();
    // The calling user's id is compared with each shadow's user id to block self-deletion.
    lCurrentUserId = request.getUser().getId();
    lstUnresolvedEntities = new ArrayList(); // initialize the warnings set
    con = Pool.getInstance().getConnection(strDatabaseProfile, this.getClass().getName());
    try {
      con.setAutoCommit(false);

      IGcxsUsersShadowDeleteRequest.GcxsUsersShadow[] aDeleted = null;

      int i = 0;
      int iGcxsUsersShadowCount = 0;
      iGcxsUsersShadowCount = r.getGcxsUsersShadowCount();
      // Entries are handled in request order within one transaction, so an SQLException on a later
      // entry also undoes deletions already done for earlier ones.
      for (i = 0; i < iGcxsUsersShadowCount; i++) {
        IGcxsUsersShadowDeleteRequest.GcxsUsersShadow gu = null;

        gu = r.getGcxsUsersShadow(i);
        String strRacfUsersCode = gu.getRacfUsersCode();
        long lOrganizationId = gu.getOrganizationId();

        // For example, code AB'C in organization 7 gives RACF_USERS_CODE='AB''C' AND
        // ORGANIZATION_ID=7.
        String strSearchCriteria =
            "RACF_USERS_CODE='" + quoteLiteral(strRacfUsersCode) +
            "' AND ORGANIZATION_ID=" + lOrganizationId;

        vSearch = GcxsUsersShadow.search(con, strSearchCriteria, null);

        // Reset on each pass so a shadow found for an earlier entry is never reused for this one.
        gxsUsersShadow = null;
        if (null != vSearch) {
          if ( (vSearch.size() > 0)) {
            // Only the first match is used; any further rows with the same code and organization
            // are left in place.
            gxsUsersShadow = (GcxsUsersShadow) vSearch.get(0);

          } // end if
        } // end if

        // A missing shadow adds nothing to the result and records no warning.
        if (null == gxsUsersShadow) {
                         /* gcxsUsersShadow == null, record to burn could not be found */
        } // end if
        else {
                      /* gcxsUsersShadow != null, record to burn could be found */

                      // the user cannot delete his/her own data
          if (lCurrentUserId == gxsUsersShadow.getUserId()) {
            // The calling user's own entry is left intact and reported with code -12 and the
            // localized reason.
            String strReason = bundle.getString("-12");
            UnresolvedEntity ue = new UnresolvedEntity();
            ue.lOrganizationId = lOrganizationId;
            ue.strUsersCode = strRacfUsersCode;
            ue.lWarningId = ERR_CANT_DELETE_CALLING_USER;
            ue.strReason = strReason;
            lstUnresolvedEntities.add(ue);
          } // end if
          else {
                           // get all systems the user is allowed
            long lUserId = gxsUsersShadow.getUserId();

            long lSystemId = -1;
            String strOldSearchCriteria = null;
            Vector vOldSearch = null;
            // Every system authorization of the user is removed, not only those tied to the
            // requested organization.
            strOldSearchCriteria = "USER_ID=" + lUserId; // get all users authorized systems
            GcxsSystemUsersProfile aSystemUserProfileToDelete = null;
            GcxsSystemsUser gxsSystemsUser = null;
            vOldSearch = GcxsSystemsUser.search(con, strOldSearchCriteria, null);
            if (null != vOldSearch && vOldSearch.size() > 0) {
              Enumeration enumSystemsUser = vOldSearch.elements();
              while (enumSystemsUser.hasMoreElements()) { // delete all authorized systems
                gxsSystemsUser = (GcxsSystemsUser) enumSystemsUser.nextElement();

                lSystemId = gxsSystemsUser.getSystemId();
                // The system is read for its code, which is part of the UI configuration key
                // below.
                GcxsSystem gxsSystem = GcxsSystem.read(con, lSystemId);

                // get all system profiles, for a specific system, assigned to current user
                strOldSearchCriteria = "USER_ID=" + lUserId + " AND SYSTEM_ID=" + lSystemId;
                // Reassigning vOldSearch here does not disturb the outer loop, because that
                // Enumeration still walks the Vector it was created from.
                vOldSearch = GcxsSystemUsersProfile.search(con, strOldSearchCriteria, null);
                if (null != vOldSearch && vOldSearch.size() > 0) {
                  Enumeration enumSystemUserProfiles = vOldSearch.elements();
                  while (enumSystemUserProfiles.hasMoreElements()) { // delete all system profiles assigned to the user
                                     // destroy all active sessions, if it exists, for this profile
                    aSystemUserProfileToDelete = (GcxsSystemUsersProfile)
                        enumSystemUserProfiles.nextElement();
                    strOldSearchCriteria =
                        "USER_ID=" + lUserId + " AND PROFILE_ID=" +
                        aSystemUserProfileToDelete.getProfileId() + " AND SYSTEM_ID=" +
                        aSystemUserProfileToDelete.getSystemId();

                    // Sessions are matched on user, profile and system, so each profile assignment
                    // only ends its own sessions.
                    Vector vOldActiveSessions = GcxsActiveSessions.search(con, strOldSearchCriteria, null);
                    if (null != vOldActiveSessions && vOldActiveSessions.size() > 0) { // if there is at least one active session
                      Enumeration enumActiveSessions = vOldActiveSessions.elements();
                      while (enumActiveSessions.hasMoreElements()) {
                        GcxsActiveSessions gxsActiveSessions = (GcxsActiveSessions)
                            enumActiveSessions.nextElement();
                        // Sessions on the represented system are ended through SecurityAgent with
                        // a Session built from the profile, session id and authority id. Sessions
                        // on other systems only have their row deleted.
                        if (gxsActiveSessions.getSystemId() == RepresentedSystem.getInstance().getRepresentedSystemId()) {
                          Session session = null;
                          String strSessionContainer = null;
                          Profile profile = new Profile();
                          profile.setId(gxsActiveSessions.getProfileId());
                          session = new Session(
                              null, null, null, profile, null, gxsActiveSessions.getSessionId(),
                              gxsActiveSessions.getAuthorityId(), null
                          );
                          SecurityAgent.getInstance().cancelSession(session);
                          session = null;
                          strSessionContainer = null;
                        }
                        else {
                          gxsActiveSessions.delete(con);
                        }
                        gxsActiveSessions = null;
                      }
                      enumActiveSessions = null;
                      vOldActiveSessions = null;
                    }

                    // delete the UI configuration of the current system profile
                    GcxsSystemProfile gxsSystemProfile =
                         GcxsSystemProfile.read(con, aSystemUserProfileToDelete.getProfileId());
                    // The UI configuration key uses the current organization's code from the
                    // Organization singleton, not the organization id in the request; a null read
                    // means there is nothing to delete.
                    GcxsUsersUiConfiguration gxsUsersUiConfToDelete =
                        GcxsUsersUiConfiguration.read(
                            con, gxsUsersShadow.getRacfUsersCode(),
                            gxsSystem.getSystemCode(),
                            gxsSystemProfile.getProfileCode(),
                            Organization.getInstance().getOrganizationCode());
                    if (null != gxsUsersUiConfToDelete) {
                                 // clean system user profile configuration
                      gxsUsersUiConfToDelete.delete(con);
                      gxsUsersUiConfToDelete = null;
                    }
                    gxsSystemProfile = null;
                    // The profile assignment is deleted only after its sessions and UI
                    // configuration.
                    aSystemUserProfileToDelete.delete(con);
                    aSystemUserProfileToDelete = null;
                  }
                  enumSystemUserProfiles = null;
                  vOldSearch = null;
                }
                // The system authorization goes only after all of its profile assignments are
                // gone.
                gxsSystemsUser.delete(con); // delete current authorized system for the user
                lSystemId = -1;
                gxsSystemsUser = null;
              }
              enumSystemsUser = null;
              vOldSearch = null;
            }

            // The shadow row is deleted last, once none of its dependent rows remain.
            gxsUsersShadow.delete(con);

            IGcxsUsersShadowResult.GcxsUsersShadow ngu = null;
            ngu = new IGcxsUsersShadowResult.GcxsUsersShadow();

            // Only the deleted user's id is reported for each removed entry.
            ngu.setUserId(new Long(gxsUsersShadow.getUserId()));

            result.addGcxsUsersShadow(ngu);
            gxsUsersShadow = null;
          } // end else, destroy
        } // end else, destroy
      } // end for loop

      // The commit happens before the warnings are built, because warnings need no database work
      // and skipped entries never block the others.
      con.commit();

      // have warnings been added to the result set?
      if (lstUnresolvedEntities.size() > 0) {
        IGcxsUsersShadowResult.Warnings warnings = new IGcxsUsersShadowResult.Warnings();

        IGcxsUsersShadowResult.Warnings.Warning warning = null;
        Iterator itr = lstUnresolvedEntities.iterator();
        while (itr.hasNext()) {
          UnresolvedEntity ue = (UnresolvedEntity)itr.next();
          warning = new IGcxsUsersShadowResult.Warnings.Warning();
          warning.setRacfUsersCode(ue.strUsersCode);
          warning.setOrganizationId(ue.lOrganizationId);
          warning.setWarningId(ue.lWarningId);
          warning.setDescription(ue.strReason);
          // add current global warning
          warnings.addWarning(warning);
          ue = null;
          warning = null;
        } // end while
        itr = null;
        result.setWarnings(warnings); // add warnings to result
        warnings = null;
      }
    }
    catch (SQLException e) {
      // SQL failures are logged, rolled back and rethrown, which discards every deletion made for
      // earlier entries.
      Log.getInstance().error(e.toString());
      con.rollback();
      throw e;
    }
    finally {
      try {
        // After a commit this rollback finds nothing to undo, and its SQLException is only logged
        // so that freeing the connection still happens.
        con.rollback();
      }
      catch (SQLException ex) {
        Log.getInstance().error(ex.toString());
      }
      Pool.getInstance().freeConnection(strDatabaseProfile, this.getClass().getName(), con);
    }

    return result;
  }

  // Doubles single quotes so the value can be embedded in a quoted SQL literal
  private static String quoteLiteral(String strValue) {
    // Quotes are doubled so the code stays inside its SQL literal, for example O'Neil becomes
    // O''Neil; null passes through unchanged.
    return (null == strValue) ? null : strValue.replace("'", "''");
  }
}
