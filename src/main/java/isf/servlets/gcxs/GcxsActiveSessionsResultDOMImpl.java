package isf.servlets.gcxs;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

//!DOM Implementation of the IGcxsActiveSessionsResult interface
/*!
  This class is the DOM implementation of the <i>canonical</i> result.
  It is a DOM wrapper of the document that represent the result.

  It implements the IGcxsActiveSessionsResult interface and its substructure
  for the result.
  Basically, any field set to the object change the value of the corresponding tag inside the document.
  @see IGcxsActiveSessionsResult
  <br>
  IGcxsActiveSessionsResult is the root of the document, in its structure internal class __GcxsActiveSessions__
  represents its information node.
*/
public class GcxsActiveSessionsResultDOMImpl extends ResultDOMImpl implements IGcxsActiveSessionsResult {
	//! __GcxsActiveSessions__ mainObject
	/**
	 * Holds the associated gate object to work with
	 */
	private IGcxsActiveSessionsResult.__GcxsActiveSessions__ mainObject;

	

	/**
	 * Both constructors declare InvalidResult, yet initialize throws no checked exception, so any
	 * InvalidResult comes from the super constructors.
	 */
	public GcxsActiveSessionsResultDOMImpl() throws InvalidResult { 
		super();
		initialize();
	}

	public GcxsActiveSessionsResultDOMImpl(Document domDoc) throws InvalidResult { 
		super(domDoc);
		initialize();
		
	}

	
	  

	//! setDocument 
	public final void setDocument(Document doc) {
		// The document is swapped before initialize, so a new mainObject is bound to the new root.
		// Items added earlier are not copied over.
		super.setDocument(doc);
		
		initialize();
	}


	//! initialize
	private void initialize() {
		//mainObject
		mainObject = new IGcxsActiveSessionsResult.__GcxsActiveSessions__();

		// The flags are the opposite of the request classes. The root is bound, not read, so add,
		// remove and set write into it.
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
  
	

	/*dynamic arrays methods*/


	// add gcxsActiveSessions
	public void addGcxsActiveSessions(IGcxsActiveSessionsResult.GcxsActiveSessions _obj) throws InvalidResult {
		// _obj is handed over unchecked; a null reaches mainObject as is.
		mainObject.addGcxsActiveSessions(_obj);
	}


	// remove gcxsActiveSessions
	public void removeGcxsActiveSessions(int _idx) throws InvalidResult {
		// _idx is passed on without a range check; any bounds handling is up to mainObject.
		mainObject.removeGcxsActiveSessions(_idx);
	}

	
    
	/*set methods*/

	
	public void setWarnings(IGcxsActiveSessionsResult.Warnings _wrn) throws InvalidResult {
		// Replaces the warnings through mainObject with no check on _wrn.
		mainObject.setWarnings(_wrn);
	}
	

};
