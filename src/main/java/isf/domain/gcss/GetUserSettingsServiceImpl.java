/*
 * Returns a user's menu, redirection and customization texts. It takes one pooled connection and
 * looks up the master user of the caller's group. It reads the menu and redirection for that
 * master user and the customization for the caller. When no redirection record exists, it falls
 * back to the access configuration URL. It collects every missing part first, and if any is
 * missing, one BusinessRuleException reports them all; otherwise the three texts go into the
 * result. Once obtained, the connection is returned to the pool in all cases.
 */
package isf.domain.gcss;

import isf.db.Pool;
import isf.persistence.gcss.GcssAccessConfiguration;
import isf.persistence.gcss.GcssUser;
import isf.persistence.gcss.GcssUserCustomization;
import isf.persistence.gcss.GcssUserFunctionalGroupHelper;
import isf.persistence.gcss.GcssUserMenu;
import isf.persistence.gcss.GcssUserRedirection;
import isf.servlets.BusinessRuleException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.User;
import isf.servlets.gcss.GetUserSettingsRequest;
import isf.servlets.gcss.GetUserSettingsResultDOMImpl;
import isf.util.Tracer;

import java.sql.Connection;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

public class GetUserSettingsServiceImpl implements Service{

  /**
   * Equals ERROR_HEADER, so looking up this code yields the header message with its $(0) marker.
   */
  private static final int ERR_CODE_OBTAIN_INFO = -2;

  /**
   * Loaded at the start of each execute from the request's language and country, and used for
   * every message in that call.
   */
  protected ResourceBundle resourceBundle = null;

  public Result execute(Request request) throws BusinessRuleException, Exception{

    GetUserSettingsRequest getUserSettingsRequest = (GetUserSettingsRequest) request;
    GetUserSettingsResultDOMImpl getUserSettingsResult= new GetUserSettingsResultDOMImpl();

    Connection connection = null;

    // Recogemos del request todos los componentes
    getUserSettingsRequest.getMethod();
    User user = getUserSettingsRequest.getUser();
    getUserSettingsRequest.getProfile();
    getUserSettingsRequest.getLanguage();
    getUserSettingsRequest.getCountry();
    getUserSettingsRequest.getSessionId();

    long userId = user.getId();
    user.getName();

    String menuInfo = null;
    String customizationInfo = null;
    String redirectionInfo = null;
    Vector errorMessages = new Vector();

    String strCountryCode = getUserSettingsRequest.getCountry().getCountryCode();
    String strLanguageCode = getUserSettingsRequest.getLanguage().getLanguageCode();

    resourceBundle = ResourceBundle.getBundle("isf.domain.gcss.GetUserSettingsBundle", new Locale( strLanguageCode, strCountryCode ) );

    // Obtenemos la conexion con la base de datos
    Pool pool = Pool.getInstance();
    // The connection is taken before the try, so a failure here leaves nothing for the finally
    // block to free.
    connection = pool.getConnection(IAdministrationConstants.DB_PROFILE, getClass().getName()+".execute");


    try{
      // Obtenemos el id del usuario maestro en caso de que exista
      long masterUserId = GcssUserFunctionalGroupHelper.getMainUserInGroup(connection, userId);
      if (masterUserId < 0){
        masterUserId = userId;
      }

      // Obtenemos el menú
      GcssUserMenu userMenu = GcssUserMenu.read(connection, masterUserId);
      if (null != userMenu){
        menuInfo = userMenu.getMenu();
      } else {
        errorMessages.addElement(resourceBundle.getString(Integer.toString(GetUserSettingsBundle_ErrorCodes.ERROR_MENU_NOT_FOUND)));
      }

      // Obtenemos la información de redireccionamiento
      GcssUserRedirection userRedirection = GcssUserRedirection.read(connection, masterUserId);
      if (null != userRedirection){
        redirectionInfo = userRedirection.getRedirectionInfo();
      } else {
        // The fallback reads the caller's own user record, not the master's, and uses its access
        // configuration URL only when that id is 0 or more.
        GcssUser theUser = GcssUser.read(connection, userId);
        long configId = theUser.getIdAccessConfiguration();
        if (configId >= 0){
          GcssAccessConfiguration configuration = GcssAccessConfiguration.read(connection, configId);
          redirectionInfo = configuration.getConfigurationUrl();
        } else {
          errorMessages.addElement(resourceBundle.getString(Integer.toString(GetUserSettingsBundle_ErrorCodes.ERROR_REDIRECTION_NOT_FOUND)));
        }
      }

      // Obtenemos la personalización del usuario (si existe)
      GcssUserCustomization userCustomization = GcssUserCustomization.read(connection, userId);
      if (userCustomization != null){
        customizationInfo = userCustomization.getCustomization();
      } else {
        errorMessages.addElement(resourceBundle.getString(Integer.toString(GetUserSettingsBundle_ErrorCodes.ERROR_CUSTOMIZATION_NOT_FOUND)));
      }

      // Si hay algún error lanzamos la excepción
      int errors = errorMessages.size();
      if (errorMessages.size() > 0){
        String stringErrorMessages = "";
        for (int i = 0; i < errors; i ++){
          stringErrorMessages += errorMessages.elementAt(i);
          if (i < (errors - 1)){
            stringErrorMessages += "; ";
          }
        }
        String message = StringHelper.replaceString(resourceBundle.getString( Integer.toString( ERR_CODE_OBTAIN_INFO ) ), "$(0)",Long.toString( userId ) );
        message += ": " + stringErrorMessages;

        throwException( message, ERR_CODE_OBTAIN_INFO);
      }

      // Obtenemos la información para a;adirla al resultado
      getUserSettingsResult.setMenuInfo(menuInfo);
      getUserSettingsResult.setCustomizationInfo(customizationInfo);
      getUserSettingsResult.setRedirectionInfo(redirectionInfo);

    }catch(BusinessRuleException e){
      // Passed through unchanged, since throwException has already traced it; other exceptions are
      // traced below before being rethrown.
      throw e;
    }catch( Exception e ) {
      Tracer.getInstance().log(getClass().getName() + "execute() :" + e.toString());
      throw e;
    }finally {
      // Frees the connection whether the call succeeds or throws.
      pool.freeConnection(IAdministrationConstants.DB_PROFILE, getClass().getName()+".execute", connection);
    }

    return getUserSettingsResult;
  }

  /**
   * Traces the message before throwing, so each business error raised through this method appears
   * in the trace once.
   */
  protected void throwException( String message, int errorCode ) throws BusinessRuleException {
    Tracer.getInstance().log(message);
    throw new BusinessRuleException(message, errorCode);
  }
}
