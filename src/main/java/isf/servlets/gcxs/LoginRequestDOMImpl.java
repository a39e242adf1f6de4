/*
 * Parses a Login request document into a generated __Login__ structure and exposes its
 * credentials. As in the other request wrappers, initialize fills the structure from the root
 * element, and it runs again on each setDocument.
 */
package isf.servlets.gcxs;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

public class LoginRequestDOMImpl extends RequestDOMImp implements ILoginRequest {

    private ILoginRequest.__Login__ mainObject;

    public LoginRequestDOMImpl(Document document) {
        super(document);
        initialize();
    }

    public final void setDocument(Document document) {
        // Replaces the document first, because initialize reads it back through getDocument().
        super.setDocument(document);
        initialize();
    }
    
    private void initialize(){
        mainObject = new ILoginRequest.__Login__();
        try {
            StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject, true, false);
            mainObject.writeArranger(arranger);
            // Parsing happens eagerly, so format errors surface here.
            arranger.fillFromNode(getDocument().getDocumentElement());        
        } catch (InvalidValueFormatException ex) {
            // The checked format exception becomes an unchecked one, and only its message is kept.
            throw new RuntimeException(ex.getMessage());
        }
    }

    /**
     * Checks mandatory fields only when called; construction does not run this check.
     */
    public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException {
        ((StructureArrangerDOMImpl) mainObject.readArranger()).validateTopMostStruct();
    }
    
    public ILoginRequest.Credentials getCredentials() throws InvalidRequest {
        return mainObject.getCredentials();
    }
}
