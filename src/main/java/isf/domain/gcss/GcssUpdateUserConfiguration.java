/*
 * Saves a user's configuration text. execute resolves the database profile and a message bundle
 * for the request's locale, then calls UpdateUserConfiguration only when the request carries a
 * method. That method overwrites the caller's stored customization, stamps it with the user id,
 * method name and date, and commits in one transaction. Any failure rolls back and reaches the
 * caller as a BusinessRuleException with message key "11".
 */
package isf.domain.gcss;

import isf.db.Pool;
import isf.persistence.gcss.GcssUserCustomization;
import isf.servlets.BusinessRuleException;
import isf.servlets.Country;
import isf.servlets.InvalidResult;
import isf.servlets.Language;
import isf.servlets.Method;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.ResultDOMImpl;
import isf.servlets.Service;
import isf.servlets.User;
import isf.servlets.gcss.RequestUpdateUserConfiguration;
import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_String;
import isf.util.log.Log;

import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

public class GcssUpdateUserConfiguration implements Service{
  /**
   * Shared by all instances and null until loadProperties first runs; it selects the pool profile
   * for both getConnection and freeConnection.
   */
  private static String strDBProfile;
  //error code
  private final long ERR_CODE_UPDATE_USER_CONFIGURATION = 11;
  private final long ERR_CODE_SET_USER_CONFIGURATION = 12;

  private static void loadProperties()
  {
    // The parameters are taken from the file properties
    Properties properties = null;
      
    // Only the first call reads the file, using the same resource and "security_profile" entry as
    // GcssProperties.
    if( strDBProfile == null ){
      URL url = PropertiesHelper.getTypicalPropertiesURL( SessionAuthorityManager.class );

      properties = PropertiesLoader.getInstance().getProperties( url );

      PropertyInfo[] propertyInfos =
      {
          new PropertyInfo_String( "security_profile", "dbarq" )
      };

      Object[] propertyValues     = PropertiesHelper.getAllValues( properties, propertyInfos );
      int      indexPropertyValue = 0;

      strDBProfile = ( String ) propertyValues[ indexPropertyValue++ ];
    }
  }

  public isf.servlets.Result execute(Request request) throws BusinessRuleException, InvalidResult, Exception{
    Result result = null;
    this.loadProperties();
    result = new ResultDOMImpl();
    Language languageObj=request.getLanguage();
    Country country=request.getCountry();
    Method method=request.getMethod();
    User userObj = request.getUser();
    // The base name becomes "isf.domain.gcss.GcssUpdateUserConfigurationBundle", so the request's
    // language picks the _en or _es table.
    ResourceBundle bundle=ResourceBundle.getBundle(getClass().getName()+"Bundle",new Locale(languageObj.getLanguageCode(),country.getCountryCode()));

    // Without a method no update happens, and an empty ResultDOMImpl is returned.
    if(method!=null){
      method.getMethodName();
      result=UpdateUserConfiguration(request,bundle,userObj,method);
      result.setMethod(method);
    }
    return result;
  }

  /**
   * Relies on loadProperties having run, since strDBProfile picks the pool; the request must be a
   * RequestUpdateUserConfiguration, or the cast fails before any connection is taken.
   */
  public ResultDOMImpl UpdateUserConfiguration(Request request,ResourceBundle bundleParam,User userObj,Method method) throws BusinessRuleException, InvalidResult, Exception{
    Connection connection=null;
    ResultDOMImpl resultO=new ResultDOMImpl();
    java.util.Date l_oDate = new java.util.Date();
    RequestUpdateUserConfiguration requestO=(RequestUpdateUserConfiguration)request;
    Pool m_Pool=Pool.getInstance();
    connection=m_Pool.getConnection(strDBProfile, "GcssUpdateUserConfiguration.UpdateUserConfiguration");
    // Auto-commit is off, so the update only becomes permanent at the commit below and can still
    // be undone by the rollback in the catch.
    connection.setAutoCommit(false);

    try{
      GcssUserCustomization oGcssUserCustomization=GcssUserCustomization.read(connection,userObj.getId());
      oGcssUserCustomization.getCustomization();
      //Customization
      String strUserId=Long.toString(userObj.getId());
      String strMethodName=method.getMethodName();

      oGcssUserCustomization.setCustomization(requestO.getUserConfiguration());
      oGcssUserCustomization.setUpdateUser(strUserId);
      oGcssUserCustomization.setUpdateProgram(strMethodName);
      oGcssUserCustomization.setUpdateDate(new java.sql.Date(l_oDate.getTime()));

      oGcssUserCustomization.update(connection);
      connection.commit();
    }catch(Exception ex){
      // Any failure while reading, setting or updating is rolled back; a rollback error is only
      // logged, so the original failure still decides the outcome.
      try{
        connection.rollback();
      }catch(SQLException ex2){
        Log.getInstance().error(ex2.getMessage());
      }
      Log.getInstance().error(ex.getMessage());
      // The caller sees only the localized text for code 11; the underlying exception message goes
      // to the log.
      throw new BusinessRuleException(bundleParam.getString(Long.toString(ERR_CODE_UPDATE_USER_CONFIGURATION)),ERR_CODE_UPDATE_USER_CONFIGURATION);
    }finally{
      // Runs on success and failure alike and returns the connection under the same profile and
      // label used to obtain it.
      m_Pool.freeConnection(strDBProfile,"GcssUpdateUserConfiguration.UpdateUserConfiguration",connection);
    }
    return resultO;
  }
}
