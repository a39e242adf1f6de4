package isf.servlets.gcxs;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

//! DOM Implementation of the IAssociateProfileRequest interface
/*!
  This class is the DOM implementation of the interface IAssociateProfileRequest.
  It is a DOM wrapper of the document that represents the request.
  Its fields are read from the corresponding tags inside the document.
  @see IAssociateProfileRequest
  <br>
  IAssociateProfileRequest is the root of the document, in its structure internal class __AssociateProfile__
  represent henceforth its information node.
*/
public class AssociateProfileRequestDOMImpl extends RequestDOMImp implements IAssociateProfileRequest {
	//! __AssociateProfile__ mainObject
	/**
	 * Holds the associated gate object to work with
	 */
	private IAssociateProfileRequest.__AssociateProfile__ mainObject;

	
	//! Constructor from the request document
	public AssociateProfileRequestDOMImpl(Document domDoc)
	{ 
		// Java requires super first; it stores domDoc so that initialize can read its root element
		// through getDocument().
		super(domDoc);
		// Fields are parsed at once, so a value in the wrong format makes construction fail
		// instead of this getter.
		initialize();
	}

  

	//! setDocument 
	public final void setDocument(Document doc) {
		// The document is swapped first, so initialize refills a new mainObject from doc's root
		// and the previous values are discarded.
		super.setDocument(doc);
		
		initialize();
	}


	//! initialize
	private void initialize() {
		try
		{

			mainObject = new IAssociateProfileRequest.__AssociateProfile__();
			StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject,true, false);
			
			mainObject.writeArranger(arranger);
			arranger.fillFromNode(getDocument().getDocumentElement());
		}
		catch (InvalidValueFormatException ivfe)
		{
			// The checked format error is rethrown unchecked, so neither the constructor nor
			// setDocument declares it. Only its message survives.
			throw new RuntimeException(ivfe.getMessage());
		}
	}


	
	//! void validateMandatoryFields()
	/**
	 * Validate the mandatory fields as for the xml inner validation
	 */
	public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException {
		((StructureArrangerDOMImpl) mainObject.readArranger()).validateTopMostStruct();
	}
  

	

	
    
	/*get methods*/

	public IAssociateProfileRequest.AssociateTo getAssociateTo() throws InvalidRequest{
       // Returns what the last initialize parsed; mandatory fields are verified only through
       // validateMandatoryFields.
       return mainObject.getAssociateTo();
	}

};
