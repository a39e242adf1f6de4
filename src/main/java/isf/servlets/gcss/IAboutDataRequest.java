package isf.servlets.gcss;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.StructureArrangerNudeImpl;

/**
 * Request for the about-screen data; the single string field aboutData is read through get().
 */
public interface IAboutDataRequest extends Request, IValidable {
	
	// BEGIN REQUEST ELEMENTS: Atributos y Exchange Structures del Request
	
	/**
	 * Recupera los datos que se muestran en la pantalla de about
	 * @throws InvalidRequest 
	 */
	public String get() throws InvalidRequest;
	//--

	/** 
	 * Inner class: Request
	 */
	public static class __AboutData__ extends ExchangeStructure {
		// RequestMainField constructor	   
		protected __AboutData__(String tagName, boolean active, boolean searchByName) {
			// The parameters arrive as (active, searchByName) but go to super in the order
			// (searchByName, active).
			super(tagName, searchByName, active);
			
			// BEGIN REQUEST STRUCTURE FIELDS
			
			innerField = new ExchangeVariable_String("aboutData", "Recupera los datos que se muestran en la pantalla de about");
			//--
				
			// END REQUEST STRUCTURE FIELDS    
		}
		// END CONSTRUCTORS

		// Request Default Constructor	     
		public __AboutData__() {
			this("aboutData", false, false);

			// Starts with a bare arranger; AboutDataRequestDOMImpl writes its DOM arranger over
			// it.
			writeArranger(new StructureArrangerNudeImpl(this));
		}
		// END CONSTRUCTORS

		// BEGIN REQUEST ELEMENT ACCESS METHODS
		public String get() throws InvalidRequest {
			// innerField is the only field of this structure.
			return (String)readFieldValue(innerField, false);
		}
	}
	// END REQUEST ELEMENT ACCESS METHODS
}
