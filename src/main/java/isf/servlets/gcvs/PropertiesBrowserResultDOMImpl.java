package isf.servlets.gcvs;

import isf.servlets.StructureArrangerDOMImpl;

/**
 * Result view whose resources are added to or removed from mainObject, which is bound to the
 * document's root element.
 */
public class PropertiesBrowserResultDOMImpl extends isf.servlets.ResultDOMImpl implements isf.servlets.gcvs.IPropertiesBrowserResult {



    private __PropertiesBrowser__ mainObject;

    public PropertiesBrowserResultDOMImpl()
        throws isf.servlets.InvalidResult {
        super();
        initialize();
    }

    public PropertiesBrowserResultDOMImpl(org.w3c.dom.Document docIncomingXML)
        throws isf.servlets.InvalidResult {
        super(docIncomingXML);
        initialize();
    }

    /**
     * Rebinding to a new document discards mainObject and every resource added to it.
     */
    public final void setDocument(org.w3c.dom.Document docXML) {
        super.setDocument (docXML);
        initialize();
    }

    private void initialize() {
        mainObject = new __PropertiesBrowser__();

        // Nothing is parsed here, so unlike the request class there is no
        // InvalidValueFormatException to catch.
        StructureArrangerDOMImpl arranger = 
        new StructureArrangerDOMImpl(mainObject, false, true);

        mainObject.writeArranger (arranger);
        // The arranger is bound to the root element instead of being filled from it.
        arranger.setSourceNode(getDocument().getDocumentElement());
    }


    /**
     * Checks that all mandatory fields of the result have been set.
     *
     * @exception isf.servlets.MissingMandatoryFieldException This exception
     * will be thrown in case a mandatory field has not been set within the
     * result
     */
    public void validateMandatoryFields()
        throws isf.servlets.MissingMandatoryFieldException, 
               isf.servlets.InvalidValueFormatException {

        ((StructureArrangerDOMImpl)mainObject.readArranger()).validateTopMostStruct();
    }


    public void addResource (isf.servlets.gcvs.IPropertiesBrowserResult.Resource resource)
        throws isf.servlets.InvalidResult {
        mainObject.addResource(resource);
    }

    public void removeResource (int index)
        throws isf.servlets.InvalidResult {
        mainObject.removeResource(index);
    }



}
