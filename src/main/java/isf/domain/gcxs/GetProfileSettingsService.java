/*
 * Collects the settings of one profile for the represented system: the system-wide menu,
 * server-side resources and process information, then the profile's own menu, resources and
 * processes. It reads the profile record by id, checks that it belongs to RepresentedSystem, then
 * fills the result step by step. Any failure stops the call with a BusinessRuleException whose
 * code comes from GetProfileSettingsBundle_ErrorCodes and whose text comes from
 * GetProfileSettingsBundle in the request locale. The pooled connection is freed in the finally
 * block whichever way the body exits.
 */
package isf.domain.gcxs;

import isf.db.Pool;
import isf.persistence.gcxs.GcxsSystemHelper;
import isf.persistence.gcxs.GcxsSystemProfile;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidResult;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcxs.GetProfileSettingsResultDOMImpl;
import isf.servlets.gcxs.IGetProfileSettingsRequest;

import java.sql.Connection;
import java.util.Locale;
import java.util.ResourceBundle;

public class GetProfileSettingsService implements Service{

  public GetProfileSettingsService()
  {
    super();
  }

  public Result execute(Request req) throws BusinessRuleException, Exception{
    String countryCode, languageCode;
    String systemCode, organizationCode;
    String databaseProfileIdentifier;
    long profileIdLong;

    Connection conn = null;
    Pool pool = null;

    IGetProfileSettingsRequest request;
    GetProfileSettingsResultDOMImpl result;

    ResourceBundle messages;

    request = (IGetProfileSettingsRequest)req;
    result = new GetProfileSettingsResultDOMImpl();

    req.getMethod();
    req.getUser();
    req.getProfile();
    req.getLanguage();
    req.getCountry();
    req.getSessionId();
    countryCode=req.getCountry().getCountryCode();
    languageCode=req.getLanguage().getLanguageCode();
    databaseProfileIdentifier = DatabaseProfile.getInstance().getDatabaseProfile();

    profileIdLong = request.getProfileId();

    // Loaded before the connection is taken, so a missing bundle fails without holding a
    // connection.
    messages = ResourceBundle.getBundle("isf.domain.gcxs.GetProfileSettingsBundle",new Locale(languageCode, countryCode));

    RepresentedSystem representedSystem=RepresentedSystem.getInstance();
    systemCode = representedSystem.getRepresentedSystemCode();

    organizationCode = Organization.getInstance().getOrganizationCode();

    pool = Pool.getInstance();

    // Taken outside the try, so the finally block only runs once a connection has actually been
    // obtained.
    conn = pool.getConnection(databaseProfileIdentifier,"GetProfileSettingsServiceImpl.execute");

    try{

      GcxsSystemProfile gcxsProfile = GcxsSystemProfile.read(conn,profileIdLong);

      // An unknown profile id gives code -2; a profile belonging to another system gives -3.
      if (gcxsProfile == null){
          String strMessage = messages.getString(Integer.toString(GetProfileSettingsBundle_ErrorCodes.ERR_CODE_UNKNOWN_PROFILE));
          throw new BusinessRuleException(strMessage,GetProfileSettingsBundle_ErrorCodes.ERR_CODE_UNKNOWN_PROFILE);
      }else{
        // Compared by value against the profile's system id; any mismatch rejects the profile even
        // though it exists.
        long representedSystemId = RepresentedSystem.getInstance().getRepresentedSystemId();
        if (gcxsProfile.getSystemId()!= representedSystemId){
          String strMessage = messages.getString(Integer.toString(GetProfileSettingsBundle_ErrorCodes.ERR_CODE_INVALID_PROFILE));
          throw new BusinessRuleException(strMessage,GetProfileSettingsBundle_ErrorCodes.ERR_CODE_INVALID_PROFILE);
     	}else{

      // The system-level parts are mandatory: a null value, or an InvalidResult from the setter,
      // ends the call with -4 for the menu, -5 for server-side resources and -6 for processes.
      String menuSystem = GcxsSystemHelper.getSystemMenu(conn, representedSystemId);
      if (null == menuSystem){
          String strMessage = messages.getString(Integer.toString(GetProfileSettingsBundle_ErrorCodes.ERR_CODE_NO_MENU));
          throw new BusinessRuleException(strMessage,GetProfileSettingsBundle_ErrorCodes.ERR_CODE_NO_MENU);
      }
      try{
        // The same trimmed menu string fills both the menu and the panels info.
        result.setSystemMenuInfo(menuSystem.trim());
        result.setSystemPanelsInfo(menuSystem.trim());

      }catch (InvalidResult e){
          String strMessage = messages.getString(Integer.toString(GetProfileSettingsBundle_ErrorCodes.ERR_CODE_NO_MENU));
          throw new BusinessRuleException(strMessage,GetProfileSettingsBundle_ErrorCodes.ERR_CODE_NO_MENU);
      }

      String recursosSystem = GcxsSystemHelper.getSystemServerSideSecurity(conn,representedSystemId);
      if (null == recursosSystem){
          String strMessage = messages.getString(Integer.toString(GetProfileSettingsBundle_ErrorCodes.ERR_CODE_NO_SERVERS_SIDE_RESOURCES));
          throw new BusinessRuleException(strMessage,GetProfileSettingsBundle_ErrorCodes.ERR_CODE_NO_SERVERS_SIDE_RESOURCES);
      }
      try{
        result.setSystemServerResourcesInfo(recursosSystem.trim());
      }catch (InvalidResult e){
        String strMessage = messages.getString(Integer.toString(GetProfileSettingsBundle_ErrorCodes.ERR_CODE_NO_SERVERS_SIDE_RESOURCES));
        throw new BusinessRuleException(strMessage,GetProfileSettingsBundle_ErrorCodes.ERR_CODE_NO_SERVERS_SIDE_RESOURCES);
      }

      String procesoSystem = GcxsSystemHelper.getProfileProcessInfo(conn,representedSystemId);
      if (null == procesoSystem){
          String strMessage = messages.getString(Integer.toString(GetProfileSettingsBundle_ErrorCodes.ERR_CODE_NO_PROCESS));
          throw new BusinessRuleException(strMessage,GetProfileSettingsBundle_ErrorCodes.ERR_CODE_NO_PROCESS);
      }

      try{
        // Unlike the menu and resources, the process text is stored without trimming.
        result.setSystemProcessInfo(procesoSystem);
      }catch (InvalidResult e){
        String strMessage = messages.getString(Integer.toString(GetProfileSettingsBundle_ErrorCodes.ERR_CODE_NO_PROCESS));
        throw new BusinessRuleException(strMessage,GetProfileSettingsBundle_ErrorCodes.ERR_CODE_NO_PROCESS);
      }

      String profileMenu, profileProcesos,profileRecursos;
      String profileCode=gcxsProfile.getProfileCode();


      // Profile-level parts are optional: each null from ProfileProvider is recorded with the
      // matching setNull method instead of raising an error.
      ProfileProvider profileProvider = ProfileProvider.getInstance();

      // ProfileProvider looks up by profile code, system code and organization code, not by the
      // numeric ids used above.
      profileMenu = profileProvider.getProfileMenu(profileCode,systemCode,organizationCode);
      if (null != profileMenu){
        result.setProfileMenuInfo(profileMenu.trim());
        result.setProfilePanelsInfo(profileMenu.trim());
      }else{
        result.setNullProfileMenuInfo();
        result.setNullProfilePanelsInfo();
      }

      profileRecursos = profileProvider.getProfileServerSideSecurity(profileCode,systemCode,organizationCode);
      if (null != profileRecursos){
        result.setProfileServerResourcesInfo(profileRecursos.trim());
      }else{
        result.setNullProfileServerResourcesInfo();
      }

      profileProcesos = profileProvider.getProfileProceses(profileCode,systemCode,organizationCode);
      if (null != profileProcesos){
        result.setProfileProcessInfo(profileProcesos.trim());
      }else{
        result.setNullProfileProcessInfo();
      }
     }
    }
  } finally{
    // Released with the same database profile identifier and caller tag that were passed to
    // getConnection.
    pool.freeConnection(databaseProfileIdentifier,"GetProfileSettingsServiceImpl.execute",conn);
  }
    return result;
  }

}
