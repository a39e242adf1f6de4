/*
 * Business-rule exception for HTTP connection failures with a description and numeric code; the
 * three-argument constructor also stores an extended description.
 */
package isf.util;

import isf.servlets.BusinessRuleException;

public class HTTPConnectionException extends BusinessRuleException
	{
		public HTTPConnectionException(String strDescription, long eCode)
			{
				super(strDescription, eCode) ;
			}
			
		public HTTPConnectionException(String strDescription, long eCode, String strExtendedDescription)
			{
				super(strDescription, eCode) ;
				
				setExtendedErrorDescription(strExtendedDescription) ;
			}	
	}
