package isf.servlets.gcxs;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

//!DOM Implementation of the IAssociateInResult interface
/*!
  This class is the DOM implementation of the <i>canonical</i> result.
  It is a DOM wrapper of the document that represent the result.

  It implements the IAssociateInResult interface and its substructure
  for the result.
  Basically, any field set to the object change the value of the corresponding tag inside the document.
  @see IAssociateInResult
  <br>
  IAssociateInResult is the root of the document, in its structure internal class __AssociateIn__
  represents its information node.
*/
public class AssociateInResultDOMImpl extends ResultDOMImpl implements IAssociateInResult {
	//! __AssociateIn__ mainObject
	/**
	 * Holds the associated gate object to work with
	 */
	private IAssociateInResult.__AssociateIn__ mainObject;

	

	/**
	 * Both constructors declare InvalidResult, yet initialize throws no checked exception, so any
	 * InvalidResult comes from the super constructors.
	 */
	public AssociateInResultDOMImpl() throws InvalidResult { 
		super();
		initialize();
	}

	public AssociateInResultDOMImpl(Document domDoc) throws InvalidResult { 
		super(domDoc);
		initialize();
		
	}

	
	  

	//! setDocument 
	public final void setDocument(Document doc) {
		// The document is replaced first, so initialize binds a new mainObject to the new root.
		// Anything set before this call stays only with the old document.
		super.setDocument(doc);
		
		initialize();
	}


	//! initialize
	private void initialize() {
		//mainObject
		mainObject = new IAssociateInResult.__AssociateIn__();

		// The flags are the opposite of the request classes, and the root is bound, not read, so
		// later setters write into it.
		StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject, false, true);
		
		//prepare the arranger for the mainobject
		mainObject.writeArranger(arranger);

		
		// setting document
		arranger.setSourceNode(getDocument().getDocumentElement());
		
	}

	
	//! void validateMandatoryFields()
	/**
	 * Validate the mandatory fields as for the xml inner validation
	 */
	public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException {
		((StructureArrangerDOMImpl) mainObject.readArranger()).validateTopMostStruct();
	}
  
	

	
    
	/*set methods*/

	
	public void setAssociateTo(IAssociateInResult.AssociateTo _ato) throws InvalidResult {
		// _ato is handed to mainObject without checks.
		mainObject.setAssociateTo(_ato);
	}
	

};
