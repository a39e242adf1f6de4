package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

/**
 * Implementation of {@link isf.servlets.gcsm.IGcsmGuardConditionImplInsertRequest}
 * using DOM
 */
public class GcsmGuardConditionImplInsertRequestDOMImpl extends RequestDOMImp implements IGcsmGuardConditionImplInsertRequest {

    /**
     * A new instance is assigned on every initialize, so state from a previous document never
     * survives.
     */
    private __GcsmGuardConditionImplInsert__ mainObject;

    /**
     * Constructor
     */
    public GcsmGuardConditionImplInsertRequestDOMImpl( Document doc ) {
        super( doc );
        // Must follow super(doc), because initialize takes the root element from getDocument().
        initialize();
    }

    /**
     * Reset the current document and initializes the message. The previously
     * built document is lost.
     */
    public final void setDocument( Document doc ) {
        super.setDocument( doc );
        // The order is required: after super.setDocument, initialize sees the new document; before
        // it, initialize would see the old one.
        initialize();
    }

    private void initialize() {
        mainObject = new __GcsmGuardConditionImplInsert__();
        try {
            StructureArrangerDOMImpl arr = new StructureArrangerDOMImpl( mainObject );
            mainObject.writeArranger( arr );
            arr.fillFromNode( getDocument().getDocumentElement() );
        } catch ( InvalidValueFormatException ex ) {
            // Rethrown unchecked so the constructor and setDocument need no throws clause; only
            // the message is kept, not the original exception.
            throw new RuntimeException( ex.getMessage() );
        }

    }

    /**
     * Validate that all mandatory fields exist and is not empty.
     *
     * @see #getGcsmGuardConditionImplCount, #getGcsmGuardConditionImpl
     */
    public void validateMandatoryFields() throws MissingMandatoryFieldException,
            InvalidValueFormatException {
        ( ( StructureArrangerDOMImpl ) mainObject.readArranger() ).validateTopMostStruct();
    }

    /**
     * Gets the number of occurrences of GcsmGuardConditionImpl field of the "GcsmGuardConditionImplInsert" request.
     *
     * @return
     *      Returns the number of occurrences of the field in "GcsmGuardConditionImplInsert" request.
     */
    public int getGcsmGuardConditionImplCount() throws InvalidRequest {
        return mainObject.getGcsmGuardConditionImplCount();
    }

    /**
     * Gets  GcsmGuardConditionImpl field of "GcsmGuardConditionImplInsert" request.
     *
     * @param  index
     *      Specifies which occurrence of the field to be returned.
     *
     * @return
     *      Returns a IGcsmGuardConditionImplInsertRequest.GcsmGuardConditionImpl object.
     */
    public IGcsmGuardConditionImplInsertRequest.GcsmGuardConditionImpl getGcsmGuardConditionImpl( int index ) throws InvalidRequest {
        // index is not checked here; mainObject decides what an out-of-range value does.
        return mainObject.getGcsmGuardConditionImpl( index );
    }

}
