package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

/**
 * Implementation of {@link isf.servlets.gcsm.IGcsmModuleDeleteRequest}
 * using DOM
 */
public class GcsmModuleDeleteRequestDOMImpl extends RequestDOMImp implements IGcsmModuleDeleteRequest {

    /**
     * Replaced on every initialize, so values read from an earlier document are discarded.
     */
    private __GcsmModuleDelete__ mainObject;

    /**
     * Constructor
     */
    public GcsmModuleDeleteRequestDOMImpl( Document doc ) {
        super( doc );
        // Runs after super(doc) because initialize reads the document back through getDocument().
        initialize();
    }

    /**
     * Reset the current document and initializes the message. The previously
     * built document is lost.
     */
    public final void setDocument( Document doc ) {
        super.setDocument( doc );
        // super.setDocument comes first so initialize rebuilds from the new document instead of
        // the old one.
        initialize();
    }

    private void initialize() {
        mainObject = new __GcsmModuleDelete__();
        try {
            StructureArrangerDOMImpl arr = new StructureArrangerDOMImpl( mainObject );
            mainObject.writeArranger( arr );
            arr.fillFromNode( getDocument().getDocumentElement() );
        } catch ( InvalidValueFormatException ex ) {
            // The checked format error becomes an unchecked RuntimeException holding only the
            // message, so the constructor and setDocument declare nothing.
            throw new RuntimeException( ex.getMessage() );
        }

    }

    /**
     * Validate that all mandatory fields exist and is not empty.
     *
     * @see #getGcsmModuleCount, #getGcsmModule
     */
    public void validateMandatoryFields() throws MissingMandatoryFieldException,
            InvalidValueFormatException {
        ( ( StructureArrangerDOMImpl ) mainObject.readArranger() ).validateTopMostStruct();
    }

    /**
     * Gets the number of occurrences of GcsmModule field of the "GcsmModuleDelete" request.
     *
     * @return
     *      Returns the number of occurrences of the field in "GcsmModuleDelete" request.
     */
    public int getGcsmModuleCount() throws InvalidRequest {
        return mainObject.getGcsmModuleCount();
    }

    /**
     * Gets  GcsmModule field of "GcsmModuleDelete" request.
     *
     * @param  index
     *      Specifies which occurrence of the field to be returned.
     *
     * @return
     *      Returns a IGcsmModuleDeleteRequest.GcsmModule object.
     */
    public IGcsmModuleDeleteRequest.GcsmModule getGcsmModule( int index ) throws InvalidRequest {
        // index goes straight to mainObject, which handles any range check.
        return mainObject.getGcsmModule( index );
    }

}
