/*
 * Parses a LoginOut request document into a generated __LoginOut__ structure and exposes its
 * values through ILoginOutRequest getters. initialize builds the structure, attaches a DOM
 * arranger and fills it from the root element; both the constructor and setDocument call it.
 * Getters then read from that structure.
 */
package isf.servlets.gcxs;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

public class LoginOutRequestDOMImpl extends RequestDOMImp implements ILoginOutRequest {

    /**
     * Rebuilt on every initialize, so it always reflects the current document.
     */
    private ILoginOutRequest.__LoginOut__ mainObject;

    public LoginOutRequestDOMImpl(Document document) {
        super(document);
        initialize();
    }

    public final void setDocument(Document document) {
        // The base document must be replaced before initialize, because initialize reads it
        // through getDocument().
        super.setDocument(document);
        initialize();
    }

    private void initialize() {
        mainObject = new ILoginOutRequest.__LoginOut__();
        try {
            StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject, true, false);
            mainObject.writeArranger(arranger);
            // Parsing happens eagerly here, so format errors appear at construction or setDocument
            // time and not when a getter is called.
            arranger.fillFromNode(getDocument().getDocumentElement());
        } catch (InvalidValueFormatException ex) {
            // Wrapped as unchecked so the constructor and setDocument need no throws clause; only
            // the message is kept, not the cause.
            throw new RuntimeException(ex.getMessage());
        }
    }

    /**
     * Mandatory-field checks are separate from parsing, so callers must call this explicitly
     * before trusting the getters.
     */
    public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException {
        ((StructureArrangerDOMImpl) mainObject.readArranger()).validateTopMostStruct();
    }

    public ILoginOutRequest.MultipleProfiles getMultipleProfiles() throws InvalidRequest {
        // The getters below simply delegate; each may throw InvalidRequest from the structure.
        return mainObject.getMultipleProfiles();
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

    public long getProfileIdx() throws InvalidRequest {
        return mainObject.getProfileIdx();
    }

    public String getExpiredCredentials() throws InvalidRequest {
        return mainObject.getExpiredCredentials();
    }
}
