package isf.servlets.gcxs;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

//! DOM Implementation of the IGcxsActiveSessionsDeleteRequest interface
/*!
  This class is the DOM implementation of the interface IGcxsActiveSessionsDeleteRequest.
  It is a DOM wrapper of the document that represents the request.
  Its fields are read from the corresponding tags inside the document.
  @see IGcxsActiveSessionsDeleteRequest
  <br>
  IGcxsActiveSessionsDeleteRequest is the root of the document, in its structure internal class __GcxsActiveSessionsDelete__
  represent henceforth its information node.
*/
public class GcxsActiveSessionsDeleteRequestDOMImpl extends RequestDOMImp implements IGcxsActiveSessionsDeleteRequest {
	//! __GcxsActiveSessionsDelete__ mainObject
	/**
	 * Holds the associated gate object to work with
	 */
	private IGcxsActiveSessionsDeleteRequest.__GcxsActiveSessionsDelete__ mainObject;

	
	//! Constructor from the request document
	public GcxsActiveSessionsDeleteRequestDOMImpl(Document domDoc)
	{ 
		// Java requires super first; it stores domDoc so that initialize can read its root element
		// through getDocument().
		super(domDoc);
		// Parsing happens here, so a value in the wrong format fails construction instead of a
		// later getter call.
		initialize();
	}

  

	//! setDocument 
	public final void setDocument(Document doc) {
		// The document is replaced first, so initialize refills a new mainObject from doc's root.
		// Counts and items then reflect only the new document.
		super.setDocument(doc);
		
		initialize();
	}


	//! initialize
	private void initialize() {
		try
		{

			mainObject = new IGcxsActiveSessionsDeleteRequest.__GcxsActiveSessionsDelete__();
			StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject,true, false);
			
			mainObject.writeArranger(arranger);
			arranger.fillFromNode(getDocument().getDocumentElement());
		}
		catch (InvalidValueFormatException ivfe)
		{
			// The checked format error becomes unchecked, so the constructor and setDocument
			// declare nothing. Only the message is kept.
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
  

	

	
	/*dynamic array methods*/

	public int getGcxsActiveSessionsCount() throws InvalidRequest {
		// The count comes from mainObject as filled by the last initialize, so it changes after
		// setDocument.
		return mainObject.getGcxsActiveSessionsCount();
	}

	/**
	 * _idx is not range-checked here; valid values run from 0 to one less than the count above.
	 */
	public IGcxsActiveSessionsDeleteRequest.GcxsActiveSessions getGcxsActiveSessions(int _idx) throws InvalidRequest {
		return mainObject.getGcxsActiveSessions(_idx);
	}

};
