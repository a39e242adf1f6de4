/*
 * Replaces a user's expired password through AuthenticationProvider and then works out which
 * profile the user may enter the represented system with. A pooled connection is taken before the
 * try block, used for lookups, rolled back and handed back to the pool in the finally block. The
 * user's profile codes from ProfileProvider decide the response: none throws BusinessRuleException
 * -11, exactly one is bound to the temporary session and its id returned, and several are listed
 * as MultipleProfiles with the last-login profile marked. Credential errors raised by the provider
 * become BusinessRuleException with localized bundle text and codes -12 to -14.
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
import isf.servlets.gcxs.IUpdateExpiredCredentialsRequest;
import isf.servlets.gcxs.IUpdateExpiredCredentialsResult;
import isf.servlets.gcxs.UpdateExpiredCredentialsResultDOMImpl;
import isf.util.StringHelper;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * El ResourceBundle para el Business Rule Exception debe contener [StringBundleKeyException]="descripción del error"
 */
public class UpdateExpiredCredentialsService implements Service{

  /**
   * Bundle con los mensajes de error de este servicio.
   */
  private static final String BUNDLE_CLASS_NAME = "isf.domain.gcxs.UpdateExpiredCredentialsServiceBundle";

  /**
   * 'Usuario sin ningún perfil en este sistema.'
   */
  public static final int USER_NOT_COMPLETE = -11;

  /**
   * 'Previous credentials aren't correct.'
   */
  public static final int INVALID_CREDENTIALS_ERR = -12;

  /**
   * 'Proposed credentials aren't correct.'
   */
  public static final int USER_CREDENTIALS_POLICY_VIOLATED_ERR = -13;

  /**
   * 'Users account is temporary blocked. Please waite some time before trying to log in.'
   */
  public static final int USER_LOGIN_CAPABILITY_TEMP_BLOQUED = -14;

