/*
 * Builds an XML transition result by adding GcsmTransition structures to a __GcsmTransition__
 * wrapper. Unlike the request classes, initialize calls setSourceNode on the document element
 * instead of fillFromNode, so nothing is read from the document and no checked exception is caught
 * there.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

public class GcsmTransitionResultDOMImpl extends ResultDOMImpl implements IGcsmTransitionResult {
	private __GcsmTransition__ mainObject;
	
	/**
	 * Without a document argument, initialize depends on the superclass default constructor
	 * leaving a document that getDocument can return.
	 */
	public GcsmTransitionResultDOMImpl() throws InvalidResult {
		initialize();
	}

	public GcsmTransitionResultDOMImpl(Document document) throws InvalidResult {
		super(document);
	
		initialize();
	}
	
	public final void setDocument(Document document) {
		super.setDocument(document);
		initialize();
	}
	
	private void initialize() {
		mainObject=new __GcsmTransition__();

		StructureArrangerDOMImpl arranger=new StructureArrangerDOMImpl(mainObject);
		mainObject.writeArranger(arranger);
		arranger.setSourceNode(getDocument().getDocumentElement());
	}
	
	public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException {
		((StructureArrangerDOMImpl)mainObject.readArranger()).validateTopMostStruct();
	}

	public void addGcsmTransition(GcsmTransition gcsmTransition) throws InvalidResult {
		mainObject.addGcsmTransition(gcsmTransition);
	}	
}
