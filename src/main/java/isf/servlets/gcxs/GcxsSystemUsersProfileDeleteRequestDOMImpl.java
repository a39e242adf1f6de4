package isf.servlets.gcxs;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

//! DOM Implementation of the IGcxsSystemUsersProfileDeleteRequest interface
/*!
  This class is the DOM implementation of the interface IGcxsSystemUsersProfileDeleteRequest.
  It is a DOM wrapper of the document that represents the request.
  Its fields are read from the corresponding tags inside the document.
  @see IGcxsSystemUsersProfileDeleteRequest
  <br>
  IGcxsSystemUsersProfileDeleteRequest is the root of the document, in its structure internal class __GcxsSystemUsersProfileDelete__
  represent henceforth its information node.
*/
public class GcxsSystemUsersProfileDeleteRequestDOMImpl extends RequestDOMImp implements IGcxsSystemUsersProfileDeleteRequest {
	//! __GcxsSystemUsersProfileDelete__ mainObject
	/**
	 * Holds the associated gate object to work with
	 */
	private IGcxsSystemUsersProfileDeleteRequest.__GcxsSystemUsersProfileDelete__ mainObject;

	
	//! Constructor from the request document
	public GcxsSystemUsersProfileDeleteRequestDOMImpl(Document domDoc)
	{ 
		// Java requires super first; it stores domDoc so that initialize can read its root element
		// through getDocument().
		super(domDoc);
		// Reading is eager, so a value in the wrong format makes construction fail rather than a
		// later getter.
		initialize();
	}

  

	//! setDocument 
	public final void setDocument(Document doc) {
		// The base document is swapped before initialize, so mainObject is rebuilt from doc's
		// root. Count and items then reflect only the new document.
		super.setDocument(doc);
		
		initialize();
	}


	//! initialize
	private void initialize() {
		try
		{

			mainObject = new IGcxsSystemUsersProfileDeleteRequest.__GcxsSystemUsersProfileDelete__();
			StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject,true, false);
			
			mainObject.writeArranger(arranger);
			arranger.fillFromNode(getDocument().getDocumentElement());
		}
		catch (InvalidValueFormatException ivfe)
		{
			// The checked format error is rethrown unchecked, so neither the constructor nor
			// setDocument declares it. Only its message is kept.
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
		// The count is taken from mainObject as filled by the last initialize, so it changes after
		// setDocument.
		return mainObject.getGcxsSystemUsersProfileCount();
	}

	/**
	 * _idx is not checked here; valid values run from 0 to one less than the count above.
	 */
	public IGcxsSystemUsersProfileDeleteRequest.GcxsSystemUsersProfile getGcxsSystemUsersProfile(int _idx) throws InvalidRequest {
		return mainObject.getGcxsSystemUsersProfile(_idx);
	}

};
