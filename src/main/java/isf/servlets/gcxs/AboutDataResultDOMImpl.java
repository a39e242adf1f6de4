package isf.servlets.gcxs;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

//!DOM Implementation of the IAboutDataResult interface
/*!
  This class is the DOM implementation of the <i>canonical</i> result.
  It is a DOM wrapper of the document that represent the result.

  It implements the IAboutDataResult interface and its substructure
  for the result.
  Basically, any field set to the object change the value of the corresponding tag inside the document.
  @see IAboutDataResult
  <br>
  IAboutDataResult is the root of the document, in its structure internal class __AboutData__
  represents its information node.
*/
public class AboutDataResultDOMImpl extends ResultDOMImpl implements IAboutDataResult {
	//! __AboutData__ mainObject
	/**
	 * Holds the associated gate object to work with
	 */
	private IAboutDataResult.__AboutData__ mainObject;

	

	/**
	 * The constructors declare InvalidResult, but initialize throws no checked exception, so that
	 * can only come from the super constructors.
	 */
	public AboutDataResultDOMImpl() throws InvalidResult { 
		super();
		initialize();
	}

	public AboutDataResultDOMImpl(Document domDoc) throws InvalidResult { 
		super(domDoc);
		initialize();
		
	}

	
	  

	//! setDocument 
	public final void setDocument(Document doc) {
		// The document is swapped before initialize, so a new mainObject is bound to the new root.
		// Values set earlier are not copied into it.
		super.setDocument(doc);
		
		initialize();
	}


	//! initialize
	private void initialize() {
		//mainObject
		mainObject = new IAboutDataResult.__AboutData__();

		// The flags are the reverse of the request classes. The arranger is bound with
		// setSourceNode rather than filled from the node, so setters write into the document.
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

	
	public void setMultipleProfiles(IAboutDataResult.MultipleProfiles _mlp) throws InvalidResult {
		mainObject.setMultipleProfiles(_mlp);
	}

	
	public void setCompany(String _comp) throws InvalidResult {
		// The value goes to mainObject unchecked; a null is passed on as is.
		mainObject.setCompany(_comp);
	}
	

};
