/*
 * Turns an XML transition insert request into GcsmTransition structures read by count and index.
 * Each construction or setDocument call puts the document in the superclass first, then initialize
 * reads it back. initialize creates a fresh __GcsmTransitionInsert__, binds a
 * StructureArrangerDOMImpl to it and fills it from the root element.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

public class GcsmTransitionInsertRequestDOMImpl extends RequestDOMImp implements IGcsmTransitionInsertRequest {
	private __GcsmTransitionInsert__ mainObject;
	
	public GcsmTransitionInsertRequestDOMImpl(Document document) {
		super(document);
	
		initialize();
	}
	
	public final void setDocument(Document document) {
		super.setDocument(document);
		// Because initialize replaces mainObject, structures returned before this call came from
		// the previous document.
		initialize();
	}
	
	private void initialize() {
		mainObject=new __GcsmTransitionInsert__();

		try {
			StructureArrangerDOMImpl arranger=new StructureArrangerDOMImpl(mainObject);
			mainObject.writeArranger(arranger);
			arranger.fillFromNode(getDocument().getDocumentElement());

		} catch (InvalidValueFormatException e) {
			throw new RuntimeException(e.getMessage());
		}
	}
	
	/**
	 * Relies on readArranger yielding the arranger that initialize installed, since the result is
	 * cast to StructureArrangerDOMImpl.
	 */
	public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException {
		((StructureArrangerDOMImpl)mainObject.readArranger()).validateTopMostStruct();
	}


	public int getGcsmTransitionCount() throws InvalidRequest {
		return mainObject.getGcsmTransitionCount();
	}
	
	public GcsmTransition getGcsmTransition(int index) throws InvalidRequest {
		return mainObject.getGcsmTransition(index);
	}
	
}
