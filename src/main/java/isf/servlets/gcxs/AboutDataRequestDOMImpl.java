package isf.servlets.gcxs;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

//! DOM Implementation of the IAboutDataRequest interface
/*!
  This class is the DOM implementation of the interface IAboutDataRequest.
  It is a DOM wrapper of the document that represents the request.
  Its fields are read from the corresponding tags inside the document.
  @see IAboutDataRequest
  <br>
  IAboutDataRequest is the root of the document, in its structure internal class __AboutData__
  represent henceforth its information node.
*/
public class AboutDataRequestDOMImpl extends RequestDOMImp implements IAboutDataRequest {
	//! __AboutData__ mainObject
	/**
	 * Holds the associated gate object to work with
	 */
	private IAboutDataRequest.__AboutData__ mainObject;

	
	//! Constructor from the request document
	public AboutDataRequestDOMImpl(Document domDoc)
	{ 
		// Java requires super first; it stores domDoc so that initialize can read its root element
		// through getDocument().
		super(domDoc);
		// Fields are read eagerly, so a value in the wrong format makes construction fail instead
		// of a later getter.
		initialize();
	}

  

	//! setDocument 
	public final void setDocument(Document doc) {
		// The base document is replaced before initialize, so a fresh mainObject is filled from
		// doc's root.
		super.setDocument(doc);
		
		initialize();
	}


	//! initialize
	private void initialize() {
		try
		{

			mainObject = new IAboutDataRequest.__AboutData__();
			StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject,true, false);
			
			mainObject.writeArranger(arranger);
			arranger.fillFromNode(getDocument().getDocumentElement());
		}
		catch (InvalidValueFormatException ivfe)
		{
			// The checked format error becomes unchecked, so neither the constructor nor
			// setDocument declares it. Only the message is carried.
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

	public String get() throws InvalidRequest{
       // Nothing on the initialize path calls validateMandatoryFields, so callers needing that
       // check must run it first.
       return mainObject.get();
	}

};
