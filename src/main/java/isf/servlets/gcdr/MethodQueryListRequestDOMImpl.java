/*
 * Presents a request XML document as a list of QSMethod entries to read. Both the constructor and
 * setDocument run initialize. It builds a new __MethodQueryList__, attaches a
 * StructureArrangerDOMImpl3 and fills the structure from the document element. The count, get and
 * exists methods then read that filled structure, and validation goes through the same arranger.
 */
package isf.servlets.gcdr;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;
import isf.servlets.StructureArrangerDOMImpl3;

import org.w3c.dom.Document;

public class MethodQueryListRequestDOMImpl extends RequestDOMImp implements IMethodQueryListRequest {

  private IMethodQueryListRequest.__MethodQueryList__ mainObject;

  public MethodQueryListRequestDOMImpl(Document theDocument) {
    super(theDocument);
    initialize();
  }

  /**
   * Setting a new document drops the previously filled structure and parses the new one from
   * scratch.
   */
  public final void setDocument(Document theDocument) {
    super.setDocument(theDocument);
    initialize();
  }

  private void initialize() {
    try {
      mainObject = new IMethodQueryListRequest.__MethodQueryList__();
      StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl3(mainObject, true, false);
      mainObject.writeArranger(arranger);
      arranger.fillFromNode(getDocument().getDocumentElement());
    } catch (InvalidValueFormatException e) {
      // A value-format error during filling is rethrown unchecked with only its message, so
      // constructing from a bad document fails with RuntimeException.
      throw new RuntimeException(e.getMessage());
    }
  }

  /**
   * This relies on readArranger returning the StructureArrangerDOMImpl3 written in initialize, so
   * the cast holds.
   */
  public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException {
    ((StructureArrangerDOMImpl)mainObject.readArranger()).validateTopMostStruct();
  }

  public int getQSMethodCount() throws InvalidRequest {
    return mainObject.getQSMethodCount();
  }

  public IMethodQueryListRequest.QSMethod getQSMethod(int idx) throws InvalidRequest {
    return mainObject.getQSMethod(idx);
  }

  public boolean existsQSMethod() {
    return mainObject.existsQSMethod();
  }

}
