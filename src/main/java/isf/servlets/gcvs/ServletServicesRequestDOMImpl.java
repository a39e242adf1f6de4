/*
 * Exposes an incoming XML request document as an IServletServicesRequest through the
 * __ServletServices__ structure resolved from that interface. Both the constructor and setDocument
 * run initialize, which builds a new structure, attaches a DOM arranger and fills the structure
 * from the root element. getServletCount and getServlet read from it, and validateMandatoryFields
 * checks it through the arranger.
 */
package isf.servlets.gcvs;

import isf.servlets.StructureArrangerDOMImpl;

public class ServletServicesRequestDOMImpl extends isf.servlets.RequestDOMImp implements IServletServicesRequest {



    private __ServletServices__ mainObject;


    public ServletServicesRequestDOMImpl(org.w3c.dom.Document docXML) {
        super(docXML);
        initialize();
    }

    /**
     * Final; re-runs initialize so reads never reflect the previous document.
     */
    public final void setDocument(org.w3c.dom.Document docXML) {
        super.setDocument (docXML);
        initialize();
    }

    private void initialize() {
        // A fresh structure per document discards previously filled values.
        mainObject = new __ServletServices__();
        try  {
            // Flags (true, false), matching the other request classes.
            StructureArrangerDOMImpl arranger = 
            new StructureArrangerDOMImpl(mainObject, true, false);

            mainObject.writeArranger (arranger);
            // Fills from the root element; badly formatted values raise
            // InvalidValueFormatException.
            arranger.fillFromNode(getDocument().getDocumentElement());
        } catch (isf.servlets.InvalidValueFormatException e) {
            // Only the message is kept when this is rethrown unchecked.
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
    public int getServletCount() throws isf.servlets.InvalidRequest {
        return mainObject.getServletCount();
    }


    public isf.servlets.gcvs.IServletServicesRequest.Servlet getServlet (int index) throws isf.servlets.InvalidRequest {
        return mainObject.getServlet(index);
    }



}
