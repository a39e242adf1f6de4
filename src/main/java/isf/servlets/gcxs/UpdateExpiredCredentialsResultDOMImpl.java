/*
 * Builds an UpdateExpiredCredentials result by binding the generated root structure to the result
 * document's root element and forwarding each setter to it. The structure is rebuilt whenever a
 * new document is set, so values must be set after the final setDocument call.
 */
package isf.servlets.gcxs;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

public class UpdateExpiredCredentialsResultDOMImpl extends ResultDOMImpl implements IUpdateExpiredCredentialsResult {

    private IUpdateExpiredCredentialsResult.__UpdateExpiredCredentials__ mainObject;

    public UpdateExpiredCredentialsResultDOMImpl() throws InvalidResult {
        // Relies on the no-argument superclass constructor having created a document, because
        // initialize reads it.
        initialize();
    }

    public UpdateExpiredCredentialsResultDOMImpl(Document document) throws InvalidResult {
        super(document);
        initialize();
    }

    public final void setDocument(Document document) {
        super.setDocument(document);
        initialize();
    }

    private void initialize() {
        mainObject = new IUpdateExpiredCredentialsResult.__UpdateExpiredCredentials__();
        StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject, false, true);
        mainObject.writeArranger(arranger);
        // Binds the root element as the output node; it is not parsed.
        arranger.setSourceNode(getDocument().getDocumentElement());
    }

    /**
     * Meant to be called after the setters, to check that every mandatory result field was
     * supplied.
     */
    public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException {
        ((StructureArrangerDOMImpl) mainObject.readArranger()).validateTopMostStruct();
    }

    public void setMultipleProfiles(IUpdateExpiredCredentialsResult.MultipleProfiles val) throws InvalidResult {
        // Replaces the single MultipleProfiles block held by the root structure.
        mainObject.setMultipleProfiles(val);
    }

    public void setXprofileId(long val) throws InvalidResult {
        mainObject.setXprofileId(val);
    }
}
