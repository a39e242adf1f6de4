/*
 * Wraps an incoming XML document as an about-data request. The constructor and setDocument both
 * run initialize, which builds a new __AboutData__ and fills it from the document's root element,
 * so get and validateMandatoryFields read values taken from the current document.
 */
package isf.servlets.gcss;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

public class AboutDataRequestDOMImpl extends RequestDOMImp implements IAboutDataRequest {
	// field that stores all Data Structures
	private __AboutData__ mainObject;
	//--
	
	public AboutDataRequestDOMImpl(Document xmlDoc) {
		super(xmlDoc);
		
		initialize();
	}
	
	public final void setDocument(Document xmlDoc) {
		super.setDocument(xmlDoc);

		initialize();
	}	
	
	private void initialize() {
		mainObject = new __AboutData__();
		
		try {
			// The arranger is bound to the structure and then fills it from the root element at
			// once, so format errors show up during construction or setDocument.
			StructureArrangerDOMImpl ar = new StructureArrangerDOMImpl(mainObject, true, false);
			mainObject.writeArranger(ar);
			ar.fillFromNode(getDocument().getDocumentElement());
		}
		catch(InvalidValueFormatException ex) {
			// A malformed value becomes an unchecked RuntimeException carrying only the message,
			// so neither the constructor nor setDocument declares a checked exception.
			throw new RuntimeException(ex.getMessage());
		}
	}	
		
	// BEGIN IValidable METHODS
	public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException {
		((StructureArrangerDOMImpl)mainObject.readArranger()).validateTopMostStruct();
	}
	// END IValidable METHODS
	
	// BEGIN IAboutDataRequest METHODS
	public String get() throws InvalidRequest {
		return mainObject.get();
	}
	
	// END IAboutDataRequest METHODS
}
