/*
 * Turns an XML request for inserting activity transitions into a typed structure whose
 * "gcsm-ctx-activity-transition" entries are read by count and then by index. initialize creates
 * the structure, registers a StructureArrangerDOMImpl with it through writeArranger and fills it
 * from the root element. It runs again on every setDocument, so the getters always reflect the
 * most recently set document.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

/**
 * DOM implementation for
 * GcsmCtxActivityTransitionInsertRequest
 */
 
 public class GcsmCtxActivityTransitionInsertRequestDOMImpl extends RequestDOMImp
     implements IGcsmCtxActivityTransitionInsertRequest {

	public GcsmCtxActivityTransitionInsertRequestDOMImpl(Document document) {
		super(document);
		initialize();
	}

	/**
	 * Re-parses the new document into a fresh structure; values parsed from the previous document
	 * are dropped.
	 */
	public final void setDocument(Document document) {
		super.setDocument(document);
		initialize();
	}

	private void initialize() {
		mainObject = new IGcsmCtxActivityTransitionInsertRequest.__GcsmCtxActivityTransitionInsert__();
		try {
			StructureArrangerDOMImpl structureArranger =
				new StructureArrangerDOMImpl(mainObject);
			mainObject.writeArranger(structureArranger);
			structureArranger.fillFromNode(getDocument().getDocumentElement());
		} catch (InvalidValueFormatException e) {
			// Any InvalidValueFormatException raised while filling surfaces as a RuntimeException
			// carrying only its message.
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * validateTopMostStruct is only on StructureArrangerDOMImpl, hence the cast of the arranger
	 * initialize wrote.
	 */
	public void validateMandatoryFields()
		throws MissingMandatoryFieldException, InvalidValueFormatException {
		((StructureArrangerDOMImpl) mainObject.readArranger()).validateTopMostStruct();
	}

	/**
	 * Returns the number of instances of field "gcsm-ctx-activity-transition"
	 *
	 * @return  the number of instances of field "gcsm-ctx-activity-transition" 
	 */
	public int getGcsmCtxActivityTransitionCount() throws InvalidRequest {
		return mainObject.getGcsmCtxActivityTransitionCount();
	}

	/** 
	 * get a specific "gcsm-ctx-activity-transition" structure.
	 * @return the GcsmCtxActivityTransition data structure at the given index.
	 */
	public GcsmCtxActivityTransition getGcsmCtxActivityTransition(int _index)
			throws InvalidRequest {
		return mainObject.getGcsmCtxActivityTransition(_index);
	}

	private IGcsmCtxActivityTransitionInsertRequest.__GcsmCtxActivityTransitionInsert__ mainObject;
}
