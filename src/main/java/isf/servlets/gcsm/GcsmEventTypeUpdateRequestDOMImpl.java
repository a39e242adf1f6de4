package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

/**
 * Implementation of {@link isf.servlets.gcsm.IGcsmEventTypeUpdateRequest}
 * using DOM
 */
public class GcsmEventTypeUpdateRequestDOMImpl extends RequestDOMImp implements IGcsmEventTypeUpdateRequest {

    /**
     * A new instance is assigned on every initialize, so state never carries over between
     * documents.
     */
    private __GcsmEventTypeUpdate__ mainObject;

    /**
     * Constructor
     */
    public GcsmEventTypeUpdateRequestDOMImpl( Document doc ) {
        super( doc );
        // Order matters: the base constructor stores doc before initialize reads it through
        // getDocument().
        initialize();
    }

    /**
     * Reset the current document and initializes the message. The previously
     * built document is lost.
     */
    public final void setDocument( Document doc ) {
        super.setDocument( doc );
        // super.setDocument must come first; otherwise initialize would rebuild mainObject from
        // the previous document.
        initialize();
    }

    private void initialize() {
        mainObject = new __GcsmEventTypeUpdate__();
        try {
            StructureArrangerDOMImpl arr = new StructureArrangerDOMImpl( mainObject );
            mainObject.writeArranger( arr );
            arr.fillFromNode( getDocument().getDocumentElement() );
        } catch ( InvalidValueFormatException ex ) {
            // Rethrown unchecked so callers need no handler; the original exception is not
            // attached as the cause, only its message.
            throw new RuntimeException( ex.getMessage() );
        }

    }

    /**
     * Validate that all mandatory fields exist and is not empty.
     *
     * @see #getGcsmEventTypeCount, #getGcsmEventType
     */
    public void validateMandatoryFields() throws MissingMandatoryFieldException,
            InvalidValueFormatException {
        ( ( StructureArrangerDOMImpl ) mainObject.readArranger() ).validateTopMostStruct();
    }

    /**
     * Gets the number of occurrences of GcsmEventType field of the "GcsmEventTypeUpdate" request.
     *
     * @return
     *      Returns the number of occurrences of the field in "GcsmEventTypeUpdate" request.
     */
    public int getGcsmEventTypeCount() throws InvalidRequest {
        return mainObject.getGcsmEventTypeCount();
    }

    /**
     * Gets  GcsmEventType field of "GcsmEventTypeUpdate" request.
     *
     * @param  index
     *      Specifies which occurrence of the field to be returned.
     *
     * @return
     *      Returns a IGcsmEventTypeUpdateRequest.GcsmEventType object.
     */
    public IGcsmEventTypeUpdateRequest.GcsmEventType getGcsmEventType( int index ) throws InvalidRequest {
        return mainObject.getGcsmEventType( index );
    }

}
