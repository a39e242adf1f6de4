/*
 * Builds a password-validation result holding a rule and a description read from properties files
 * that PropertiesHelper locates for the Organization class. The rule comes from the file found
 * without a language, under key password_validation_rule, and the description from the file for
 * the request language, under key password_validation_error_description. Both lookups share a
 * static cache of the Organization Class object, filled through classForName.
 */
package isf.domain.gcxs;

import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcxs.GetPasswordValidationDataResultDOMImpl;
import isf.servlets.gcxs.IGetPasswordValidationDataRequest;
import isf.servlets.gcxs.IGetPasswordValidationDataResult;
import isf.util.ResourceFileNotFound;
import isf.util.log.Log;

import java.util.Properties;

public class GetPasswordValidationDataService implements Service
{

  /**
   * Cached Class used to locate the properties files; set on first use by either lookup method and
   * reused afterwards.
   */
  static Class organizationClass;

  public isf.servlets.Result execute(Request req)
                            throws BusinessRuleException, InvalidRequest, InvalidUserException,
                            SecurityManagementException,
                            Exception
  {
    Result result=null;
    IGetPasswordValidationDataResult.Password pass;
    String password_description = "",password_rule="";

    IGetPasswordValidationDataRequest request=(IGetPasswordValidationDataRequest)req;

    String language =  req.getLanguage().getLanguageCode();
    result=new GetPasswordValidationDataResultDOMImpl();



    password_rule = getLocalizedProperties();
    password_description=getLocalizedPropertiesLanguages(language);

    pass= new IGetPasswordValidationDataResult.Password();
    pass.setDescription(password_description);
    pass.setRule(password_rule);
    ((IGetPasswordValidationDataResult)result).setPassword(pass);



    return result;
  }


  /**
   * Returns the description for the given language, or an empty string when language is null or
   * the language file is not found, the latter case being logged.
   */
  public String getLocalizedPropertiesLanguages(String language) throws Exception {
      java.net.URL url = null;
      Properties properties = null;
      String password_description="";

      if (language != null) {
        Class c = Organization.class;
        if (organizationClass != null)
          c = organizationClass;
        else {
          c = classForName("isf.domain.gcxs.Organization");
          organizationClass = c;
        }

         // The language code selects which of the Organization properties files is read.
         url = isf.util.PropertiesHelper.getTypicalPropertiesURL(c, language);
         try {
           properties = isf.util.PropertiesLoader.getInstance().getProperties(url);
           password_description=properties.getProperty("password_validation_error_description");
         } catch (ResourceFileNotFound rfnf) {
           Log.getInstance().error("mensaje: ha fallado el getTypicalPropertiesURL:"+rfnf.toString());
         }
      }
      if (properties == null){
        url = isf.util.PropertiesHelper.getTypicalPropertiesURL(this.getClass());
      properties = isf.util.PropertiesLoader.getInstance().getProperties(url);
      }
      return password_description;
  }

  /**
   * Returns password_validation_rule from the properties file PropertiesHelper locates for
   * Organization when no language is given.
   */
  public String getLocalizedProperties() throws Exception {

      java.net.URL url = null;
      Properties properties = null;
      String password_rule="";

      Class c = Organization.class;
      if (organizationClass != null)
          c = organizationClass;
      else {
          c = classForName("isf.domain.gcxs.Organization");
          organizationClass = c;
      }

      url = isf.util.PropertiesHelper.getTypicalPropertiesURL(c);
      try {
        properties = isf.util.PropertiesLoader.getInstance().getProperties(url);
      } catch (ResourceFileNotFound rfnf) {
           Log.getInstance().error("mensaje: ha fallado el getTypicalPropertiesURL/getLocalizedProperties:"+rfnf.toString());
      }

      password_rule=properties.getProperty("password_validation_rule");
      return password_rule;
  }


  /**
   * Wraps Class.forName and turns a ClassNotFoundException into a NoClassDefFoundError carrying
   * the same message, so callers need not catch a checked exception.
   */
  static Class classForName(String className)
  {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
