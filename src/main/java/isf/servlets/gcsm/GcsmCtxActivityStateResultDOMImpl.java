/*
 * Holds a typed structure for a result that carries "gcsm-ctx-activity-state" entries, tied to the
 * root element of a DOM document. initialize builds the structure and binds a
 * StructureArrangerDOMImpl to the root as its source node, without parsing it as the request
 * classes do. Callers append entries with addGcsmCtxActivityState and can check required fields
 * with validateMandatoryFields.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

/**
 * DOM implementation for
 * GcsmCtxActivityStateResult
 */

public class GcsmCtxActivityStateResultDOMImpl extends ResultDOMImpl
	implements IGcsmCtxActivityStateResult {
	/**
	 * The implicit base constructor runs first, so getDocument() must already return a document
	 * when initialize reads its root element.
	 */
	public GcsmCtxActivityStateResultDOMImpl() throws InvalidResult {
		initialize();
	}

	public GcsmCtxActivityStateResultDOMImpl(Document document)
		throws InvalidResult {
		super(document);
		initialize();
	}

	/**
	 * A new structure replaces mainObject, so later additions go through an arranger bound to the
	 * new document's root.
	 */
	public final void setDocument(Document document) {
		super.setDocument(document);
		initialize();
	}

	private void initialize() {
		mainObject =
			new IGcsmCtxActivityStateResult.__GcsmCtxActivityState__();
		StructureArrangerDOMImpl arranger =
			new StructureArrangerDOMImpl(mainObject);
		mainObject.writeArranger(arranger);
		arranger.setSourceNode(getDocument().getDocumentElement());
	}

	public void validateMandatoryFields()
		throws MissingMandatoryFieldException, InvalidValueFormatException {
		((StructureArrangerDOMImpl) mainObject.readArranger()).validateTopMostStruct();
	}

	/** 
	 * Adds a "gcsm-ctx-activity-state" instance in the field.
	 * @param _gcsmCtxActivityState (input parameter)
	 */
	public void addGcsmCtxActivityState(GcsmCtxActivityState _gcsmCtxActivityState)
		throws InvalidResult {
		mainObject.addGcsmCtxActivityState(_gcsmCtxActivityState);
	}

	private IGcsmCtxActivityStateResult.__GcsmCtxActivityState__ mainObject;
}
