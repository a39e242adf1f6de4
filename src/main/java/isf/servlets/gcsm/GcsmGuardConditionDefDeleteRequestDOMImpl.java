package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

/**
 * Implementation of {@link isf.servlets.gcsm.IGcsmGuardConditionDefDeleteRequest}
 * using DOM
 */
public class GcsmGuardConditionDefDeleteRequestDOMImpl extends RequestDOMImp implements IGcsmGuardConditionDefDeleteRequest {

    /**
     * Rebuilt by initialize on each document change; earlier contents are dropped with the old
     * instance.
     */
    private __GcsmGuardConditionDefDelete__ mainObject;

    /**
     * Constructor
     */
    public GcsmGuardConditionDefDeleteRequestDOMImpl( Document doc ) {
        super( doc );
        // initialize reads getDocument(), so it can only run once super(doc) has stored the
        // document.
        initialize();
    }

    /**
     * Reset the current document and initializes the message. The previously
     * built document is lost.
     */
    public final void setDocument( Document doc ) {
        super.setDocument( doc );
        // Called after super.setDocument so the new mainObject is filled from the new document,
        // not the old one.
        initialize();
    }

    private void initialize() {
        mainObject = new __GcsmGuardConditionDefDelete__();
        try {
            StructureArrangerDOMImpl arr = new StructureArrangerDOMImpl( mainObject );
            mainObject.writeArranger( arr );
            arr.fillFromNode( getDocument().getDocumentElement() );
        } catch ( InvalidValueFormatException ex ) {
            // A format error while filling becomes a RuntimeException carrying only the message,
            // so neither the constructor nor setDocument declares it.
            throw new RuntimeException( ex.getMessage() );
        }

    }

    /**
     * Validate that all mandatory fields exist and is not empty.
     *
     * @see #getGcsmGuardConditionDefCount, #getGcsmGuardConditionDef
     */
    public void validateMandatoryFields() throws MissingMandatoryFieldException,
            InvalidValueFormatException {
        ( ( StructureArrangerDOMImpl ) mainObject.readArranger() ).validateTopMostStruct();
    }

    /**
     * Gets the number of occurrences of GcsmGuardConditionDef field of the "GcsmGuardConditionDefDelete" request.
     *
     * @return
     *      Returns the number of occurrences of the field in "GcsmGuardConditionDefDelete" request.
     */
    public int getGcsmGuardConditionDefCount() throws InvalidRequest {
        return mainObject.getGcsmGuardConditionDefCount();
    }

    /**
     * Gets  GcsmGuardConditionDef field of "GcsmGuardConditionDefDelete" request.
     *
     * @param  index
     *      Specifies which occurrence of the field to be returned.
     *
     * @return
     *      Returns a IGcsmGuardConditionDefDeleteRequest.GcsmGuardConditionDef object.
     */
    public IGcsmGuardConditionDefDeleteRequest.GcsmGuardConditionDef getGcsmGuardConditionDef( int index ) throws InvalidRequest {
        // index is passed straight through; any range handling is left to mainObject.
        return mainObject.getGcsmGuardConditionDef( index );
    }

}
