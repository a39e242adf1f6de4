/*
 * Answers an about-data request by validating it and handing it to
 * GetUsersProfilesServiceExtended, returning that service's result unchanged. A
 * SecurityManagementException from the delegate is logged and rethrown as a BusinessRuleException
 * whose text comes from GetAboutDataServiceBundle for the request's language and country.
 */
package isf.domain.gcxs;

import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcxs.IAboutDataRequest;
import isf.util.log.Log;

import java.util.Locale;
import java.util.ResourceBundle;

public class GetAboutDataService implements Service
{

  protected static final String strBundleClassName="isf.domain.gcxs.GetAboutDataServiceBundle";

  public static final int ERR_QUERY_SYSTEM   = -11;
  public static final int ERR_SECURITY 		 = -12;

  /**
   * Reassigned on every execute call from the request locale; as an instance field it is shared by
   * all calls made on the same service object.
   */
  private ResourceBundle resourceBundle=null;



  public Result execute(Request req) throws BusinessRuleException, InvalidRequest, InvalidResult,
                                      MissingMandatoryFieldException, InvalidValueFormatException, Exception
  {
		Result result = null;

		IAboutDataRequest request=(IAboutDataRequest)req;

		// Loaded before validation and delegation, so the security message is ready in the
		// caller's locale if the delegate refuses the request.
		resourceBundle = ResourceBundle.getBundle(strBundleClassName, new Locale(req.getLanguage().getLanguageCode(), req.getCountry().getCountryCode()));

		request.validateMandatoryFields();



    GetUsersProfilesServiceExtended gupse=new GetUsersProfilesServiceExtended();
    try {
      result=gupse.execute(request);
    } catch (SecurityManagementException sme) {
      Log.getInstance().error("mensaje: " + sme.toString());
      // The key is the code as text, so -12 becomes "-12" and matches the entry in the _en or _es
      // bundle.
      throw new BusinessRuleException(resourceBundle.getString(new Long(ERR_SECURITY).toString()),ERR_SECURITY);
    }
		return result;
  }


}
