package isf.servlets.gcxs;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

//! DOM Implementation of the IAssociateOutRequest interface
/*!
  This class is the DOM implementation of the interface IAssociateOutRequest.
  It is a DOM wrapper of the document that represents the request.
  Its fields are read from the corresponding tags inside the document.
  @see IAssociateOutRequest
  <br>
  IAssociateOutRequest is the root of the document, in its structure internal class __AssociateOut__
  represent henceforth its information node.
*/
public class AssociateOutRequestDOMImpl extends RequestDOMImp implements IAssociateOutRequest {
	//! __AssociateOut__ mainObject
	/**
	 * Holds the associated gate object to work with
	 */
	private IAssociateOutRequest.__AssociateOut__ mainObject;

	
	//! Constructor from the request document
	public AssociateOutRequestDOMImpl(Document domDoc)
	{ 
		// Java requires super first; it stores domDoc so that initialize can read its root element
		// through getDocument().
		super(domDoc);
		// Reading happens now, so a badly formatted value fails construction rather than a later
		// getter call.
		initialize();
	}

  

	//! setDocument 
	public final void setDocument(Document doc) {
		// The base document is replaced before initialize, so mainObject is rebuilt from doc's
		// root and earlier values are dropped.
		super.setDocument(doc);
		
		initialize();
	}


	//! initialize
	private void initialize() {
		try
		{

			mainObject = new IAssociateOutRequest.__AssociateOut__();
			StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject,true, false);
			
			mainObject.writeArranger(arranger);
			arranger.fillFromNode(getDocument().getDocumentElement());
		}
		catch (InvalidValueFormatException ivfe)
		{
			// Wraps the checked format error in an unchecked one, so the constructor and
			// setDocument need no throws clause. Only the message is kept.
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

	public long getProfileIdx() throws InvalidRequest{
       // Returns the value parsed at the last initialize; mandatory fields are checked only if
       // validateMandatoryFields was called.
       return mainObject.getProfileIdx();
	}

};
