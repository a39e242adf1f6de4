package isf.servlets.gcss;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.StructureArrangerNudeImpl;

/**
 * Request carrying a login with its new and old passwords.
 */
public interface IUpdateExpiredCredentialsRequest extends Request, IValidable {
	
	// BEGIN REQUEST ELEMENTS: Atributos y Exchange Structures del Request
	
	/**
	 * Credenciales a actualizar por expiradas.
	 * @throws InvalidRequest 
	 */
	public Credentials getCredentials() throws InvalidRequest;
	//--
	

	/** 
	 * Inner class: Request
	 */
	public static class __UpdateExpiredCredentials__ extends ExchangeStructure {
		// BEGIN REQUEST STRUCTURE DEFINITIONS
		private int nInitialComplexDefinition;		
	    //--
		    
		// RequestMainField constructor	   
		protected __UpdateExpiredCredentials__(String tagName, boolean active, boolean searchByName) {
			// The parameters arrive as (active, searchByName) but go to super in the order
			// (searchByName, active).
			super(tagName, searchByName, active);
		    
		    // BEGIN REQUEST STRUCTURE FIELDS
			nInitialComplexDefinition = 
				appendComplexDefinitions(new ExchangeStructure[] { 
						new Credentials()});
			// END REQUEST STRUCTURE FIELDS    
		}
		// END CONSTRUCTORS

		// Request Default Constructor	     
		public __UpdateExpiredCredentials__() {
			// The tag updateExpiredCredentials names the root structure of this request.
			this("updateExpiredCredentials", false, false);

			writeArranger(new StructureArrangerNudeImpl(this));
		}
		// END CONSTRUCTORS

		// BEGIN REQUEST ELEMENT ACCESS METHODS
		public Credentials getCredentials() throws InvalidRequest{
			// Returns instance 0 only; further credentials elements cannot be reached through this
			// getter. The cast assumes that instance is this nested Credentials class.
			return(Credentials)readFinalStructureForRead(nInitialComplexDefinition+0).readInstance(0);
		}
		    
	}  // END REQUEST ELEMENT ACCESS METHODS
	
	/**
	 * Inner class estructura that define the credentials of a user 
	 */
	public static class Credentials extends ExchangeStructure{
		// BEGIN REQUEST STRUCTURE DEFINITIONS
		private int nInitialField;
		//--
		    
		// RequestMainField constructor	   
		protected Credentials(String tagName, boolean active, boolean searchByName) {
			// The parameters arrive as (active, searchByName) but go to super in the order
			// (searchByName, active).
			super(tagName, searchByName, active);
				
				// BEGIN REQUEST STRUCTURE FIELDS
					
					nInitialField = appendFields(new ExchangeVariable[] {
						new ExchangeVariable_String("login", "aa"),
						new ExchangeVariable_String("password", "aa"),
						new ExchangeVariable_String("old_password", "cc")});
					// END REQUEST STRUCTURE FIELDS    
		}
		// END CONSTRUCTORS

		// Request Default Constructor	     
		public Credentials() {
			this("credentials", false, false);
			writeArranger(new StructureArrangerNudeImpl(this));
		}
		// END CONSTRUCTORS
			
		/**
		 * Identificador usuario solicitante
		 * @return
		 */
		public String getLogin()throws InvalidRequest{
			// Offsets are login +0, password +1 and old_password +2, in append order.
			return (String)readFieldValue(fields[nInitialField+0], false);
		}
		  
		/**
		 * Password usuario solicitante
		 * @return
		 */
		public String getPassword()throws InvalidRequest{
			return (String)readFieldValue(fields[nInitialField+1], false);
		}
		
		/**
		 * Antiguo password
		 * @return
		 */
		public String getOldPassword()throws InvalidRequest{
			// old_password is the third field, at offset +2.
			return (String)readFieldValue(fields[nInitialField+2], false);
		}
			  
						
	}
}
