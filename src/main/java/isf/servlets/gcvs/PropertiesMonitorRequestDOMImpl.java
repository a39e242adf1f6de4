/*
 * Exposes an incoming XML request document as an IPropertiesMonitorRequest through a
 * __PropertiesMonitor__ structure bound by a DOM arranger. The constructor and setDocument both
 * run initialize, which builds a fresh structure and fills it from the root element. getFileCount
 * and getFile then read from that structure, and validateMandatoryFields checks it through the
 * same arranger.
 */
package isf.servlets.gcvs;

import isf.servlets.StructureArrangerDOMImpl;

public class PropertiesMonitorRequestDOMImpl extends isf.servlets.RequestDOMImp implements IPropertiesMonitorRequest {



    private __PropertiesMonitor__ mainObject;


    public PropertiesMonitorRequestDOMImpl(org.w3c.dom.Document docXML) {
        super(docXML);
        initialize();
    }

    /**
     * Final; re-runs initialize after the base stores the document so later reads use the new
     * content.
     */
    public final void setDocument(org.w3c.dom.Document docXML) {
        super.setDocument (docXML);
        initialize();
    }

    private void initialize() {
        // Replaced on every initialize, so nothing from an earlier document survives.
        mainObject = new __PropertiesMonitor__();
        try  {
            // Flags (true, false), the pairing all the request classes use.
            StructureArrangerDOMImpl arranger = 
            new StructureArrangerDOMImpl(mainObject, true, false);

            mainObject.writeArranger (arranger);
            // Populates the structure from the root element; a malformed value raises
            // InvalidValueFormatException.
            arranger.fillFromNode(getDocument().getDocumentElement());
        } catch (isf.servlets.InvalidValueFormatException e) {
            // Converted to an unchecked exception carrying only the message, which keeps the
            // constructor and setDocument free of checked exceptions.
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
    public int getFileCount() throws isf.servlets.InvalidRequest {
        return mainObject.getFileCount();
    }


    public isf.servlets.gcvs.IPropertiesMonitorRequest.File getFile (int index) throws isf.servlets.InvalidRequest {
        return mainObject.getFile(index);
    }



}
