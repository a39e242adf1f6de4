/*
 * Exposes an XML document as an ITraceLevelRequest. Constructing it or calling setDocument builds
 * a new __TraceLevel__, attaches a DOM arranger and fills it from the document's root element. The
 * count and indexed getters then delegate to that structure, so they reflect only the latest
 * document.
 */
package isf.servlets.log;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

public class TraceLevelRequestDOMImpl extends RequestDOMImp implements
    ITraceLevelRequest
{

    private ITraceLevelRequest.__TraceLevel__ mainObject;

    public TraceLevelRequestDOMImpl(Document doc)
    {
        super(doc);
        // initialize runs after super(doc) so that getDocument already returns the supplied
        // document.
        initialize();
    }


    public final void setDocument(Document doc)
    {
        super.setDocument(doc);
        initialize();
    }

    private void initialize()
    {
        mainObject = new ITraceLevelRequest.__TraceLevel__();

        StructureArrangerDOMImpl arr = new StructureArrangerDOMImpl(mainObject,
            true, false);

        mainObject.writeArranger(arr);

        try
        {
            arr.fillFromNode(getDocument().getDocumentElement());
        }
        catch (InvalidValueFormatException ex)
        {
            // A malformed value makes construction or setDocument fail with an unchecked exception
            // that carries only the original message.
            throw new RuntimeException(ex.getMessage());
        }
    }


    public void validateMandatoryFields() throws
        MissingMandatoryFieldException, InvalidValueFormatException
    {
        ( (StructureArrangerDOMImpl)
         mainObject.readArranger()).validateTopMostStruct();
    }

    public int getTraceLevelCount() throws InvalidRequest
    {

        return mainObject.getTraceLevelCount();
    }

    public ITraceLevelRequest.TraceLevel getTraceLevel(int nIndex) throws
        InvalidRequest
    {

        return mainObject.getTraceLevel(nIndex);
    }
}
