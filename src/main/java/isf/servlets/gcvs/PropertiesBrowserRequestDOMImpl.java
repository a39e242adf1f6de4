/*
 * Exposes an incoming XML request document as an IPropertiesBrowserRequest by binding a
 * __PropertiesBrowser__ structure to it through a DOM arranger. Whenever a document arrives,
 * through the constructor or setDocument, initialize builds a fresh structure and fills it from
 * the document's root element. The resource accessors then read from that structure.
 */
package isf.servlets.gcvs;

import isf.servlets.StructureArrangerDOMImpl;

public class PropertiesBrowserRequestDOMImpl extends isf.servlets.RequestDOMImp implements isf.servlets.gcvs.IPropertiesBrowserRequest {



    private __PropertiesBrowser__ mainObject;


    public PropertiesBrowserRequestDOMImpl(org.w3c.dom.Document docXML) {
        super(docXML);
        initialize();
    }

    /**
     * Final, and re-runs initialize so the structure always reflects the newly set document.
     */
    public final void setDocument(org.w3c.dom.Document docXML) {
        super.setDocument (docXML);
        initialize();
    }

    private void initialize() {
        // A new structure each time drops any values filled from a previous document.
        mainObject = new __PropertiesBrowser__();
        try  {
            // Request classes pass (true, false) here; the result classes pass (false, true).
            StructureArrangerDOMImpl arranger = 
            new StructureArrangerDOMImpl(mainObject, true, false);

            mainObject.writeArranger (arranger);
            // Reads the structure's values from the root element; a badly formatted value raises
            // InvalidValueFormatException.
            arranger.fillFromNode(getDocument().getDocumentElement());
        } catch (isf.servlets.InvalidValueFormatException e) {
            // Rethrown unchecked with only the message, so the constructor and setDocument declare
            // no checked exception; the original stack trace is not kept.
            throw new RuntimeException(e.getMessage());
        }
    }


    /**
     * Checks that all mandatory fields of the request have been set.
     *
     * @exception isf.servlets.MissingMandatoryFieldException This exception
     * will be thrown in case a mandatory field has not been set within the
     * request
     */
    public void validateMandatoryFields()
        throws isf.servlets.MissingMandatoryFieldException, 
               isf.servlets.InvalidValueFormatException {

        ((StructureArrangerDOMImpl)mainObject.readArranger()).validateTopMostStruct();
    }


    /**
     * Delegates to the structure filled in initialize.
     */
    public int getResourceCount() throws isf.servlets.InvalidRequest {
        return mainObject.getResourceCount();
    }


    public isf.servlets.gcvs.IPropertiesBrowserRequest.Resource getResource (int index) throws isf.servlets.InvalidRequest {
        return mainObject.getResource(index);
    }




}
