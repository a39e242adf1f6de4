/*
 * Parses an XML request into time event requirement structures and exposes them by count and
 * index. The constructor and setDocument first hand the document to the superclass, then call
 * initialize. initialize builds a fresh __GcsmTimeEventRequirementUpdate__, binds a
 * StructureArrangerDOMImpl to it and fills it from the document element, and both getters read
 * from that object.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

public class GcsmTimeEventRequirementUpdateRequestDOMImpl extends RequestDOMImp implements IGcsmTimeEventRequirementUpdateRequest {
	private __GcsmTimeEventRequirementUpdate__ mainObject;
	
	public GcsmTimeEventRequirementUpdateRequestDOMImpl(Document document) {
		super(document);
	
		initialize();
	}
	
	public final void setDocument(Document document) {
		super.setDocument(document);
		// Replacing the document rebuilds mainObject, so later counts and lookups come only from
		// the new document.
		initialize();
	}
	
	private void initialize() {
		mainObject=new __GcsmTimeEventRequirementUpdate__();

		try {
			StructureArrangerDOMImpl arranger=new StructureArrangerDOMImpl(mainObject);
			mainObject.writeArranger(arranger);
			arranger.fillFromNode(getDocument().getDocumentElement());

		} catch (InvalidValueFormatException e) {
			// Format errors are rethrown unchecked and carry only the original message, so the
			// constructor and setDocument declare no checked exception.
			throw new RuntimeException(e.getMessage());
		}
	}
	
	public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException {
		((StructureArrangerDOMImpl)mainObject.readArranger()).validateTopMostStruct();
	}


	public int getGcsmTimeEventRequirementCount() throws InvalidRequest {
		return mainObject.getGcsmTimeEventRequirementCount();
	}
	
	public GcsmTimeEventRequirement getGcsmTimeEventRequirement(int index) throws InvalidRequest {
		return mainObject.getGcsmTimeEventRequirement(index);
	}
	
}