  public Result execute(Request req) throws BusinessRuleException, InvalidRequest, InvalidUserException, SecurityManagementException, Exception{
    IUpdateExpiredCredentialsRequest reqUpExCred = (IUpdateExpiredCredentialsRequest)req;
    UpdateExpiredCredentialsResultDOMImpl respUpExCred = new UpdateExpiredCredentialsResultDOMImpl();

    AuthenticationProvider authenticationProvider = null;
    ResourceBundle bundle = null;

    String ipAddress = null;
    String usersCode = null;

    long   usersId = 0;

    String languageCode = null;
    String countryCode = null;
    String organizationCode = null;
    String representedSystemCode = null;
    String sessionId = null;
    String sessionAuthorityId = null;
    String propUser = null;
    String password = null;
    String oldPassword = null;

    // The label passed here must equal the one given to freeConnection in the finally block; the
    // connection is taken outside the try, so a failure here skips the finally.
    Connection conn = Pool.getInstance().getConnection(
							DatabaseProfile.getInstance().getDatabaseProfile(),
							"UpdateExpiredCredentialsService.execute");

    try{
      ipAddress		   = reqUpExCred.getIPAddress();
      countryCode		   = reqUpExCred.getCountry().getCountryCode();
      languageCode	   = reqUpExCred.getLanguage().getLanguageCode();
      organizationCode	   = Organization.getInstance().getOrganizationCode();
      representedSystemCode  = RepresentedSystem.getInstance().getRepresentedSystemCode();
      sessionId		   = reqUpExCred.getSessionId();
      sessionAuthorityId	   = reqUpExCred.getSessionAuthorityId();

      // The bundle is loaded before the credential update because the catch blocks below read
      // their messages from it.
      bundle = ResourceBundle.getBundle(BUNDLE_CLASS_NAME,
	       new Locale(languageCode,countryCode));

      IUpdateExpiredCredentialsRequest.Credentials credentials = reqUpExCred.getCredentials();
      propUser    = credentials.getLogin();
      password	= credentials.getPassword();
      oldPassword = credentials.getOldPassword();

      // If updateExpiredCredencials throws one of the three IAuthenticationProvider exceptions
      // caught below, the response is never filled and the matching handler throws a
      // BusinessRuleException.
      authenticationProvider = AuthenticationProvider.getInstance();

      // Actualiza las credenciales caducadas del usuario
      authenticationProvider.updateExpiredCredencials(
						organizationCode,
						representedSystemCode,
						propUser, oldPassword,
						password);

      User usuario = reqUpExCred.getUser();

      usersId   = usuario.getId();
      // The user's code, not the numeric id, is what ProfileProvider is queried with; it is read
      // on the same connection.
      usersCode = GcxsUsersShadowHelper.getUsersCode(conn, usersId);

      Profile profile = null;
      respUpExCred.setUser(usuario);
      respUpExCred.setMethod(new Method("updateExpiredCredentials"));

      List lProfilesPropCodes = ProfileProvider.getInstance().getUsersProfilesInSystem(
											usersCode,
										    RepresentedSystem.getInstance().getRepresentedSystemCode(),
										    Organization.getInstance().getOrganizationCode());
      long lProfileId = -1;
      // A null list and an empty one are handled alike. The message replaces "$(0)" with the login
      // from the credentials, so login "abc" gives "User abc does not have any profile in this
      // system." in English.
      if (lProfilesPropCodes == null || (lProfilesPropCodes != null  && lProfilesPropCodes.size() == 0)){
	Log.getInstance().warning(" User " + usersCode.trim() + " does not have any profile for system " +
				  RepresentedSystem.getInstance().getRepresentedSystemCode() +
				  " of organization " + Organization.getInstance().getOrganizationCode() + ".");

	String errMsg = StringHelper.replaceString(bundle.getString(Integer.toString(USER_NOT_COMPLETE)),"$(0)",propUser);
	throw new BusinessRuleException(errMsg,USER_NOT_COMPLETE);
      }

      if (lProfilesPropCodes.size() == 1){
	String lastProfileCode = (String)lProfilesPropCodes.get(0);
	// The single profile is attached to the session named by sessionAuthorityId and sessionId, and
	// the id returned is set both on the Profile and as XprofileId.
	lProfileId = SecurityAgent.getInstance().associateProfileToTemporalSession(sessionAuthorityId,sessionId,lastProfileCode);

	profile = new Profile();
	profile.setId(lProfileId);
	respUpExCred.setProfile(profile);
	respUpExCred.setXprofileId(lProfileId);
      }else{
	// Crear un Profile con un profile ID = -1 en el caso de que haya multiples profiles
	profile = new Profile();
	// A profile id of -1 marks the several-profiles case; the choice is left to the caller through
	// MultipleProfiles.
	profile.setId(-1);
	respUpExCred.setProfile(profile);

	GcxsSystemsUser sUser = null;
	IUpdateExpiredCredentialsResult.MultipleProfiles mProfiles = new IUpdateExpiredCredentialsResult.MultipleProfiles();
	IUpdateExpiredCredentialsResult.MultipleProfiles.Profile pProfile = null;

	// Obtener el perfil con el cual este usuario hizo el ultimo logeo.
	// Si el usuario no tiene ultimo perfil se deja a null.
	sUser = GcxsSystemsUser.read(conn,
					    RepresentedSystem.getInstance().getRepresentedSystemId(),
					    usersId);
	Long lastLoginProfile = null;
	// If the stored last profile is null, lastLoginProfile stays null and no code is marked as
	// last below.
	if (!sUser.isNullLastProfileId()){
	  lastLoginProfile = new Long(sUser.getLastProfileId());
	}

	// Buscar el ultimo login profile code y colocarlo como propiedad nada mas
	Vector lProfilesIds = null;
	String lastProfileCode = null;
	String profileCode = null;

	Iterator iteraProfilesId = lProfilesPropCodes.iterator();
	while (iteraProfilesId.hasNext()){

	  profileCode = (String)iteraProfilesId.next();
	  // Each code is trimmed and its single quotes doubled inside the SQL literal, so a code O'X
	  // is searched as 'O''X'.
	  lProfilesIds = GcxsSystemProfile.search(conn,
					      "SYSTEM_ID = " +
					      RepresentedSystem.getInstance().getRepresentedSystemId() +
					      " AND PROFILE_CODE = '" + profileCode.trim().replace("'", "''") + "'",
					      null);

	  // Codes unknown for this system are logged and skipped, so they are left out of
	  // MultipleProfiles.
	  if (lProfilesIds == null || (lProfilesIds != null && lProfilesIds.size() == 0)){
	    Log.getInstance().warning(" Unknown profile code : " + profileCode.trim() + " for system " +
				RepresentedSystem.getInstance().getRepresentedSystemCode() +
				" of organization " + Organization.getInstance().getOrganizationCode() + ".");
	    lProfilesIds = null;
	    continue;
	  }

	  // Only the first matching row is used for the code, name and id.
	  GcxsSystemProfile systemProfile  = (GcxsSystemProfile)lProfilesIds.get(0);
	  pProfile = new IUpdateExpiredCredentialsResult.MultipleProfiles.Profile();
	  pProfile.setCode(systemProfile.getProfileCode());
	  pProfile.setName(systemProfile.getProfileName());
	  mProfiles.addProfile(pProfile);
	  // The last-login profile is matched by numeric id and reported by code.
	  if (lastLoginProfile != null && lastLoginProfile.longValue() == systemProfile.getProfileId()){
	    lastProfileCode = systemProfile.getProfileCode();
	  }

	  pProfile = null;
	  systemProfile = null;
	  lProfilesIds = null;

	}

	// "last" is set only when one of the listed profiles matched the stored last profile id.
	if (lastProfileCode != null){
	  mProfiles.setLast(lastProfileCode);
	}

	respUpExCred.setMultipleProfiles(mProfiles);
      }
      // The connection is rolled back, not committed, so nothing done through it is kept.
      conn.rollback();
    }catch (IAuthenticationProvider.InvalidUserCredentialsException iucex){
      // Integer.toString(INVALID_CREDENTIALS_ERR) yields the bundle key "-12".
      String errorMsg = bundle.getString(Integer.toString(INVALID_CREDENTIALS_ERR));
      throw new BusinessRuleException(errorMsg,INVALID_CREDENTIALS_ERR);
    }
    catch (IAuthenticationProvider.UserCredentialsPolicyViolatedException popex){
      String errorMsg = bundle.getString(Integer.toString(USER_CREDENTIALS_POLICY_VIOLATED_ERR));
      // The policy id and description are appended, so id 7 with description D gives "Proposed
      // credentials aren't correct (7) D" in English.
      errorMsg += (" (" + popex.getPolicyId() + ") " + popex.getPolicyDescription());

      throw new BusinessRuleException(errorMsg,USER_CREDENTIALS_POLICY_VIOLATED_ERR);
    }
    catch (IAuthenticationProvider.UserLoginCapabilityTemporaryBloquedException popex){
      String errorMsg = bundle.getString(Integer.toString(USER_LOGIN_CAPABILITY_TEMP_BLOQUED));
      throw new BusinessRuleException(errorMsg,USER_LOGIN_CAPABILITY_TEMP_BLOQUED);
    }
    finally{
      // A failed rollback is ignored so the connection is still returned to the pool.
      try{ conn.rollback(); }catch(SQLException ase){}
      Pool.getInstance().freeConnection(
								DatabaseProfile.getInstance().getDatabaseProfile(),
								"UpdateExpiredCredentialsService.execute",
								conn);
    }
    // Reached only when no exception left the try block.
    return respUpExCred;
  }
}
