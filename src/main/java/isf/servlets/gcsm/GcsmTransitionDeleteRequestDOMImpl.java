/*
 * Parses an XML transition delete request into GcsmTransition structures that callers read by
 * count and index. The constructor and setDocument store the document in the superclass before
 * initialize reads it back through getDocument. initialize then builds a new
 * __GcsmTransitionDelete__, attaches a StructureArrangerDOMImpl and fills it from the document
 * element.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

public class GcsmTransitionDeleteRequestDOMImpl extends RequestDOMImp implements IGcsmTransitionDeleteRequest {
	private __GcsmTransitionDelete__ mainObject;
	
	public GcsmTransitionDeleteRequestDOMImpl(Document document) {
		super(document);
	
		initialize();
	}
	
	public final void setDocument(Document document) {
		super.setDocument(document);
		initialize();
	}
	
	private void initialize() {
		mainObject=new __GcsmTransitionDelete__();

		try {
			StructureArrangerDOMImpl arranger=new StructureArrangerDOMImpl(mainObject);
			mainObject.writeArranger(arranger);
			arranger.fillFromNode(getDocument().getDocumentElement());

		} catch (InvalidValueFormatException e) {
			// The checked format error is rethrown unchecked with only its message, so
			// construction itself declares no exception.
			throw new RuntimeException(e.getMessage());
		}
	}
	
	/**
	 * The cast assumes readArranger returns the StructureArrangerDOMImpl that initialize
	 * installed.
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
