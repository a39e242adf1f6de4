/*
 * Parses an update-expired-credentials request by filling a __UpdateExpiredCredentials__ structure
 * from the document's root element, then serves the credentials from that structure. Both the
 * constructor and setDocument rebuild the structure, so the getters reflect the latest document.
 */
package isf.servlets.gcss;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

public class UpdateExpiredCredentialsRequestDOMImpl
    extends    RequestDOMImp
    implements IUpdateExpiredCredentialsRequest
{
    private __UpdateExpiredCredentials__    mainObject;



    public UpdateExpiredCredentialsRequestDOMImpl(Document theDocument)
    {
        super(theDocument);
        initialize();
    }



    public final void  setDocument(Document theDocument)
    {
        super.setDocument(theDocument);
        // Must follow super.setDocument because initialize reads getDocument(); in the reverse
        // order it would refill from the previous document.
        initialize();
    }



    private void initialize()
    {
        mainObject   = new __UpdateExpiredCredentials__();
        try
        {
            StructureArrangerDOMImpl    arranger = new StructureArrangerDOMImpl(mainObject, true, false);
            mainObject.writeArranger(arranger);
            arranger.fillFromNode(getDocument().getDocumentElement());
        }
        catch (InvalidValueFormatException e)
        {
            // Only the message survives, wrapped in an unchecked exception, so a badly formatted
            // value makes construction or setDocument fail.
            throw new RuntimeException(e.getMessage());
        }
    }



    public void validateMandatoryFields()
        throws MissingMandatoryFieldException, InvalidValueFormatException
    {
        ((StructureArrangerDOMImpl)mainObject.readArranger()).validateTopMostStruct();
    }



    public Credentials getCredentials()
        throws InvalidRequest
    {
        return mainObject.getCredentials();
    }
}
