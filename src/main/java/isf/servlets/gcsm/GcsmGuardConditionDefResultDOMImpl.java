package isf.servlets.gcsm;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

/**
 * Implementation of {@link isf.servlets.gcsm.IGcsmGuardConditionDefResult}
 * using DOM
 */
public class GcsmGuardConditionDefResultDOMImpl extends ResultDOMImpl implements IGcsmGuardConditionDefResult {

    private __GcsmGuardConditionDef__ mainObject;

    /**
     * Constructor
     *
     * @throws InvalidResult
     */
    public GcsmGuardConditionDefResultDOMImpl()
            throws InvalidResult {
        // initialize needs getDocument() to return a document, which here must come from the base
        // no-arg constructor.
        initialize();
    }

    /**
     * Constructor
     *
     * @throws InvalidResult
     */
    public GcsmGuardConditionDefResultDOMImpl( Document doc )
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
        // Placed after super.setDocument so the fresh mainObject points at the new document's root
        // element.
        initialize();
    }

    private void initialize() {
        mainObject = new __GcsmGuardConditionDef__();
        StructureArrangerDOMImpl arr = new StructureArrangerDOMImpl( mainObject );
        mainObject.writeArranger( arr );
        // This uses setSourceNode rather than fillFromNode; it declares no checked exception, so
        // there is no try block as in the request classes.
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
     * Adds a new occurrence of GcsmGuardConditionDef to the "GcsmGuardConditionDef" result.
     *
     * @param gcsmGuardConditionDef
     *      New occurrence field to be added.
     */
    public void addGcsmGuardConditionDef( IGcsmGuardConditionDefResult.GcsmGuardConditionDef gcsmGuardConditionDef ) throws InvalidResult {
        mainObject.addGcsmGuardConditionDef( gcsmGuardConditionDef );
    }

}
