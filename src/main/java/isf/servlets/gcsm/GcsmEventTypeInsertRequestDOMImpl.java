package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

/**
 * Implementation of {@link isf.servlets.gcsm.IGcsmEventTypeInsertRequest}
 * using DOM
 */
public class GcsmEventTypeInsertRequestDOMImpl extends RequestDOMImp implements IGcsmEventTypeInsertRequest {

    /**
     * Replaced by initialize on every document change, so it never holds data from an earlier
     * document.
     */
    private __GcsmEventTypeInsert__ mainObject;

    /**
     * Constructor
     */
    public GcsmEventTypeInsertRequestDOMImpl( Document doc ) {
        super( doc );
        // Must follow super(doc): initialize reads getDocument(), so the document has to be in
        // place first.
        initialize();
    }

    /**
     * Reset the current document and initializes the message. The previously
     * built document is lost.
     */
    public final void setDocument( Document doc ) {
        super.setDocument( doc );
        // Runs after super.setDocument so mainObject is rebuilt from the new document rather than
        // the old one.
        initialize();
    }

    private void initialize() {
        mainObject = new __GcsmEventTypeInsert__();
        try {
            StructureArrangerDOMImpl arr = new StructureArrangerDOMImpl( mainObject );
            mainObject.writeArranger( arr );
            arr.fillFromNode( getDocument().getDocumentElement() );
        } catch ( InvalidValueFormatException ex ) {
            // Turns the checked format error into an unchecked one so the constructor and
            // setDocument declare no checked exception; only the message text is kept.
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
     * Gets the number of occurrences of GcsmEventType field of the "GcsmEventTypeInsert" request.
     *
     * @return
     *      Returns the number of occurrences of the field in "GcsmEventTypeInsert" request.
     */
    public int getGcsmEventTypeCount() throws InvalidRequest {
        return mainObject.getGcsmEventTypeCount();
    }

    /**
     * Gets  GcsmEventType field of "GcsmEventTypeInsert" request.
     *
     * @param  index
     *      Specifies which occurrence of the field to be returned.
     *
     * @return
     *      Returns a IGcsmEventTypeInsertRequest.GcsmEventType object.
     */
    public IGcsmEventTypeInsertRequest.GcsmEventType getGcsmEventType( int index ) throws InvalidRequest {
        return mainObject.getGcsmEventType( index );
    }

}
