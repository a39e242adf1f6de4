package isf.servlets.gcsm;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

/**
 * Implementation of {@link isf.servlets.gcsm.IGcsmGuardConditionImplResult}
 * using DOM
 */
public class GcsmGuardConditionImplResultDOMImpl extends ResultDOMImpl implements IGcsmGuardConditionImplResult {

    private __GcsmGuardConditionImpl__ mainObject;

    /**
     * Constructor
     *
     * @throws InvalidResult
     */
    public GcsmGuardConditionImplResultDOMImpl()
            throws InvalidResult {
        // With no document argument, initialize depends on the base no-arg constructor having
        // created the document it reads.
        initialize();
    }

    /**
     * Constructor
     *
     * @throws InvalidResult
     */
    public GcsmGuardConditionImplResultDOMImpl( Document doc )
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
        // Follows super.setDocument so the fresh mainObject is attached to the new document's root
        // element.
        initialize();
    }

    private void initialize() {
        mainObject = new __GcsmGuardConditionImpl__();
        StructureArrangerDOMImpl arr = new StructureArrangerDOMImpl( mainObject );
        mainObject.writeArranger( arr );
        // setSourceNode is used in place of fillFromNode and throws no checked exception, so no
        // try block wraps these steps.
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
     * Adds a new occurrence of GcsmGuardConditionImpl to the "GcsmGuardConditionImpl" result.
     *
     * @param gcsmGuardConditionImpl
     *      New occurrence field to be added.
     */
    public void addGcsmGuardConditionImpl( IGcsmGuardConditionImplResult.GcsmGuardConditionImpl gcsmGuardConditionImpl ) throws InvalidResult {
        mainObject.addGcsmGuardConditionImpl( gcsmGuardConditionImpl );
    }

}
