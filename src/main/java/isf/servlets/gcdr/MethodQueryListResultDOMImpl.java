/*
 * Builds a result document that lists QSMethod entries. Both constructors and setDocument run
 * initialize. It creates an empty __MethodQueryList__, attaches a StructureArrangerDOMImpl3 and
 * gives it the document element through setSourceNode instead of filling from it. After that,
 * entries come only from addQSMethod and removeQSMethod, which forward to that structure.
 */
package isf.servlets.gcdr;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;
import isf.servlets.StructureArrangerDOMImpl3;

import org.w3c.dom.Document;

public class MethodQueryListResultDOMImpl extends ResultDOMImpl implements IMethodQueryListResult {

  private IMethodQueryListResult.__MethodQueryList__ mainObject;

  public MethodQueryListResultDOMImpl() throws InvalidResult {
    super();
    initialize();
  }

  public MethodQueryListResultDOMImpl(Document theDocument) throws InvalidResult {
    super(theDocument);
    initialize();
  }

  /**
   * Each call replaces the structure, so entries added before it are no longer held here.
   */
  public final void setDocument(Document theDocument) {
    super.setDocument(theDocument);
    initialize();
  }
  
  private void initialize() {
    mainObject = new IMethodQueryListResult.__MethodQueryList__();
    StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl3(mainObject, false, true);
    mainObject.writeArranger(arranger);
    arranger.setSourceNode(getDocument().getDocumentElement());
  }

  /**
   * Validation is done by the arranger attached in initialize, which is why the cast to
   * StructureArrangerDOMImpl holds.
   */
  public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException {
    ((StructureArrangerDOMImpl)mainObject.readArranger()).validateTopMostStruct();
  }

  public void addQSMethod(IMethodQueryListResult.QSMethod qsmethod) throws InvalidResult {
    mainObject.addQSMethod(qsmethod);
  }

  /**
   * idx is a position in the structure's current list and is passed through unchanged.
   */
  public void removeQSMethod(int idx) throws InvalidResult {
    mainObject.removeQSMethod(idx);
  }

}
