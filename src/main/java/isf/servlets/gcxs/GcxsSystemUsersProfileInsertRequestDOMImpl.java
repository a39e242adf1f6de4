package isf.servlets.gcxs;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

//! DOM Implementation of the IGcxsSystemUsersProfileInsertRequest interface
/*!
  This class is the DOM implementation of the interface IGcxsSystemUsersProfileInsertRequest.
  It is a DOM wrapper of the document that represents the request.
  Its fields are read from the corresponding tags inside the document.
  @see IGcxsSystemUsersProfileInsertRequest
  <br>
  IGcxsSystemUsersProfileInsertRequest is the root of the document, in its structure internal class __GcxsSystemUsersProfileInsert__
  represent henceforth its information node.
*/
public class GcxsSystemUsersProfileInsertRequestDOMImpl extends RequestDOMImp implements IGcxsSystemUsersProfileInsertRequest {
	//! __GcxsSystemUsersProfileInsert__ mainObject
	/**
	 * Holds the associated gate object to work with
	 */
	private IGcxsSystemUsersProfileInsertRequest.__GcxsSystemUsersProfileInsert__ mainObject;

	
	//! Constructor from the request document
	public GcxsSystemUsersProfileInsertRequestDOMImpl(Document domDoc)
	{ 
		// Java requires super first; it stores domDoc so that initialize can read its root element
		// through getDocument().
		super(domDoc);
		// Fields are parsed at once, so a badly formatted value fails construction instead of a
		// later getter.
		initialize();
	}

  

	//! setDocument 
	public final void setDocument(Document doc) {
		// The document is replaced first, so initialize refills a new mainObject from doc's root.
		// Count and items then come only from the new document.
		super.setDocument(doc);
		
		initialize();
	}


	//! initialize
	private void initialize() {
		try
		{

			mainObject = new IGcxsSystemUsersProfileInsertRequest.__GcxsSystemUsersProfileInsert__();
			StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject,true, false);
			
			mainObject.writeArranger(arranger);
			arranger.fillFromNode(getDocument().getDocumentElement());
		}
		catch (InvalidValueFormatException ivfe)
		{
			// The checked format error becomes unchecked, so the constructor and setDocument need
			// no throws clause. Only the message survives.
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

	public int getGcxsSystemUsersProfileCount() throws InvalidRequest {
		// The count reflects mainObject as filled by the last initialize, so it changes after
		// setDocument.
		return mainObject.getGcxsSystemUsersProfileCount();
	}

	/**
	 * _idx is not range-checked here; valid values run from 0 to one less than the count above.
	 */
	public IGcxsSystemUsersProfileInsertRequest.GcxsSystemUsersProfile getGcxsSystemUsersProfile(int _idx) throws InvalidRequest {
		return mainObject.getGcxsSystemUsersProfile(_idx);
	}

};
