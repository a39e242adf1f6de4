package isf.domain.gcvs;

import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.ServiceIndexManager;
import isf.servlets.gcvs.IServletServicesRequest;
import isf.servlets.gcvs.IServletServicesResult;
import isf.servlets.gcvs.ServletServicesResultDOMImpl;
import isf.util.log.Log;

import java.util.Collection;
import java.util.Iterator;

/**
 * This service will send status and general information about all the defined servlets.
 * The information is retrieved from the ServiceIndexManager.
 */
public class ServletMonitor implements Service{
	/**
	 * If the servlet name at the request ends with this property, it means
	 * that it does not matter the real name of the servlet. In this case, all
	 * the servlets which name starts with the actual name of the servlet
	 * without the wildcard character will be returned.
	 */

	public static final String WILDCARD_ALL = "*";
	/**
	 * It gets the set of Services which have been instantiated, with their definition information
	 * (it is retrieved from the ServiceIndexManager)
	 * @param paramRequest A IServletServicesRequest.
	 * @return Information about all the Servlets requested, their number of uses,
	 * the services Classes, method and request classes.
 	 */
	public Result execute(Request paramRequest)	throws isf.servlets.BusinessRuleException,
												  	isf.servlets.InvalidRequest,
													isf.servlets.InvalidResult{
		// Failures are printed, logged and rethrown with code -1, keeping both the message and the
		// toString() form.
		try {
			// variables
			IServletServicesRequest   srIn  = (IServletServicesRequest) paramRequest;
			IServletServicesResult   srOut = new ServletServicesResultDOMImpl();
			ServiceIndexManager oServiceIndexManager = ServiceIndexManager.getInstance();
			
			// process request
			int iSize = srIn.getServletCount();
			for (int i=0; i<iSize; i++){
				String strName = srIn.getServlet(i).getName();
				if (strName.endsWith(WILDCARD_ALL)){
					// "svc*" is browsed as "svc", and a bare "*" becomes an empty name.
					strName = strName.substring(0,strName.length()-WILDCARD_ALL.length());
				}
				java.util.Enumeration oServlets = oServiceIndexManager.browse(strName);
				while(oServlets.hasMoreElements()){
					String servletName = (String)oServlets.nextElement();
					ServiceIndexManager.ServletInfo oServlet = oServiceIndexManager.getServlet(servletName);
					// A name the manager enumerates may have no info when fetched. Such names are
					// left out of the result instead of failing the request.
					if (oServlet == null){
						continue;
					}
					IServletServicesResult.Servlet servlet = new IServletServicesResult.Servlet();
					servlet.setName(servletName);
					servlet.setInstanciations(oServlet.getUses());
					// Services are added before the servlet joins the result, so a failure leaves
					// the servlet out.
					this.addServices(servlet, oServlet);
					srOut.addServlet(servlet);
				}
			}
			return srOut;
		}
		catch(Exception e){
			e.printStackTrace(System.err);
			Log.getInstance().error(e.toString());
			throw new isf.servlets.BusinessRuleException(-1, e.getMessage(), e.toString());
		}
	}
	
	/**
	 * Copies the method, service class and request class of every service held by oServlet into
	 * the result servlet. Failures are rethrown with code -1 without logging here; execute's catch
	 * does the logging.
	 */
	private void addServices(IServletServicesResult.Servlet servlet, ServiceIndexManager.ServletInfo oServlet)
	throws isf.servlets.InvalidResult,
		   isf.servlets.BusinessRuleException{
		 try{
		 	Collection services = oServlet.values();
		 	for (Iterator oIt = (services).iterator(); oIt.hasNext(); ){
	 			ServiceIndexManager.ServiceInfo oService = (ServiceIndexManager.ServiceInfo) oIt.next();
	 			IServletServicesResult.Servlet.Service utService = new IServletServicesResult.Servlet.Service();
	 			utService.setMethod(oService.method);
	 			utService.setService(oService.serviceClass);
	 			utService.setRequest(oService.requestClass);
	 			servlet.addService(utService);
	 		}
	 	}catch(Exception e){
	 		throw new isf.servlets.BusinessRuleException(e.getMessage(), -1);
	 	}
	 	
	}
}
