/*
 * Wraps result data carrying "gcsm-ctx-activity-variables" entries around a DOM document.
 * initialize creates a fresh structure and sets the document root as the source node of a new
 * StructureArrangerDOMImpl, without parsing anything from it. Entries are appended through
 * addGcsmCtxActivityVariables, and validateMandatoryFields checks the top-level structure through
 * that arranger.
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
 * GcsmCtxActivityVariablesResult
 */

public class GcsmCtxActivityVariablesResultDOMImpl extends ResultDOMImpl
	implements IGcsmCtxActivityVariablesResult {
	/**
	 * The implicit no-argument base constructor must leave getDocument() usable, because
	 * initialize reads its root element.
	 */
	public GcsmCtxActivityVariablesResultDOMImpl() throws InvalidResult {
		initialize();
	}

	public GcsmCtxActivityVariablesResultDOMImpl(Document document)
		throws InvalidResult {
		super(document);
		initialize();
	}

	/**
	 * Swapping the document rebuilds the structure, so entries are then appended against the new
	 * root.
	 */
	public final void setDocument(Document document) {
		super.setDocument(document);
		initialize();
	}

	private void initialize() {
		mainObject =
			new IGcsmCtxActivityVariablesResult.__GcsmCtxActivityVariables__();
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
	 * Adds a "gcsm-ctx-activity-variables" instance in the field.
	 * @param _gcsmCtxActivityVariables (input parameter)
	 */
	public void addGcsmCtxActivityVariables(GcsmCtxActivityVariables _gcsmCtxActivityVariables)
		throws InvalidResult {
		// Delegates straight to the structure set up in initialize.
		mainObject.addGcsmCtxActivityVariables(_gcsmCtxActivityVariables);
	}

	private IGcsmCtxActivityVariablesResult.__GcsmCtxActivityVariables__ mainObject;
}
