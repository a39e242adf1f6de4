/*
 * Builds result data that carries "gcsm-ctx-activity-transition" entries on top of a DOM document.
 * initialize makes a fresh structure and points a StructureArrangerDOMImpl at the document root as
 * its source node, reading nothing from it. Entries are then appended through
 * addGcsmCtxActivityTransition, and validateMandatoryFields checks the top-level structure through
 * the same arranger.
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
 * GcsmCtxActivityTransitionResult
 */

public class GcsmCtxActivityTransitionResultDOMImpl extends ResultDOMImpl
	implements IGcsmCtxActivityTransitionResult {
	/**
	 * Relies on the base class supplying a document, since initialize dereferences getDocument()
	 * right away.
	 */
	public GcsmCtxActivityTransitionResultDOMImpl() throws InvalidResult {
		initialize();
	}

	public GcsmCtxActivityTransitionResultDOMImpl(Document document)
		throws InvalidResult {
		super(document);
		initialize();
	}

	public final void setDocument(Document document) {
		super.setDocument(document);
		initialize();
	}

	private void initialize() {
		mainObject =
			new IGcsmCtxActivityTransitionResult.__GcsmCtxActivityTransition__();
		StructureArrangerDOMImpl arranger =
			new StructureArrangerDOMImpl(mainObject);
		mainObject.writeArranger(arranger);
		// No checked format error can arise here, unlike fillFromNode in the request classes, so
		// no try block is needed.
		arranger.setSourceNode(getDocument().getDocumentElement());
	}

	public void validateMandatoryFields()
		throws MissingMandatoryFieldException, InvalidValueFormatException {
		((StructureArrangerDOMImpl) mainObject.readArranger()).validateTopMostStruct();
	}

	/** 
	 * Adds a "gcsm-ctx-activity-transition" instance in the field.
	 * @param _gcsmCtxActivityTransition (input parameter)
	 */
	public void addGcsmCtxActivityTransition(GcsmCtxActivityTransition _gcsmCtxActivityTransition)
		throws InvalidResult {
		// Pure delegation to the structure bound in initialize; calling setDocument afterwards
		// starts a new, empty structure.
		mainObject.addGcsmCtxActivityTransition(_gcsmCtxActivityTransition);
	}

	private IGcsmCtxActivityTransitionResult.__GcsmCtxActivityTransition__ mainObject;
}
