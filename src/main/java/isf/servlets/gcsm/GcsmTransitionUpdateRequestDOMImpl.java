/*
 * Reads an XML transition update request into GcsmTransition structures that callers fetch by
 * count and index. The constructor and setDocument run initialize once the superclass holds the
 * document. initialize creates a new __GcsmTransitionUpdate__, attaches a StructureArrangerDOMImpl
 * and fills it from the document element.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

public class GcsmTransitionUpdateRequestDOMImpl extends RequestDOMImp implements IGcsmTransitionUpdateRequest {
	private __GcsmTransitionUpdate__ mainObject;
	
	public GcsmTransitionUpdateRequestDOMImpl(Document document) {
		super(document);
	
		initialize();
	}
	
	public final void setDocument(Document document) {
		super.setDocument(document);
		// Must follow super.setDocument, since initialize reads the document through getDocument.
		initialize();
	}
	
	private void initialize() {
		mainObject=new __GcsmTransitionUpdate__();

		try {
			StructureArrangerDOMImpl arranger=new StructureArrangerDOMImpl(mainObject);
			mainObject.writeArranger(arranger);
			arranger.fillFromNode(getDocument().getDocumentElement());

		} catch (InvalidValueFormatException e) {
			// Wraps format errors as unchecked exceptions, keeping just the message.
			throw new RuntimeException(e.getMessage());
		}
	}
	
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
