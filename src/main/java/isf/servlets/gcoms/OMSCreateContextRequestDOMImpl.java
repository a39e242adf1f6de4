/*
 * Binds a DOM document to the create-context request structure. On construction and whenever
 * setDocument is called, initialize builds a fresh root structure, attaches a DOM arranger to it
 * and fills it from the document's root element. The getters then delegate to that root, and
 * validateMandatoryFields asks the same arranger to validate the top-most structure.
 */
package isf.servlets.gcoms;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

public class OMSCreateContextRequestDOMImpl extends RequestDOMImp implements IOMSCreateContextRequest {

    private __OMSCreateContext__ mainObject;

    public OMSCreateContextRequestDOMImpl(Document doc) {
        super(doc);
        initialize();
    }

    public final void setDocument(Document doc) {
        super.setDocument(doc);
        initialize();

    }

    private void initialize() {
        mainObject = new __OMSCreateContext__();

        StructureArrangerDOMImpl arranger = null;
        try {
            arranger = new StructureArrangerDOMImpl(mainObject);
            mainObject.writeArranger(arranger);
            arranger.fillFromNode(getDocument().getDocumentElement());
        } catch (InvalidValueFormatException ex) {
            // A format error during filling is rethrown as a RuntimeException carrying only the
            // message. It therefore escapes the constructor and setDocument, neither of which
            // declares a throws clause.
            throw new RuntimeException(ex.getMessage());
        }

    }

    public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException {
        ((StructureArrangerDOMImpl) mainObject.readArranger()).validateTopMostStruct();
    }

    public Properties getProperties() throws InvalidRequest {
        return mainObject.getProperties();
    }

    public Parent getParent() throws InvalidRequest {
        return mainObject.getParent();
    }

    public Child getChild() throws InvalidRequest {
        return mainObject.getChild();
    }
}
