package isf.servlets.gcss;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;
import isf.servlets.StructureArrangerNudeImpl;

/**
 * Login result carrying a single Credentials structure.
 */
public interface ILoginInResult extends Result, IValidable {

    // BEGIN RESULT ELEMENT ACCESS METHODS
	/**
     * Establece las credenciales
     * @throws InvalidResult
     */
    public void setCredentials(Credentials credentials) throws InvalidResult;
    
	// END RESULT ELEMENT ACCESS METHODS    
	

	/** 
	 * Inner class: Result
	 */
	public static class __LoginIn__ extends ExchangeStructure {
	    // BEGIN RESULT STRUCTURE DEFINITIONS             
		private int nInitialComplexDefinition;
		//--
		  
	    // ResultMainField constructor	   
		protected __LoginIn__(String tagName, boolean active, boolean searchByName) {
			// The parameters arrive as (active, searchByName) but go to super in the order
			// (searchByName, active).
			super(tagName, searchByName, active);
			
			// Credentials is the only complex definition, read back at offset +0 by
			// setCredentials.
			nInitialComplexDefinition = 
				appendComplexDefinitions(new ExchangeStructure[] { 
					new Credentials() });
						
			// BEGIN RESULT STRUCTURE FIELDS
		    // END RESULT STRUCTURE FIELDS    
		}
		// END CONSTRUCTORS

		// Result Default Constructor	     
		public __LoginIn__() {
			this("loginIn", false, false);

			// Bare arranger until LoginInResultDOMImpl writes its DOM arranger over it.
			writeArranger(new StructureArrangerNudeImpl(this));
		}
		// END CONSTRUCTORS

		// BEGIN RESULT ELEMENT ACCESS METHODS
		
		/**
		 * Establece las credenciales
		 */
		 public void setCredentials(Credentials credentials)throws InvalidResult{
				// Writes the instance, then updates the same definition; both steps must use the
				// same offset.
				readFinalStructureForWrite(nInitialComplexDefinition+0).writeOnlyInstance(credentials);
				updateComplexStructure(complexDefinitions[nInitialComplexDefinition+0]);
			}
		}  // END RESULT ELEMENT ACCESS METHODS
	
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
						new ExchangeVariable_String("login", "login usuario solicitante"),
						new ExchangeVariable_String("password", "password usuario solicitante")});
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
		 */
		public void setLogin(String login)throws InvalidResult{
			// login is at offset +0 and password at +1, matching the order they are appended in
			// the constructor.
			writeFieldValueObj(fields[nInitialField+0], login);
			updateField(fields[nInitialField+0]);
		}
		  
		/**
		 * Password usuario solicitante
		 */
		public void setPassword(String password)throws InvalidResult{
			writeFieldValueObj(fields[nInitialField+1], password);
			updateField(fields[nInitialField+1]);
		}			
	}
}
