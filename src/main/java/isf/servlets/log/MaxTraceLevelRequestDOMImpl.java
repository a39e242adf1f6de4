/*
 * Exposes an XML document as an IMaxTraceLevelRequest. Each time a document is supplied, a fresh
 * __MaxTraceLevel__ is built, given a DOM arranger and filled from the root element.
 * getMaxTraceLevel then reads from that structure.
 */
package isf.servlets.log;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

public class MaxTraceLevelRequestDOMImpl extends RequestDOMImp implements
    IMaxTraceLevelRequest
{

    private IMaxTraceLevelRequest.__MaxTraceLevel__ mainObject;

    public MaxTraceLevelRequestDOMImpl(Document doc)
    {
        super(doc);
        initialize();
    }


    public final void setDocument(Document doc)
    {
        super.setDocument(doc);
        // Rebuilding replaces mainObject, so nothing parsed from the previous document survives.
        initialize();
    }

    private void initialize()
    {
        mainObject = new IMaxTraceLevelRequest.__MaxTraceLevel__();

        StructureArrangerDOMImpl arr = new StructureArrangerDOMImpl(mainObject,
            true, false);

        mainObject.writeArranger(arr);

        try
        {
            arr.fillFromNode(getDocument().getDocumentElement());
        }
        catch (InvalidValueFormatException ex)
        {
            // Format errors become unchecked because the constructor and setDocument declare no
            // checked exceptions; only the message is kept, not the cause.
            throw new RuntimeException(ex.getMessage());
        }
    }


    public void validateMandatoryFields() throws
        MissingMandatoryFieldException, InvalidValueFormatException
    {
        ( (StructureArrangerDOMImpl)
         mainObject.readArranger()).validateTopMostStruct();
    }

    public int getMaxTraceLevel() throws InvalidRequest
    {

        return mainObject.getMaxTraceLevel();
    }
}
