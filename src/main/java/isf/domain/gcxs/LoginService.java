/*
 * Handles a login request: it checks the supplied login and password through SecurityAgent, loads
 * the user's shadow record, and fills a LoginResultDOMImpl with the user, profile and session ids.
 * After authentication there are three outcomes. Expired credentials and users with several
 * profiles both get a temporal session with profile id -1, and the several-profiles case also
 * lists the selectable profiles. A user with exactly one profile gets a regular session bound to
 * that profile id. One pooled connection is taken at the start and is rolled back and returned in
 * the finally block, while authentication and lookup failures are audited or logged and rethrown
 * as BusinessRuleException with a LoginServiceBundle_ErrorCodes value and a localized message.
 */
package isf.domain.gcxs;

import isf.db.Pool;
import isf.persistence.gcxs.GcxsSystemProfile;
import isf.persistence.gcxs.GcxsSystemProfileHelper;
import isf.persistence.gcxs.GcxsSystemsUser;
import isf.persistence.gcxs.GcxsUsersShadow;
import isf.persistence.gcxs.GcxsUsersShadowHelper;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.Method;
import isf.servlets.Profile;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.Session;
import isf.servlets.User;
import isf.servlets.gcxs.ILoginRequest;
import isf.servlets.gcxs.ILoginResult;
import isf.servlets.gcxs.LoginResultDOMImpl;
import isf.util.StringHelper;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

public class LoginService implements Service
{
  /**
   * Base name passed to ResourceBundle.getBundle; the locale suffix added by the lookup selects a
   * class such as LoginServiceBundle_en or LoginServiceBundle_es.
   */
  private static final String BUNDLE_CLASS_NAME =
    "isf.domain.gcxs.LoginServiceBundle";

