/*
 * Turns a login-out request document into typed values by having a StructureArrangerDOMImpl fill
 * an ILoginOutRequest.__LoginOut__ structure from the document's root element. The getters then
 * read from that structure. Both the constructor and setDocument rebuild the structure, so the
 * getters always reflect the current document. validateMandatoryFields reuses the arranger stored
 * in the structure. A value-format error while filling is rethrown as an unchecked
 * RuntimeException that keeps only the message.
 */
package isf.servlets.gcss;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

public class LoginOutRequestDOMImpl extends RequestDOMImp implements ILoginOutRequest{

	private ILoginOutRequest.__LoginOut__ mainObject;
    
    public LoginOutRequestDOMImpl(Document document) {
        super(document);
        initialize();
    }
    
    /**
     * Replacing the document without calling initialize would leave mainObject holding values
     * parsed from the previous document.
     */
    public final void setDocument(Document document) {
        super.setDocument(document);
        initialize();
    }
    
    /**
     * The arranger must be registered with writeArranger before fillFromNode, because
     * validateMandatoryFields later casts readArranger() back to StructureArrangerDOMImpl and
     * relies on getting this same instance.
     */
    private void initialize() {
    	mainObject = new ILoginOutRequest.__LoginOut__();
        try {
            StructureArrangerDOMImpl sa = new StructureArrangerDOMImpl(mainObject , true, false);
            mainObject.writeArranger(sa);
            
            sa.fillFromNode(getDocument().getDocumentElement());
        } catch (InvalidValueFormatException ivf) {
            throw new RuntimeException(ivf.getMessage());
        }
    }
    
    /**
     * Verifies that every mandatory field of the request has been set to some value.
     * @throws MissingMandatoryFieldException - In case that one of the mandatory fields is not set.
     */
    public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException {
        ((StructureArrangerDOMImpl)this.mainObject.readArranger()).validateTopMostStruct();
    }



	public long getUserIdx() throws InvalidRequest {
		return mainObject.getUserIdx();
	}

	public String getUserNamex() throws InvalidRequest {
		
		return mainObject.getUserNamex();
	}

	public String getSessionIdx() throws InvalidRequest {
		
		return mainObject.getSessionIdx();
	}

	public String getAuthorityIdx() throws InvalidRequest {
		return mainObject.getAuthorityIdx();
	}
    
}
