package isf.domain.gcxs;

import isf.servlets.BusinessRuleException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.User;
import isf.servlets.gcxs.GetSystemInfoResultDOMImpl;
import isf.servlets.gcxs.IGetSystemInfoResult;
import isf.util.Tracer;

/**
 * Defines the get system general information service.
 * This service returns the code and id of the organization and of the
 * represented system.
 */
public class GetSystemInfoService implements Service {
  /**
   * This is the default error code value.
   */
  private static final int ERR_CODE_OBTAIN_INFO = -2;

  /**
   * Executes the service.
   * @param req - the request to process.
   * @return a Result object with the organization and system information.
   * @throws BusinessRuleException if any business rule fails on the service 
   * processing.
   * @throws Exception if any unspecific error happens on the service 
   * processing.
   */
 
	public Result execute(Request req)
	throws BusinessRuleException, Exception {
		// Organization and system values come from process-wide singletons, not from the request,
		// so every user gets the same values.
		IGetSystemInfoResult result = new GetSystemInfoResultDOMImpl();

		// Information retrieving from the request
		User user = null;
	    long user_id;
	    
		req.getMethod();
		user = req.getUser();
		req.getProfile();
		req.getLanguage();
		req.getCountry();
		req.getSessionId();
	    // The user is not null-checked, so a request without a user fails here with a
	    // NullPointerException.
	    user_id = user.getId();
	    String user_name = user.getName();
	    
		// Information retrieving about General information 
		String organizationCode = Organization.getInstance().getOrganizationCode();
		// Code and id are read with separate calls on the same singletons, for the organization
		// and for the represented system.
		long organizationId = Organization.getInstance().getOrganizationId();
		long systemId = RepresentedSystem.getInstance().getRepresentedSystemId();
		String systemCode = RepresentedSystem.getInstance().getRepresentedSystemCode();
		
		// Fill the result
		IGetSystemInfoResult.Organization org = new IGetSystemInfoResult.Organization();
	    IGetSystemInfoResult.System sys = new IGetSystemInfoResult.System();
	    try {
			org.setCode(organizationCode);
			org.setId(organizationId);
			sys.setCode(systemCode);
			sys.setId(systemId);
			// The organization and system are set only after both are fully filled.
			result.setOrganization(org);
			result.setSystem(sys);
	    } catch (Exception e) {
	      // A failure while filling the result is logged with the class name and rethrown
	      // unchanged, so callers see the original exception.
	      Tracer.getInstance().log(this.getClass().getName() + "execute() :" + e.toString());
	      throw e;
	    }
	    return result;
  }
}
