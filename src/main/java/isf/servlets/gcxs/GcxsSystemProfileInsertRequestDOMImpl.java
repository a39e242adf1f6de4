package isf.servlets.gcxs;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

//! DOM Implementation of the IGcxsSystemProfileInsertRequest interface
/*!
  This class is the DOM implementation of the interface IGcxsSystemProfileInsertRequest.
  It is a DOM wrapper of the document that represents the request.
  Its fields are read from the corresponding tags inside the document.
  @see IGcxsSystemProfileInsertRequest
  <br>
  IGcxsSystemProfileInsertRequest is the root of the document, in its structure internal class __GcxsSystemProfileInsert__
  represent henceforth its information node.
*/
public class GcxsSystemProfileInsertRequestDOMImpl extends RequestDOMImp implements IGcxsSystemProfileInsertRequest {
	//! __GcxsSystemProfileInsert__ mainObject
	/**
	 * Holds the associated gate object to work with
	 */
	private IGcxsSystemProfileInsertRequest.__GcxsSystemProfileInsert__ mainObject;

	
	//! Constructor from the request document
	public GcxsSystemProfileInsertRequestDOMImpl(Document domDoc)
	{ 
		// Java requires super first; it stores domDoc so that initialize can read its root element
		// through getDocument().
		super(domDoc);
		// Parsing is eager, so a value in the wrong format makes construction fail instead of a
		// later getter.
		initialize();
	}

  

	//! setDocument 
	public final void setDocument(Document doc) {
		// The document is swapped first, so initialize fills a new mainObject from doc's root and
		// the previous values are discarded.
		super.setDocument(doc);
		
		initialize();
	}


	//! initialize
	private void initialize() {
		try
		{

			mainObject = new IGcxsSystemProfileInsertRequest.__GcxsSystemProfileInsert__();
			StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject,true, false);
			
			mainObject.writeArranger(arranger);
			arranger.fillFromNode(getDocument().getDocumentElement());
		}
		catch (InvalidValueFormatException ivfe)
		{
			// The checked format error becomes a RuntimeException, so neither the constructor nor
			// setDocument declares it. Only the message is kept.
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

	public IGcxsSystemProfileInsertRequest.GcxsSystemProfile getGcxsSystemProfile() throws InvalidRequest{
       // Returns the structure read at the last initialize; mandatory fields are checked only by
       // validateMandatoryFields.
       return mainObject.getGcxsSystemProfile();
	}

};
