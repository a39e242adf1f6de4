/*
 * Builds the data for the "about" screen, which holds the code of the represented system and the
 * profiles the current user has in it, with the last profile used marked. The user's code is
 * looked up from the user id, the profile provider lists that user's profile codes, and each code
 * is matched against this system's profile rows on a pooled connection. The connection is only
 * read from, so it is always rolled back and returned to the pool.
 */
package isf.domain.gcxs;

import isf.db.Pool;
import isf.persistence.gcxs.GcxsSystemProfile;
import isf.persistence.gcxs.GcxsSystemsUser;
import isf.persistence.gcxs.GcxsUsersShadowHelper;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcxs.AboutDataResultDOMImpl;
import isf.servlets.gcxs.IAboutDataResult;

import java.sql.Connection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Datos de la pantalla "about": el sistema representado y los perfiles del usuario en él,
 * marcando el último que ha usado.
 */
public class GetUsersProfilesServiceExtended implements Service
{
  public Result execute(Request req) throws Exception
  {
    AboutDataResultDOMImpl result = new AboutDataResultDOMImpl();
    String strDBProfile = DatabaseProfile.getInstance().getDatabaseProfile();
    Connection con = Pool.getInstance().getConnection(strDBProfile, "GetUsersProfilesServiceExtended.execute");
    try {
      RepresentedSystem system = RepresentedSystem.getInstance();
      long lUserId = req.getUser().getId();
      // An unknown user id is turned into a SecurityManagementException below.
      String strUsersCode = GcxsUsersShadowHelper.getUsersCode(con, lUserId);
      // This may be null when the user has no record in this system, which is why the last-profile
      // test checks it first.
      GcxsSystemsUser systemsUser = GcxsSystemsUser.read(con, system.getRepresentedSystemId(), lUserId);
      IAboutDataResult.MultipleProfiles profiles = new IAboutDataResult.MultipleProfiles();
      Iterator it = ProfileProvider.getInstance().getUsersProfilesInSystem(strUsersCode,
        system.getRepresentedSystemCode(), Organization.getInstance().getOrganizationCode()).iterator();
      while (it.hasNext()) {
        // The code is trimmed and each single quote is doubled, so a profile code of O'X becomes
        // the literal 'O''X' in the filter.
        Vector v = GcxsSystemProfile.search(con, "SYSTEM_ID = " + system.getRepresentedSystemId() +
          " AND PROFILE_CODE = '" + ((String) it.next()).trim().replace("'", "''") + "'", null);
        // Codes with no profile row in this system are skipped, and only the first matching row is
        // used.
        if (v.size() > 0) {
          GcxsSystemProfile systemProfile = (GcxsSystemProfile) v.get(0);
          IAboutDataResult.MultipleProfiles.Profile profile = new IAboutDataResult.MultipleProfiles.Profile();
          profile.setCode(systemProfile.getProfileCode());
          profile.setName(systemProfile.getProfileName());
          profiles.addProfile(profile);
          // If more than one listed profile has the last-used id, the last one added wins, since
          // setLast is called again for each.
          if (systemsUser != null && !systemsUser.isNullLastProfileId() &&
              systemsUser.getLastProfileId() == systemProfile.getProfileId())
            profiles.setLast(systemProfile.getProfileCode());
        }
      }
      result.setCompany(system.getRepresentedSystemCode());
      result.setMultipleProfiles(profiles);
    } catch (GcxsUsersShadowHelper.UnknownUserException e) {
      throw new SecurityManagementException(e.toString());
    } finally {
      try {
        // Rolling back ends the read-only transaction before the connection goes back to the pool.
        // The nested finally returns the connection even if the rollback throws.
        con.rollback();
      } finally {
        Pool.getInstance().freeConnection(strDBProfile, "GetUsersProfilesServiceExtended.execute", con);
      }
    }
    return result;
  }
}
