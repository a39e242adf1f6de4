package isf.servlets.gcxs;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

//! DOM Implementation of the IGcxsSystemProfileDeleteRequest interface
/*!
  This class is the DOM implementation of the interface IGcxsSystemProfileDeleteRequest.
  It is a DOM wrapper of the document that represents the request.
  Its fields are read from the corresponding tags inside the document.
  @see IGcxsSystemProfileDeleteRequest
  <br>
  IGcxsSystemProfileDeleteRequest is the root of the document, in its structure internal class __GcxsSystemProfileDelete__
  represent henceforth its information node.
*/
public class GcxsSystemProfileDeleteRequestDOMImpl extends RequestDOMImp implements IGcxsSystemProfileDeleteRequest {
	//! __GcxsSystemProfileDelete__ mainObject
	/**
	 * Holds the associated gate object to work with
	 */
	private IGcxsSystemProfileDeleteRequest.__GcxsSystemProfileDelete__ mainObject;

	
	//! Constructor from the request document
	public GcxsSystemProfileDeleteRequestDOMImpl(Document domDoc)
	{ 
		// Java requires super first; it stores domDoc so that initialize can read its root element
		// through getDocument().
		super(domDoc);
		// Fields are read immediately, so a badly formatted value fails construction rather than
		// the getter.
		initialize();
	}

  

	//! setDocument 
	public final void setDocument(Document doc) {
		// The base document is replaced before initialize, so mainObject is rebuilt from doc's
		// root and older values are lost.
		super.setDocument(doc);
		
		initialize();
	}


	//! initialize
	private void initialize() {
		try
		{

			mainObject = new IGcxsSystemProfileDeleteRequest.__GcxsSystemProfileDelete__();
			StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject,true, false);
			
			mainObject.writeArranger(arranger);
			arranger.fillFromNode(getDocument().getDocumentElement());
		}
		catch (InvalidValueFormatException ivfe)
		{
			// The checked format error is rethrown unchecked, so the constructor and setDocument
			// need no throws clause. Only the message remains.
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

	public IGcxsSystemProfileDeleteRequest.GcxsSystemProfile getGcxsSystemProfile() throws InvalidRequest{
       // Returns what the last initialize read; mandatory fields are checked only when
       // validateMandatoryFields is called.
       return mainObject.getGcxsSystemProfile();
	}

};
