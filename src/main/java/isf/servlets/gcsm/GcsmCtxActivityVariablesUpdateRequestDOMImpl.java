/*
 * Parses an XML request for updating activity variables into a typed structure and serves its
 * "gcsm-ctx-activity-variables" entries by count and index. Each initialize run, from the
 * constructor or setDocument, swaps in a new structure, attaches a StructureArrangerDOMImpl and
 * fills it from the root element. Getters and validateMandatoryFields therefore work on data
 * already parsed from the current document.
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
 * GcsmCtxActivityVariablesUpdateRequest
 */
 
 public class GcsmCtxActivityVariablesUpdateRequestDOMImpl extends RequestDOMImp
     implements IGcsmCtxActivityVariablesUpdateRequest {

	public GcsmCtxActivityVariablesUpdateRequestDOMImpl(Document document) {
		super(document);
		initialize();
	}

	/**
	 * The base document has to be set before initialize, since initialize parses whatever
	 * getDocument() returns.
	 */
	public final void setDocument(Document document) {
		super.setDocument(document);
		initialize();
	}

	private void initialize() {
		mainObject = new IGcsmCtxActivityVariablesUpdateRequest.__GcsmCtxActivityVariablesUpdate__();
		try {
			StructureArrangerDOMImpl structureArranger =
				new StructureArrangerDOMImpl(mainObject);
			mainObject.writeArranger(structureArranger);
			structureArranger.fillFromNode(getDocument().getDocumentElement());
		} catch (InvalidValueFormatException e) {
			// The checked format exception leaves as a RuntimeException with only its message, so
			// callers need not declare it.
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * The cast matches the arranger type that initialize passed to writeArranger.
	 */
	public void validateMandatoryFields()
		throws MissingMandatoryFieldException, InvalidValueFormatException {
		((StructureArrangerDOMImpl) mainObject.readArranger()).validateTopMostStruct();
	}

	/**
	 * Returns the number of instances of field "gcsm-ctx-activity-variables"
	 *
	 * @return  the number of instances of field "gcsm-ctx-activity-variables" 
	 */
	public int getGcsmCtxActivityVariablesCount() throws InvalidRequest {
		return mainObject.getGcsmCtxActivityVariablesCount();
	}

	/** 
	 * get a specific "gcsm-ctx-activity-variables" structure.
	 * @return the GcsmCtxActivityVariables data structure at the given index.
	 */
	public GcsmCtxActivityVariables getGcsmCtxActivityVariables(int _index)
			throws InvalidRequest {
		return mainObject.getGcsmCtxActivityVariables(_index);
	}

	private IGcsmCtxActivityVariablesUpdateRequest.__GcsmCtxActivityVariablesUpdate__ mainObject;
}