  /**
   * The request is cast to ILoginRequest without a check, and the cast runs before the connection
   * is taken, so a request of another type fails with ClassCastException and no connection is
   * held.
   */
  public Result execute(Request req)
    throws BusinessRuleException, InvalidRequest, InvalidUserException,
           SecurityManagementException, Exception
  {
    ResourceBundle resourceBundle   = null;
    ILoginRequest  request          = (ILoginRequest) req;
    String         strIPAddress     = null;
    long           lOrganizationId  = 0L;
    String         strLoginUserCode = null;
    String         strLoginPassword = null;
    String         strLoginOrganizationCode = null;
    String         strLoginSystemCode       = null;
    String         strUsersCode             = null;
    String         strPassword              = null;
    String         strOrganizationCode      = null;
    GrantedSession grantedSession           = null;
    LoginResultDOMImpl result               = new LoginResultDOMImpl();
    boolean        bExpiredCredentials      = false;
    Session        session                  = null;

    // Taken before the try so that the finally block can roll it back and return it to the pool
    // under the same database profile and tag string.
    Connection dbConnection = Pool.getInstance().getConnection(
      DatabaseProfile.getInstance().getDatabaseProfile(),
      "LoginService.execute"
    );

    try
    {
      strIPAddress = request.getIPAddress();

      // Load Services Response resource bundle.
      final String strCountryCode  = request.getCountry().getCountryCode();
      final String strLanguageCode = request.getLanguage().getLanguageCode();
      // The locale is built from the request's language and country, so the error messages thrown
      // below come from the matching bundle class; the catch blocks read their texts from this
      // bundle.
      resourceBundle = ResourceBundle.getBundle(
        BUNDLE_CLASS_NAME,
        new Locale(strLanguageCode, strCountryCode)
      );

      ILoginRequest.Credentials credentials = request.getCredentials();
      strLoginUserCode = credentials.getLogin();
      strLoginPassword = credentials.getPassword();

      // Expired credentials are not treated as a failure here: they are audited, the user code is
      // taken from the exception, and login continues with bExpiredCredentials set so that only a
      // temporal session is created. Invalid or blocked credentials propagate to the outer catch
      // blocks.
      try
      {
        strUsersCode =
          SecurityAgent.getInstance().checkCredentials(
            strLoginUserCode, strLoginPassword);
      }
      catch (IAuthenticationProvider.ExpiredCredencialsException e)
      {
        AuditorProvider.getInstance().notifyExpiredCredentials(
          Organization.getInstance().getOrganizationCode(),
          RepresentedSystem.getInstance().getRepresentedSystemCode(),
          e.getUsersCode());

        strUsersCode = e.getUsersCode();
        bExpiredCredentials = true;
      }

      // Looks up the user's shadow row within this organization; an unknown user code raises
      // GcxsUsersShadowHelper.UnknownUserException, which is reported below as USER_NOT_FOUND.
      GcxsUsersShadow usersShadow = GcxsUsersShadowHelper.getUserShadow(
          dbConnection, Organization.getInstance().getOrganizationId(),
          strUsersCode);

      // Get user info and put in result object.
      final long lUserId =
        usersShadow.getUserId();

      String usrName = null;
      // The display name comes from the shadow row when it has one; otherwise the authentication
      // provider is asked for it by user code.
      if (usersShadow.isNullName())
      {
        usrName = AuthenticationProvider.getInstance().getUsersName(strUsersCode);
      }
      else
      {
        usrName = usersShadow.getName();
      }

      User             user              = new User();
      user.setId(lUserId);
      user.setName(usrName);

      result.setUserName(usrName);
      result.setUser(user);
      result.setMethod(new Method("login"));
      // The user id is also sent as a decimal string, so an id of 42 becomes "42".
      result.setUserId("" + lUserId);

      // Expired credentials skip the profile lookup entirely; the result gets the
      // expired-credentials marker and a profile whose id is -1.
      if (bExpiredCredentials)
      {
        // Create a "temporal" new session if credentials expired.
        grantedSession = SecurityAgent.getInstance().createTemporalNewSession(
            lUserId, request.getIPAddress());

        final Profile p = new isf.servlets.Profile();
        p.setId(-1);
        result.setProfile(p);
        result.setExpiredCredentials("");
      }
      else
      {
        // Read the users profiles codes for this system.
        List usersProfiles = ProfileProvider.getInstance().getUsersProfilesInSystem(
          strUsersCode,
          RepresentedSystem.getInstance().getRepresentedSystemCode(),
          Organization.getInstance().getOrganizationCode());

        long   xprofileId = -1;

        // A null or empty profile list ends the login: a warning is logged and USER_NOT_COMPLETE
        // is thrown with $(0) replaced by the login as typed. For login abc, the English text
        // becomes "User abc does not have any valid profile in this system."
        if (
          usersProfiles == null ||
          usersProfiles != null && usersProfiles.size() == 0
        )
        {
          Log.getInstance().warning(
              " User " + strUsersCode.trim() + " does not have any profile for " +
              "system " +
              RepresentedSystem.getInstance().getRepresentedSystemCode() +
              " of organization " +
              Organization.getInstance().getOrganizationCode() + "."
            );

          String message =
            StringHelper.replaceString(
                resourceBundle.getString(
                Integer.toString(LoginServiceBundle_ErrorCodes.USER_NOT_COMPLETE)),
                "$(0)", strLoginUserCode);

                throw new BusinessRuleException(message, LoginServiceBundle_ErrorCodes.USER_NOT_COMPLETE);
        }
        else if (usersProfiles.size() != 1)
          {
            // Create a "temporal" new session, user can change profile.
            grantedSession = SecurityAgent.getInstance().createTemporalNewSession
                              (lUserId, request.getIPAddress());
            // Two or more profiles reach this branch: no profile is bound yet, so the result
            // carries profile id -1 and the list of selectable profiles built below.
            final Profile profile = new Profile();
            profile.setId(-1);
            result.setProfile(profile);

            ILoginResult.MultipleProfiles p = null;
            ILoginResult.MultipleProfiles.Profile prof = null;
            GcxsSystemProfile aSystemProfile = null;
            Vector vGcxsSystemProfile = null;
            String strProfileCode = null;

            p = new ILoginResult.MultipleProfiles();

            String strLastProfileCode = null;
            Long longLastProfileId = null;
            // The last profile id stored for this user and system, if any, is kept so that the
            // matching entry can be marked as the last one used.
            GcxsSystemsUser aGcxsSystemsUser = GcxsSystemsUser.read(
              dbConnection, RepresentedSystem.getInstance().getRepresentedSystemId(), lUserId);
            if (aGcxsSystemsUser.isNullLastProfileId())
              longLastProfileId = null;
            else
              longLastProfileId = new Long(aGcxsSystemsUser.getLastProfileId());

            for (Iterator profileCodeIter = usersProfiles.iterator(); profileCodeIter.hasNext(); )
            {
              strProfileCode = (String) profileCodeIter.next();
              // Each code is looked up in this system's profile table, with single quotes doubled
              // inside the SQL literal, so code O'X is searched as 'O''X'. Codes with no row are
              // logged and left out of the list, and only the first matching row is used.
              vGcxsSystemProfile = GcxsSystemProfile.search(
                dbConnection,
                "SYSTEM_ID = " +  RepresentedSystem.getInstance().getRepresentedSystemId() +
                " AND PROFILE_CODE = '" + strProfileCode.trim().replace("'", "''") + "'", null);
              if (vGcxsSystemProfile == null || vGcxsSystemProfile.size() == 0)
                Log.getInstance().warning(
                  " Unknown profile code : " + strProfileCode.trim() + " for system " +
                  RepresentedSystem.getInstance().getRepresentedSystemCode() +
                  " of organization " +
                  Organization.getInstance().getOrganizationCode() + ".");
              else
              {
                aSystemProfile = (GcxsSystemProfile)vGcxsSystemProfile.get(0);
                prof = new ILoginResult.MultipleProfiles.Profile();
                prof.setCode(aSystemProfile.getProfileCode());
                prof.setName(aSystemProfile.getProfileName());
                p.addProfile(prof);
                prof = null;
                // Example: with a last profile id of 7 and listed profiles with ids 5 and 7, the
                // code of the id-7 profile is passed to setLast; if no listed profile has that id,
                // setLast is never called.
                if (
                  longLastProfileId != null &&
                  longLastProfileId.longValue() == aSystemProfile.getProfileId()
                )
                  strLastProfileCode = aSystemProfile.getProfileCode();
              }
            } // for

            if (strLastProfileCode != null)
              p.setLast(strLastProfileCode);

            result.setMultipleProfiles(p);
          }
          else
          {
            // Determine the proper profile
            final long profileId  =
              GcxsSystemProfileHelper.getProfileId(
                                      dbConnection,
                                      RepresentedSystem.getInstance().getRepresentedSystemId(),
                                      (String) usersProfiles.get(0));

            // Exactly one profile: its code is resolved to an id within this system, the id is
            // written to both the profile and the xprofile fields, and a regular session bound to
            // it is created through createNewSession.
            final Profile profile = new Profile();
            profile.setId(profileId);
            result.setProfile(profile);
            result.setXprofileId(profileId);

            grantedSession = SecurityAgent.getInstance().createNewSession(lUserId, profileId, request.getIPAddress());
          }
      }

      // Return the session ids to the client.
      result.setSessionId(grantedSession.getSessionId());
      // Every branch that reaches this point has set grantedSession; the same session and
      // authority ids are written to both the plain fields and the x-prefixed fields.
      result.setSessionAuthorityId(grantedSession.getSessionAuthorityId());

      result.setXsessionId(grantedSession.getSessionId());
      result.setXauthorityId(grantedSession.getSessionAuthorityId());

      // Signon sucessful.

      dbConnection.rollback();

    }
    catch (IAuthenticationProvider.InvalidUserCredentialsException e)
    {
      // Invalid credentials are audited with the organization, system, login, password and IP
      // address before the localized INVALID_PASSWORD message is thrown.
      AuditorProvider.getInstance().notifyInvalidCredentials(
        Organization.getInstance().getOrganizationCode(),
        RepresentedSystem.getInstance().getRepresentedSystemCode(),
        strLoginUserCode,
        strLoginPassword,
        strIPAddress);

      String strMessage = resourceBundle.getString(
          Integer.toString(LoginServiceBundle_ErrorCodes.INVALID_PASSWORD));
      throw new BusinessRuleException(strMessage,
                                      LoginServiceBundle_ErrorCodes.INVALID_PASSWORD);
    }
    catch (IAuthenticationProvider.UserLoginCapabilityTemporaryBloquedException e)
    {
      // A temporarily blocked account is audited by user code and reported as
      // BLOCKED_LOGGING_CAPABILITY.
      AuditorProvider.getInstance().notifyAccessWhenAccountBlocked(
        Organization.getInstance().getOrganizationCode(),
        RepresentedSystem.getInstance().getRepresentedSystemCode(),
        e.getUsersCode());

      String strMessage = resourceBundle.getString(
          Integer.toString(LoginServiceBundle_ErrorCodes.BLOCKED_LOGGING_CAPABILITY));
      throw new BusinessRuleException(strMessage,
                                      LoginServiceBundle_ErrorCodes.
                                      BLOCKED_LOGGING_CAPABILITY);
    }
    catch (GcxsUsersShadowHelper.UnknownUserException e)
    {
      // The unknown-user case from the shadow lookup and the one from the session authority both
      // log the same warning and give USER_NOT_FOUND, whose text is the same as INVALID_PASSWORD
      // in both bundles.
      Log.getInstance().warning(
            " Unknown user code : " + strUsersCode.trim() + " for system " +
            RepresentedSystem.getInstance().getRepresentedSystemCode() +
            " of organization " +
            Organization.getInstance().getOrganizationCode() + "."
          );

      String strMessage = resourceBundle.getString(
          Integer.toString(LoginServiceBundle_ErrorCodes.USER_NOT_FOUND));
      throw new BusinessRuleException(strMessage,
                                      LoginServiceBundle_ErrorCodes.USER_NOT_FOUND);
    }
    catch (SessionAuthorityException.UnknownUserException e)
    {
      // Same handling as the shadow-lookup case above, here for an unknown user raised while the
      // session is created.
      Log.getInstance().warning(
            " Unknown user code : " + strUsersCode.trim() + " for system " +
            RepresentedSystem.getInstance().getRepresentedSystemCode() +
            " of organization " +
            Organization.getInstance().getOrganizationCode() + "."
          );

      String strMessage = resourceBundle.getString(
          Integer.toString(LoginServiceBundle_ErrorCodes.USER_NOT_FOUND));
      throw new BusinessRuleException(strMessage,
                                      LoginServiceBundle_ErrorCodes.USER_NOT_FOUND);
    }
    catch (SessionAuthorityNotFoundException e)
    {
      // Raised when no session authority is available; it is reported as
      // SECURITY_SYSTEM_NOT_FOUND.
      Log.getInstance().warning(
            " No security sistem available " +
            " for system " +
            RepresentedSystem.getInstance().getRepresentedSystemCode() +
            " of organization " +
            Organization.getInstance().getOrganizationCode() + "."
          );

      String strMessage = resourceBundle.getString(
          Integer.toString(LoginServiceBundle_ErrorCodes.SECURITY_SYSTEM_NOT_FOUND));
      throw new BusinessRuleException(strMessage,
                                      LoginServiceBundle_ErrorCodes.
                                      SECURITY_SYSTEM_NOT_FOUND);
    }
    finally
    {
      // Runs on success and on failure: any open transaction is rolled back, a rollback error is
      // swallowed so the connection is still freed, and the connection goes back to the pool.
      try {dbConnection.rollback();} catch (SQLException sqlException) {}
      Pool.getInstance().freeConnection(
        DatabaseProfile.getInstance().getDatabaseProfile(),
        "LoginService.execute",
        dbConnection
      );
    }
    return result;
  }
}
