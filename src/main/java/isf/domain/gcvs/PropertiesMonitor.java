package isf.domain.gcvs;

import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcvs.IPropertiesMonitorRequest;
import isf.servlets.gcvs.IPropertiesMonitorResult;
import isf.servlets.gcvs.PropertiesMonitorResultDOMImpl;
import isf.util.PropertiesManager;

import java.util.Map;

/**
 * This service will send information about the loaded property files.
 * Concretly it returns the root content of the PropertiesManager.
 */
public class PropertiesMonitor implements Service{

	/**
	 * If the resource name at the request ends with this property, it means
	 * that it does not matter the real name of the property. In this case, all
	 * the files which physical name starts with the actual name of the resource
	 * without the wildcard character will be returned.
	 */
	public static final String WILDCARD_ALL = "*";

	/**
	 * It gets the set of files which have been loaded (see getRootContent).
	 * @param paramRequest A IPropertiesMonitorRequest.
	 * @return The name and content of every requested file.
	 */
	public Result execute(Request paramRequest)	throws isf.servlets.BusinessRuleException,
												  	isf.servlets.InvalidRequest,
													isf.servlets.InvalidResult{

		
		// Any failure, including a wrong request type, is printed and rethrown as a
		// BusinessRuleException with code -1.
		try {
			// variables
			IPropertiesMonitorRequest   srIn  = (IPropertiesMonitorRequest) paramRequest;
			IPropertiesMonitorResult   srOut = new PropertiesMonitorResultDOMImpl();
			PropertiesManager oPropertiesManager = PropertiesManager.getInstance();
			
			// process request
			int iUnits = srIn.getFileCount();
			for (int i=0; i<iUnits; i++){
				String strName = srIn.getFile(i).getName();
				// Same trailing-wildcard rule as PropertiesBrowser: "conf*" is looked up as
				// "conf", and "*" alone as an empty name.
				if (strName.endsWith(WILDCARD_ALL)){
					strName = strName.substring(0,strName.length()-WILDCARD_ALL.length());
				}
				// Each map entry becomes one file, with the key as the name and the value as the
				// content, both cast to String.
				for (java.util.Iterator oIt = (oPropertiesManager.getRootContent(strName)).entrySet().iterator(); oIt.hasNext(); ){
					Map.Entry oEntry = (Map.Entry) oIt.next();
					IPropertiesMonitorResult.File file = new IPropertiesMonitorResult.File();
					file.setName((String)oEntry.getKey());
					file.setContent((String)oEntry.getValue());
					srOut.addFile(file);
				} 
				
				
			}
			
			return srOut;
		}
		catch(Exception e){
			e.printStackTrace(System.err);
			// getMessage() can be null, unlike the toString() used in PropertiesBrowser.
			throw new isf.servlets.BusinessRuleException(e.getMessage(), -1);
		}
	}
}
