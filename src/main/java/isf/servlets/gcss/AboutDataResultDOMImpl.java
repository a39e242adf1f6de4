/*
 * Builds an about-data result over a DOM document. initialize runs from both constructors and from
 * setDocument: it creates a new __AboutData__ and binds it to the document root through a DOM
 * arranger. The setters pass values to that structure, and validateMandatoryFields asks the same
 * arranger to check the top structure. Replacing the document discards any values set before.
 */
package isf.servlets.gcss;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

public class AboutDataResultDOMImpl extends ResultDOMImpl implements IAboutDataResult {
	// field that stores all Data Structures
	private __AboutData__ mainObject;
	//--
	
	public AboutDataResultDOMImpl() throws InvalidResult {
		super();
		
		initialize();
	}
	
	public AboutDataResultDOMImpl(Document xmlDoc) throws InvalidResult {
		super(xmlDoc);

		initialize();
	}	
	
	public final void setDocument(Document xmlDoc) {
		super.setDocument(xmlDoc);

		initialize();
	}
	
	private void initialize() {
		// a new data structure is created
		mainObject = new __AboutData__();
		
		StructureArrangerDOMImpl ar = new StructureArrangerDOMImpl(mainObject, false, true);
		mainObject.writeArranger(ar);
		// Unlike the request side, the root is only attached as the source node and is not read
		// from, so the structure starts without values.
		ar.setSourceNode(getDocument().getDocumentElement());
	}	
	
	// BEGIN IValidable METHODS
	public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException {
		((StructureArrangerDOMImpl)mainObject.readArranger()).validateTopMostStruct();
	}
	// END IValidable METHODS
	
	// BEGIN IAboutDataResult METHODS
	public void setMultipleProfiles(MultipleProfiles multiple) throws InvalidResult {
		mainObject.setMultipleProfiles(multiple);
	}
	
	public void setCompany(String company) throws InvalidResult {
		mainObject.setCompany(company);
	}
	// END IAboutDataResult METHODS
}
