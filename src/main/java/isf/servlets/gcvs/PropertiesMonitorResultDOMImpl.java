/*
 * Builds an outgoing IPropertiesMonitorResult on an XML document by binding a
 * __PropertiesMonitor__ structure to the document's root element through a DOM arranger. Each
 * constructor and setDocument run initialize, which creates a fresh structure and attaches it
 * without reading existing values. addFile and removeFile forward to that structure, and
 * validateMandatoryFields checks it through the arranger.
 */
package isf.servlets.gcvs;

import isf.servlets.StructureArrangerDOMImpl;

public class PropertiesMonitorResultDOMImpl extends isf.servlets.ResultDOMImpl implements IPropertiesMonitorResult {



    private __PropertiesMonitor__ mainObject;

    public PropertiesMonitorResultDOMImpl()
        throws isf.servlets.InvalidResult {
        // Runs the base constructor first because initialize reads getDocument().
        super();
        initialize();
    }

    public PropertiesMonitorResultDOMImpl(org.w3c.dom.Document docIncomingXML)
        throws isf.servlets.InvalidResult {
        super(docIncomingXML);
        initialize();
    }

    /**
     * Final; re-running initialize rebinds a fresh structure to the new document's root element.
     */
    public final void setDocument(org.w3c.dom.Document docXML) {
        super.setDocument (docXML);
        initialize();
    }

    private void initialize() {
        // Replaced on every initialize, so files added before setDocument are not carried over.
        mainObject = new __PropertiesMonitor__();

        // Flags (false, true), the pairing all the result classes use; the request classes pass
        // (true, false).
        StructureArrangerDOMImpl arranger = 
        new StructureArrangerDOMImpl(mainObject, false, true);

        mainObject.writeArranger (arranger);
        // Only sets the root element as the arranger's node; unlike the request side, nothing is
        // filled from the document.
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


    /**
     * Forwards to the bound structure.
     */
    public void addFile (isf.servlets.gcvs.IPropertiesMonitorResult.File file)
        throws isf.servlets.InvalidResult {
        mainObject.addFile(file);
    }

    /**
     * Removes by position through the bound structure.
     */
    public void removeFile (int index)
        throws isf.servlets.InvalidResult {
        mainObject.removeFile(index);
    }



}
