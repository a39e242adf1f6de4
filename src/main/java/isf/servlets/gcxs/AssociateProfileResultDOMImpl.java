package isf.servlets.gcxs;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

//!DOM Implementation of the IAssociateProfileResult interface
/*!
  This class is the DOM implementation of the <i>canonical</i> result.
  It is a DOM wrapper of the document that represent the result.

  It implements the IAssociateProfileResult interface and its substructure
  for the result.
  Basically, any field set to the object change the value of the corresponding tag inside the document.
  @see IAssociateProfileResult
  <br>
  IAssociateProfileResult is the root of the document, in its structure internal class __AssociateProfile__
  represents its information node.
*/
public class AssociateProfileResultDOMImpl extends ResultDOMImpl implements IAssociateProfileResult {
	//! __AssociateProfile__ mainObject
	/**
	 * Holds the associated gate object to work with
	 */
	private IAssociateProfileResult.__AssociateProfile__ mainObject;

	

	/**
	 * Both constructors declare InvalidResult, but initialize throws no checked exception, so it
	 * can only come from the super constructors.
	 */
	public AssociateProfileResultDOMImpl() throws InvalidResult { 
		super();
		initialize();
	}

	public AssociateProfileResultDOMImpl(Document domDoc) throws InvalidResult { 
		super(domDoc);
		initialize();
		
	}

	
	  

	//! setDocument 
	public final void setDocument(Document doc) {
		// The base document is replaced before initialize, so a new mainObject is bound to the new
		// root. Values set earlier are not carried across.
		super.setDocument(doc);
		
		initialize();
	}


	//! initialize
	private void initialize() {
		//mainObject
		mainObject = new IAssociateProfileResult.__AssociateProfile__();

		// The flags are the reverse of the request classes. The root is bound with setSourceNode
		// instead of being filled from, so setters write into the document.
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

	
	public void setXprofileId(long _xpid) throws InvalidResult {
		// The value is passed on without any range check.
		mainObject.setXprofileId(_xpid);
	}
	

};
