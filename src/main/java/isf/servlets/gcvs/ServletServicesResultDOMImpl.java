/*
 * Builds an outgoing IServletServicesResult on an XML document. It holds the __ServletServices__
 * structure declared in that interface, bound to the document's root element by a DOM arranger.
 * Each constructor and setDocument rebuild that binding through initialize. addServlet and
 * removeServlet forward to the structure, which adds or removes an entry in its Servlet list and
 * then calls updateComplexStructure.
 */
package isf.servlets.gcvs;

import isf.servlets.StructureArrangerDOMImpl;

public class ServletServicesResultDOMImpl extends isf.servlets.ResultDOMImpl implements isf.servlets.gcvs.IServletServicesResult {



    private __ServletServices__ mainObject;

    /**
     * The base constructor runs first because initialize reads getDocument().
     */
    public ServletServicesResultDOMImpl()
        throws isf.servlets.InvalidResult {
        super();
        initialize();
    }

    public ServletServicesResultDOMImpl(org.w3c.dom.Document docIncomingXML)
        throws isf.servlets.InvalidResult {
        super(docIncomingXML);
        initialize();
    }

    /**
     * Final; rebinding means servlets added before the call are not kept in the new structure.
     */
    public final void setDocument(org.w3c.dom.Document docXML) {
        super.setDocument (docXML);
        initialize();
    }

    private void initialize() {
        // Replaced on every initialize.
        mainObject = new __ServletServices__();

        // Flags (false, true), matching the other result classes.
        StructureArrangerDOMImpl arranger = 
        new StructureArrangerDOMImpl(mainObject, false, true);

        mainObject.writeArranger (arranger);
        // Binds the root element as the arranger's node without reading values from it.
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


    public void addServlet (isf.servlets.gcvs.IServletServicesResult.Servlet servlet)
        throws isf.servlets.InvalidResult {
        // Goes through __ServletServices__.addServlet, which adds the entry to the list and then
        // updates it.
        mainObject.addServlet(servlet);
    }

    public void removeServlet (int index)
        throws isf.servlets.InvalidResult {
        // Goes through __ServletServices__.removeServlet, which removes by list position and then
        // updates.
        mainObject.removeServlet(index);
    }



}
