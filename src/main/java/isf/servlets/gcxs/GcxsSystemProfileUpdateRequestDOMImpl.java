package isf.servlets.gcxs;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

//! DOM Implementation of the IGcxsSystemProfileUpdateRequest interface
/*!
  This class is the DOM implementation of the interface IGcxsSystemProfileUpdateRequest.
  It is a DOM wrapper of the document that represents the request.
  Its fields are read from the corresponding tags inside the document.
  @see IGcxsSystemProfileUpdateRequest
  <br>
  IGcxsSystemProfileUpdateRequest is the root of the document, in its structure internal class __GcxsSystemProfileUpdate__
  represent henceforth its information node.
*/
public class GcxsSystemProfileUpdateRequestDOMImpl extends RequestDOMImp implements IGcxsSystemProfileUpdateRequest {
	//! __GcxsSystemProfileUpdate__ mainObject
	/**
	 * Holds the associated gate object to work with
	 */
	private IGcxsSystemProfileUpdateRequest.__GcxsSystemProfileUpdate__ mainObject;

	
	//! Constructor from the request document
	public GcxsSystemProfileUpdateRequestDOMImpl(Document domDoc)
	{ 
		// Java requires super first; it stores domDoc so that initialize can read its root element
		// through getDocument().
		super(domDoc);
		// Fields are parsed now, so a value in the wrong format fails construction instead of the
		// getter.
		initialize();
	}

  

	//! setDocument 
	public final void setDocument(Document doc) {
		// The document is replaced first, so initialize refills a fresh mainObject from doc's root
		// and earlier values are dropped.
		super.setDocument(doc);
		
		initialize();
	}


	//! initialize
	private void initialize() {
		try
		{

			mainObject = new IGcxsSystemProfileUpdateRequest.__GcxsSystemProfileUpdate__();
			StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject,true, false);
			
			mainObject.writeArranger(arranger);
			arranger.fillFromNode(getDocument().getDocumentElement());
		}
		catch (InvalidValueFormatException ivfe)
		{
			// The checked format error is wrapped unchecked, so the constructor and setDocument
			// declare no exception. Only the message carries over.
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

	public IGcxsSystemProfileUpdateRequest.GcxsSystemProfile getGcxsSystemProfile() throws InvalidRequest{
       // Returns what the last initialize parsed; mandatory fields are checked only through
       // validateMandatoryFields.
       return mainObject.getGcxsSystemProfile();
	}

};
