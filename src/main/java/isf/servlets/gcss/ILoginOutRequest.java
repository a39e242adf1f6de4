package isf.servlets.gcss;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.StructureArrangerNudeImpl;

/**
 * Logout request. Every getter name ends in x, and implementations must match those names exactly.
 */
public interface ILoginOutRequest extends Request, IValidable {
	
	// BEGIN REQUEST ELEMENTS: Atributos y Exchange Structures del Request
	/**
	 * Identificador de usuario solicitante
	 * @throws InvalidRequest 
	 */
	public long getUserIdx() throws InvalidRequest;
	
	/**
	 * Nombre de usuario solicitante
	 * @throws InvalidRequest 
	 */
	public String getUserNamex() throws InvalidRequest;
	
	/**
	 * Id sesión creada
	 * @throws InvalidRequest 
	 */
	public String getSessionIdx() throws InvalidRequest;
	
	/**
	 * Id autoridad sesión concesora
	 * @throws InvalidRequest 
	 */
	public String getAuthorityIdx() throws InvalidRequest;
	//--

	/** 
	 * Inner class: Request
	 */
	public static class __LoginOut__ extends ExchangeStructure {
		// BEGIN REQUEST STRUCTURE DEFINITIONS
		private int nInitialSimpleDefinition;		
		//--
		  
		// RequestMainField constructor	   
		protected __LoginOut__(String tagName, boolean active, boolean searchByName) {
			// The parameters arrive as (active, searchByName) but go to super in the order
			// (searchByName, active).
			super(tagName, searchByName, active);
			
			// BEGIN REQUEST STRUCTURE FIELDS
			nInitialSimpleDefinition = 
			appendSimpleDefinitions(new ExchangeVariable[] { 
					new ExchangeVariable_Long("userId", "Id usuario solicitante"),
					new ExchangeVariable_String("userName", "Nombre usuario solicitante"),
					new ExchangeVariable_String("sessionId", "Id sesión creada"),
					new ExchangeVariable_String("authorityId", "Id autoridad sesión concesora")});
			// END REQUEST STRUCTURE FIELDS    
		}
		// END CONSTRUCTORS

		// Request Default Constructor	     
		public __LoginOut__() {
			this("loginOut", false, false);

			// Bare arranger until a DOM arranger is written over it.
			writeArranger(new StructureArrangerNudeImpl(this));
		}
		// END CONSTRUCTORS

		// BEGIN REQUEST ELEMENT ACCESS METHODS
		
		/**
		 * Identificador de usuario solicitante
		 * @return
		 */
		public long getUserIdx() throws InvalidRequest{
			// Offsets 0 to 3 are userId, userName, sessionId and authorityId, in append order.
			// Only userId is read with true; if the read returns null, unboxing throws
			// NullPointerException.
			return ((Long)readFieldValue(simpleDefinitions[nInitialSimpleDefinition+0], true)).longValue();
		}
		  
		/**
		 * Nombre usuario solicitante
		 * @return
		 */
		public String getUserNamex() throws InvalidRequest{
			// Read with false, unlike userId.
			return (String)readFieldValue(simpleDefinitions[nInitialSimpleDefinition+1], false);
		}
		  
		/**
		 * Id sesión creada
		 * @return
		 */
		public String getSessionIdx() throws InvalidRequest{
			return (String)readFieldValue(simpleDefinitions[nInitialSimpleDefinition+2], false);
		}
		  
		/**
		 * Id autoridad sesión concesora
		 * @return
		 */
		public String getAuthorityIdx() throws InvalidRequest{
			return (String)readFieldValue(simpleDefinitions[nInitialSimpleDefinition+3], false);
		}
		  //--
			
	}  // END REQUEST ELEMENT ACCESS METHODS
}
