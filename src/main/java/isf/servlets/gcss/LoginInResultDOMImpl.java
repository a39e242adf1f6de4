/*
 * Builds a login result over a DOM document. initialize runs from both constructors and from
 * setDocument: it creates a new __LoginIn__ structure and binds it to the document root through a
 * DOM arranger. setCredentials writes the single credentials instance into that structure, and
 * validateMandatoryFields checks the top structure through the same arranger.
 */
package isf.servlets.gcss;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

public class LoginInResultDOMImpl extends ResultDOMImpl implements ILoginInResult {
	// field that stores all Data Structures
	private __LoginIn__ mainObject;
	//--
	
	public LoginInResultDOMImpl() throws InvalidResult {
		super();
		
		initialize();
	}
	
	public LoginInResultDOMImpl(Document xmlDoc) throws InvalidResult {
		super(xmlDoc);

		initialize();
	}	
	
	public final void setDocument(Document xmlDoc) {
		super.setDocument(xmlDoc);

		initialize();
	}
	
	private void initialize() {
		//a new mainObject is created
		mainObject = new __LoginIn__();
		
		StructureArrangerDOMImpl ar = new StructureArrangerDOMImpl(mainObject, false, true);
		mainObject.writeArranger(ar);
		// The root is bound as the source node only and is not filled from, so setting a new
		// document drops credentials set earlier.
		ar.setSourceNode(getDocument().getDocumentElement());		
	}	
	
	// BEGIN IValidable METHODS
	public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException {
		((StructureArrangerDOMImpl)mainObject.readArranger()).validateTopMostStruct();
	}
	// END IValidable METHODS
	
	public void setCredentials(Credentials credentials) throws InvalidResult{
		mainObject.setCredentials(credentials);
	}
}
