package isf.servlets.gcxs;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

/**
 * Builds a Login result by writing values into a generated __Login__ structure that is bound to
 * the result document's root element. In contrast to the request wrappers, the arranger is created
 * for output, and setSourceNode binds it to the root instead of parsing from it. Each setter
 * forwards to the structure.
 */
public class LoginResultDOMImpl extends ResultDOMImpl implements ILoginResult {

    private ILoginResult.__Login__ mainObject;

    public LoginResultDOMImpl() throws InvalidResult {
        // initialize calls getDocument(), so the no-argument superclass constructor must already
        // have created a document.
        initialize();
    }

    public LoginResultDOMImpl(Document document) throws InvalidResult {
        super(document);
        initialize();
    }

    public final void setDocument(Document document) {
        // A new document gets a new structure, so values set before this call are no longer held
        // by mainObject.
        super.setDocument(document);
        initialize();
    }

    private void initialize(){
        mainObject = new ILoginResult.__Login__();
        StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject, false, true);
        mainObject.writeArranger(arranger);
        // Binds the root element as the node that the setters write to; nothing is read from it
        // here.
        arranger.setSourceNode(getDocument().getDocumentElement());
    }

    /**
     * Can be called after the setters to check that every mandatory result field has been filled.
     */
    public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException {
        ((StructureArrangerDOMImpl) mainObject.readArranger()).validateTopMostStruct();
    }

    public void setMultipleProfiles(ILoginResult.MultipleProfiles val) throws InvalidResult {
        mainObject.setMultipleProfiles(val);
    }

    public void setUserId(String val) throws InvalidResult {
        mainObject.setUserId(val);
    }

    public void setUserName(String val) throws InvalidResult {
        mainObject.setUserName(val);
    }

    public void setXprofileId(long val) throws InvalidResult {
        mainObject.setXprofileId(val);
    }

    public void setXsessionId(String val) throws InvalidResult {
        mainObject.setXsessionId(val);
    }

    public void setXauthorityId(String val) throws InvalidResult {
        mainObject.setXauthorityId(val);
    }

    public void setExpiredCredentials(String val) throws InvalidResult {
        mainObject.setExpiredCredentials(val);
    }
}
