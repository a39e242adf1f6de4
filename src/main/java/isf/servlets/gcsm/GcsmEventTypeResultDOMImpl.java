package isf.servlets.gcsm;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

/**
 * Implementation of {@link isf.servlets.gcsm.IGcsmEventTypeResult}
 * using DOM
 */
public class GcsmEventTypeResultDOMImpl extends ResultDOMImpl implements IGcsmEventTypeResult {

    private __GcsmEventType__ mainObject;

    /**
     * Constructor
     *
     * @throws InvalidResult
     */
    public GcsmEventTypeResultDOMImpl()
            throws InvalidResult {
        // There is no document argument, so initialize relies on the base no-arg constructor to
        // leave a document for getDocument() to return.
        initialize();
    }

    /**
     * Constructor
     *
     * @throws InvalidResult
     */
    public GcsmEventTypeResultDOMImpl( Document doc )
            throws InvalidResult {
        super( doc );
        initialize();
    }

    /**
     * Reset the current document and initializes the message. The previously
     * built document is lost.
     */
    public final void setDocument( Document doc ) {
        super.setDocument( doc );
        // Follows super.setDocument so the fresh mainObject is bound to the new document's root
        // element.
        initialize();
    }

    private void initialize() {
        mainObject = new __GcsmEventType__();
        StructureArrangerDOMImpl arr = new StructureArrangerDOMImpl( mainObject );
        mainObject.writeArranger( arr );
        // This uses setSourceNode instead of fillFromNode and throws no checked exception, so no
        // try block is needed here.
        arr.setSourceNode( getDocument().getDocumentElement() );
    }

    /**
     * Validate that all mandatory fields exist and is not empty.
     */
    public void validateMandatoryFields() throws MissingMandatoryFieldException,
            InvalidValueFormatException {
        ( ( StructureArrangerDOMImpl ) mainObject.readArranger() ).validateTopMostStruct();
    }

    /**
     * Adds a new occurrence of GcsmEventType to the "GcsmEventType" result.
     *
     * @param gcsmEventType
     *      New occurrence field to be added.
     */
    public void addGcsmEventType( IGcsmEventTypeResult.GcsmEventType gcsmEventType ) throws InvalidResult {
        mainObject.addGcsmEventType( gcsmEventType );
    }

}
