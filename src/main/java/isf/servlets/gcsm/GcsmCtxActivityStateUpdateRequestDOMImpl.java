/*
 * Reads an XML request for updating activity-state entries into a typed structure, then serves its
 * repeated "gcsm-ctx-activity-state" entries by count and index. initialize runs from both the
 * constructor and setDocument. It creates a new structure, attaches a StructureArrangerDOMImpl
 * through writeArranger and parses the root element at once, so the getters and
 * validateMandatoryFields see only already parsed data.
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
 * GcsmCtxActivityStateUpdateRequest
 */
 
 public class GcsmCtxActivityStateUpdateRequestDOMImpl extends RequestDOMImp
     implements IGcsmCtxActivityStateUpdateRequest {

	public GcsmCtxActivityStateUpdateRequestDOMImpl(Document document) {
		super(document);
		initialize();
	}

	/**
	 * Order matters: the base class must hold the new document before initialize re-parses it, or
	 * the old root would be read again.
	 */
	public final void setDocument(Document document) {
		super.setDocument(document);
		initialize();
	}

	private void initialize() {
		mainObject = new IGcsmCtxActivityStateUpdateRequest.__GcsmCtxActivityStateUpdate__();
		try {
			StructureArrangerDOMImpl structureArranger =
				new StructureArrangerDOMImpl(mainObject);
			mainObject.writeArranger(structureArranger);
			structureArranger.fillFromNode(getDocument().getDocumentElement());
		} catch (InvalidValueFormatException e) {
			// InvalidValueFormatException is checked, so it is wrapped as a RuntimeException that
			// keeps only the message.
			throw new RuntimeException(e.getMessage());
		}
	}

	public void validateMandatoryFields()
		throws MissingMandatoryFieldException, InvalidValueFormatException {
		((StructureArrangerDOMImpl) mainObject.readArranger()).validateTopMostStruct();
	}

	/**
	 * Returns the number of instances of field "gcsm-ctx-activity-state"
	 *
	 * @return  the number of instances of field "gcsm-ctx-activity-state" 
	 */
	public int getGcsmCtxActivityStateCount() throws InvalidRequest {
		return mainObject.getGcsmCtxActivityStateCount();
	}

	/** 
	 * get a specific "gcsm-ctx-activity-state" structure.
	 * @return the GcsmCtxActivityState data structure at the given index.
	 */
	public GcsmCtxActivityState getGcsmCtxActivityState(int _index)
			throws InvalidRequest {
		return mainObject.getGcsmCtxActivityState(_index);
	}

	private IGcsmCtxActivityStateUpdateRequest.__GcsmCtxActivityStateUpdate__ mainObject;
}
