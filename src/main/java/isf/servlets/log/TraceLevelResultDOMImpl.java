/*
 * Builds an ITraceLevelResult on top of a DOM document. Unlike the request classes, initialize
 * does not parse the root element. Instead it gives the arranger the root as its source node, with
 * the two arranger flags inverted. Entries are then added or removed through the wrapper
 * structure.
 */
package isf.servlets.log;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

public class TraceLevelResultDOMImpl extends ResultDOMImpl implements
    ITraceLevelResult
{

    private ITraceLevelResult.__TraceLevel__ mainObject;

    public TraceLevelResultDOMImpl() throws InvalidResult
    {
        // initialize calls getDocument, so this relies on the no-argument superclass constructor
        // having set a document by then.
        initialize();
    }

    public TraceLevelResultDOMImpl(Document document) throws InvalidResult
    {
        super(document);
        initialize();
    }


    public final void setDocument(Document doc)
    {
        super.setDocument(doc);
        // This replaces mainObject, so later adds go to a new wrapper bound to the new document's
        // root.
        initialize();
    }

    private void initialize()
    {
        mainObject = new ITraceLevelResult.__TraceLevel__();

        StructureArrangerDOMImpl arr = new StructureArrangerDOMImpl(mainObject,
            false, true);

        mainObject.writeArranger(arr);
        arr.setSourceNode(getDocument().getDocumentElement());
    }


    public void validateMandatoryFields() throws
        MissingMandatoryFieldException, InvalidValueFormatException
    {
        ( (StructureArrangerDOMImpl)
         mainObject.readArranger()).validateTopMostStruct();
    }

    public void addTraceLevel(ITraceLevelResult.TraceLevel aTraceLevel) throws
        InvalidResult
    {

        mainObject.addTraceLevel(aTraceLevel);
    }

    public void removeTraceLevel(int nIndex) throws InvalidResult
    {

        mainObject.removeTraceLevel(nIndex);
    }
}
