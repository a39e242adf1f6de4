/*
 * Parses an XML request for deleting condition variables into a typed structure and exposes its
 * repeated "gcsm-ctx-condition-variables" entries by count and index. initialize makes a new
 * structure, registers a StructureArrangerDOMImpl with it and fills it from the document's root
 * element. The constructor and setDocument both call it, and validateMandatoryFields later uses
 * the same arranger to check required fields.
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
 * GcsmCtxConditionVariablesDeleteRequest
 */
 
 public class GcsmCtxConditionVariablesDeleteRequestDOMImpl extends RequestDOMImp
     implements IGcsmCtxConditionVariablesDeleteRequest {

	/**
	 * super(document) runs first so the root element exists when initialize parses it.
	 */
	public GcsmCtxConditionVariablesDeleteRequestDOMImpl(Document document) {
		super(document);
		initialize();
	}

	/**
	 * Re-parsing here discards the structure filled from the previous document.
	 */
	public final void setDocument(Document document) {
		super.setDocument(document);
		initialize();
	}

	private void initialize() {
		mainObject = new IGcsmCtxConditionVariablesDeleteRequest.__GcsmCtxConditionVariablesDelete__();
		try {
			StructureArrangerDOMImpl structureArranger =
				new StructureArrangerDOMImpl(mainObject);
			mainObject.writeArranger(structureArranger);
			structureArranger.fillFromNode(getDocument().getDocumentElement());
		} catch (InvalidValueFormatException e) {
			// An InvalidValueFormatException from parsing surfaces as a RuntimeException carrying
			// its message.
			throw new RuntimeException(e.getMessage());
		}
	}

	public void validateMandatoryFields()
		throws MissingMandatoryFieldException, InvalidValueFormatException {
		((StructureArrangerDOMImpl) mainObject.readArranger()).validateTopMostStruct();
	}

	/**
	 * Returns the number of instances of field "gcsm-ctx-condition-variables"
	 *
	 * @return  the number of instances of field "gcsm-ctx-condition-variables" 
	 */
	public int getGcsmCtxConditionVariablesCount() throws InvalidRequest {
		return mainObject.getGcsmCtxConditionVariablesCount();
	}

	/** 
	 * get a specific "gcsm-ctx-condition-variables" structure.
	 * @return the GcsmCtxConditionVariables data structure at the given index.
	 */
	public GcsmCtxConditionVariables getGcsmCtxConditionVariables(int _index)
			throws InvalidRequest {
		// Reads from the parsed structure; index checks and InvalidRequest come from the structure
		// itself.
		return mainObject.getGcsmCtxConditionVariables(_index);
	}

	private IGcsmCtxConditionVariablesDeleteRequest.__GcsmCtxConditionVariablesDelete__ mainObject;
}
