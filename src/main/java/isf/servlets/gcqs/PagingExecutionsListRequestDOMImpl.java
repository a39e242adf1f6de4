/*
 * Wraps a parsed request document and reads its values through a __PagingExecutionsList__ object,
 * which a StructureArrangerDOMImpl fills from the document's root element. The object is rebuilt
 * on construction and on every setDocument call, so getMethodName, getExpired and getUserName
 * reflect the latest document.
 */
package isf.servlets.gcqs;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

public class PagingExecutionsListRequestDOMImpl extends RequestDOMImp implements IPagingExecutionsListRequest {

	private __PagingExecutionsList__ mainObject;

    public PagingExecutionsListRequestDOMImpl(Document document) {
        super(document);
        initialize();
    }

    public final void setDocument(Document document) {
		super.setDocument(document);
		initialize();
	}

	private void initialize() {
        mainObject = new __PagingExecutionsList__();
        try {
        	StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject, true, false);
        	mainObject.writeArranger(arranger);
        	arranger.fillFromNode(getDocument().getDocumentElement());
		} catch (InvalidValueFormatException e) {
			// A format error while filling is rethrown unchecked and carries only its message, so
			// the constructor and setDocument declare no checked exception.
			throw new RuntimeException(e.getMessage()); //Unrecoverable error
		}
    }

	/**
	 * The cast holds because initialize stores a StructureArrangerDOMImpl on mainObject.
	 */
	public void validateMandatoryFields()
			throws MissingMandatoryFieldException, InvalidValueFormatException {
		((StructureArrangerDOMImpl) mainObject.readArranger()).validateTopMostStruct();		
	}

	public String getMethodName() throws InvalidRequest {
		return mainObject.getMethodName();
	}
    
    public boolean getExpired() throws InvalidRequest {
		return mainObject.getExpired();
	}

	public String getUserName() throws InvalidRequest {
		return mainObject.getUserName();
	}

}
