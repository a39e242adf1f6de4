package isf.domain.gcvs;

import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcvs.IPropertiesBrowserRequest;
import isf.servlets.gcvs.IPropertiesBrowserResult;
import isf.servlets.gcvs.PropertiesBrowserResultDOMImpl;
import isf.util.PropertiesManager;

import java.util.Enumeration;
import java.util.Properties;

/**
 * This service will send resource information about all the requested resources.
 */
public class PropertiesBrowser implements Service{

	/**
	 * If the resource name at the request ends with this property, it means
	 * that it does not matter the real name of the property. In this case, all
	 * the files which physical name starts with the actual name of the resource
	 * without the wildcard character will be returned.
	 */
	public static final String WILDCARD_ALL = "*";

	/**
	 * It browses a set of resources (a set of properties cached by the
	 * PropertiesManager) defined in the IPropertiesBrowserRequest.
	 * @param paramRequest A IPropertiesBrowserRequest.
	 * @return A IPropertiesBrowserResult.
	 */
	public Result execute(Request paramRequest) throws isf.servlets.BusinessRuleException,
													isf.servlets.InvalidRequest,
													isf.servlets.InvalidResult{

			
		// Any failure below, including a request that is not an IPropertiesBrowserRequest, is
		// printed to stderr and rethrown as a BusinessRuleException with code -1.
		try {
			// variables
			IPropertiesBrowserRequest   srIn  = (IPropertiesBrowserRequest) paramRequest;
			IPropertiesBrowserResult   srOut = new PropertiesBrowserResultDOMImpl();
			PropertiesManager oPropertiesManager = PropertiesManager.getInstance();
			
			// process request
			int iUnits = srIn.getResourceCount();
			for (int i=0; i<iUnits; i++){
				String strName = srIn.getResource(i).getName();
				// Only one trailing "*" is removed: "app*" is browsed as "app", and a bare "*"
				// becomes an empty name. Names without it are passed unchanged.
				if (strName.endsWith(WILDCARD_ALL)){
					strName = strName.substring(0,strName.length()-WILDCARD_ALL.length());
				}
				// One requested name can yield several resources, and each name the manager
				// returns gets its own result entry.
				for (java.util.Enumeration oPropertiesNames = oPropertiesManager.browse(strName); oPropertiesNames.hasMoreElements(); ){
					String strPropertiesName = (String) oPropertiesNames.nextElement();
					IPropertiesBrowserResult.Resource newRes = new IPropertiesBrowserResult.Resource();
					newRes.setName(strPropertiesName);
					// Properties are filled in before the resource joins the result, so a failure
					// here leaves it out.
					this.addProperties(newRes, oPropertiesManager.getProperties(strPropertiesName));					
					srOut.addResource(newRes);
				} 
				
				
			}
			
			return srOut;
		}
		catch(Exception e){
			e.printStackTrace(System.err);
			// The message is e.toString(), so it keeps the exception class name.
			throw new isf.servlets.BusinessRuleException(e.toString(), -1);
		}
	}
	/**
	 * Adds the properties information contained in properties to the destination resource oResource.
	 * @param oResource An empty IPropertiesBrowserResult.Resource where the information is going to be added
	 * @param oProperties The Properties information which is obtained from the PropertiesManager.
	 * @throws isf.servlets.InvalidResult InvalidResult
	 * @throws isf.servlets.BusinessRuleException BusinessRuleException
	 */
	 private void addProperties(IPropertiesBrowserResult.Resource oResource, Properties oProperties)
	 	throws isf.servlets.InvalidResult,
											isf.servlets.BusinessRuleException{
	 	try{
	 		// propertyNames() also lists keys that come only from default properties, and
	 		// getProperty consults those defaults too.
	 		for (Enumeration e = oProperties.propertyNames(); e.hasMoreElements();){
	 			String strKey = (String) e.nextElement();
	 			IPropertiesBrowserResult.Resource.Property oProp = new IPropertiesBrowserResult.Resource.Property();
	 			oProp.setName(strKey);
	 			oProp.setValue(oProperties.getProperty(strKey));
	 			oResource.addProperty(oProp);
	 		}
	 	}catch(Exception e){
			// This exception is wrapped a second time by the catch in execute.
			e.printStackTrace(System.err);
			throw new isf.servlets.BusinessRuleException(e.toString(), -1);
	 	}
	 } 
	

}
