/*
 * Lists the profiles the requesting user has in the represented system. The user's code is
 * resolved and ProfileProvider is asked for its profile codes. With none, a BusinessRuleException
 * -11 is thrown with the code inserted into the message. With exactly one, the result carries only
 * the user and the method. With several, each code is looked up in the system's profile table;
 * known profiles are added with code and name, and the one whose id equals the stored last profile
 * id is marked last. Nothing is written: the connection is rolled back and freed in finally.
 */
package isf.domain.gcxs;

import isf.db.Pool;
import isf.persistence.gcxs.GcxsSystemProfile;
import isf.persistence.gcxs.GcxsSystemsUser;
import isf.persistence.gcxs.GcxsUsersShadowHelper;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.Method;
import isf.servlets.Profile;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.User;
import isf.servlets.gcxs.GetUsersProfilesResultDOMImpl;
import isf.servlets.gcxs.IGetUsersProfilesResult;
import isf.util.StringHelper;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/** Service that returns the profiles a user has in the represented system.
 */
public class GetUsersProfilesService implements Service {

//-------------------------- MESSAGES -----------------------------------------
  private static final String BUNDLE_CLASS_NAME = "isf.domain.gcxs.GetUsersProfilesServiceBundle";
//-------------------------- ERROR CODES --------------------------------------
  public static final int USER_NOT_COMPLETE = -11;


  /**
   * Executes the service.
   * @param req - the request to process.
   * @return a result with the user, the method and, when the user has more
   * than one profile, the list of profiles and the last one used.
   */
  public Result execute(Request req) throws BusinessRuleException, InvalidRequest, InvalidUserException, SecurityManagementException, Exception {
    GetUsersProfilesResultDOMImpl result = new GetUsersProfilesResultDOMImpl();

    List profileCodes = null;
    long systemId = 0;
    List roleCodes = null;
    String version = null;
    Method method = null;
    Profile profile = null;

    // The same database profile and tag string are passed to freeConnection in the finally block.
    Connection con=Pool.getInstance().getConnection(DatabaseProfile.getInstance().getDatabaseProfile(),"UpdateExpiredCredentialsService.execute");
    try {
      String country = req.getCountry().getCountryCode();
      String language = req.getLanguage().getLanguageCode();
      String organization = Organization.getInstance().getOrganizationCode();
      String system = RepresentedSystem.getInstance().getRepresentedSystemCode();

      ResourceBundle BUNDLE = null;
      BUNDLE = ResourceBundle.getBundle(
            BUNDLE_CLASS_NAME,
          new Locale(language, country));

      User user = req.getUser();
      List userProfiles = null;
      long userId = user.getId();
      // An UnknownUserException from this lookup is not caught here and propagates to the caller.
      String usersCode = GcxsUsersShadowHelper.getUsersCode(con, userId);
      profile = req.getProfile();
      result.setUser(user);
      method = new Method("getUsersProfiles");
      result.setMethod(method);
      userProfiles = ProfileProvider.getInstance().getUsersProfilesInSystem(usersCode, RepresentedSystem.getInstance().getRepresentedSystemCode(), Organization.getInstance().getOrganizationCode());
      GcxsSystemProfile gcxsSystemProfile = null;
      IGetUsersProfilesResult.MultipleProfiles.Profile aProfile = null;
      IGetUsersProfilesResult.MultipleProfiles multipleProfiles = null;
      int profileNumber = -1;
      // For users code ABC in English, the message becomes "User ABC does not have any profile in
      // this system."
      if (userProfiles == null || (userProfiles != null && userProfiles.size() == 0)) {
        Log.getInstance().warning(" User " + usersCode.trim() + " does not have any profile for system " + RepresentedSystem.getInstance().
                                                      getRepresentedSystemCode() + " of organization " + Organization.getInstance().
                                                      getOrganizationCode() + ".");
        String strMessage = StringHelper.replaceString(BUNDLE.getString(Integer.toString(USER_NOT_COMPLETE)),"$(0)",usersCode);
        throw new BusinessRuleException(strMessage,USER_NOT_COMPLETE);        
      }
      // The profile list is only returned when there is more than one profile
      else if (userProfiles.size() != 1) {
        profile = req.getProfile();
        result.setProfile(profile);

        multipleProfiles = null;
        profileNumber = -1;
        multipleProfiles = new IGetUsersProfilesResult.MultipleProfiles();
        java.util.Iterator it = userProfiles.iterator();
        aProfile = null;
        profileNumber = -1;
        String profileCode = null;
        String profileCodeLast=null;
        GcxsSystemProfile gcxsSystemProfileLast = null;
        // A null last profile column leaves last_id null, so no listed profile can be marked last.
        GcxsSystemsUser gcxsSystemUser =  GcxsSystemsUser.read(con,RepresentedSystem.getInstance().getRepresentedSystemId(),userId);
        Long last_id= null;
        if ( gcxsSystemUser.isNullLastProfileId() == true)
        	last_id = null;
        else
        	last_id = new Long(gcxsSystemUser.getLastProfileId());
      while (it.hasNext()) {
          profileCode = (String) it.next();
          // Single quotes in the code are doubled, so O'NE becomes 'O''NE' in the where clause.
          // Codes with no matching row are only logged.
          Vector v = GcxsSystemProfile.search(con, "SYSTEM_ID = " + RepresentedSystem.getInstance().
                                              getRepresentedSystemId() +
                                              " AND PROFILE_CODE = '" +
                                              profileCode.trim().replace("'", "''") + "'", null);
          if (v == null || v.size() == 0) {
            Log.getInstance().warning(" Unknown profile code : " + profileCode.trim() + " for system " + RepresentedSystem.getInstance().getRepresentedSystemCode() +
                " of organization " + Organization.getInstance().getOrganizationCode() + ".");
          }
           else {
            gcxsSystemProfile = (GcxsSystemProfile) v.get(0);
            aProfile = new IGetUsersProfilesResult.MultipleProfiles.Profile();

            aProfile.setCode(gcxsSystemProfile.getProfileCode());
            aProfile.setName(gcxsSystemProfile.getProfileName());
            multipleProfiles.addProfile(aProfile);
            // When more than one entry matches the last id, the later one overwrites
            // profileCodeLast.
            if (last_id != null && last_id.longValue() ==  gcxsSystemProfile.getProfileId() )
				profileCodeLast =  gcxsSystemProfile.getProfileCode();
            gcxsSystemProfile = null;
            aProfile = null;
          }
        }

        // The last profile is set only if it is among the listed profiles.
        if (profileCodeLast!= null)
            multipleProfiles.setLast(profileCodeLast);

      }
      // multipleProfiles is non-null only on the several-profiles branch.
      if (multipleProfiles != null) {
        result.setMultipleProfiles(multipleProfiles);
      }
      // Ends the read-only transaction. The rollback is repeated in finally, where a failure is
      // ignored so the connection is still freed.
      con.rollback();
    } finally {
      try{ con.rollback(); } catch(SQLException ex1) {}
      Pool.getInstance().freeConnection(DatabaseProfile.getInstance().getDatabaseProfile(),"UpdateExpiredCredentialsService.execute",con);
    }
    return result;
  }
}
