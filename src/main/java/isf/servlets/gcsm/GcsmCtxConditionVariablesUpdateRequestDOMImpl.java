/*
 * Reads an XML update request into a typed list of condition-variable entries. Construction and
 * setDocument both run initialize, which fills a new main object from the root element through a
 * StructureArrangerDOMImpl. Validation and the entry getters reuse that object and its arranger,
 * so a new document replaces everything parsed earlier.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;

public class GcsmCtxConditionVariablesUpdateRequestDOMImpl extends isf.servlets.RequestDOMImp implements IGcsmCtxConditionVariablesUpdateRequest {
  private IGcsmCtxConditionVariablesUpdateRequest.__GcsmCtxConditionVariablesUpdate__ mainObject;

  public GcsmCtxConditionVariablesUpdateRequestDOMImpl( org.w3c.dom.Document document) {
    super( document);
    this.initialize();
  }

  public final void setDocument(org.w3c.dom.Document document) {
    super.setDocument( document);
    this.initialize();
  }

  /**
   * Unlike the result wrappers, this calls fillFromNode, and that call can throw
   * InvalidValueFormatException. The exception is turned into an unchecked RuntimeException, which
   * is why neither the constructor nor setDocument declares it.
   */
  private void initialize() {
    mainObject = new IGcsmCtxConditionVariablesUpdateRequest.__GcsmCtxConditionVariablesUpdate__();
    try {
      isf.servlets.StructureArrangerDOMImpl arranger = new isf.servlets.StructureArrangerDOMImpl( mainObject);
      mainObject.writeArranger( arranger);
      arranger.fillFromNode( this.getDocument().getDocumentElement());
    } catch( InvalidValueFormatException exc) {
      throw new RuntimeException( exc.getMessage());
    }
  }

  /**
   * The cast holds because initialize always stores a StructureArrangerDOMImpl.
   */
  public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException {
    isf.servlets.StructureArrangerDOMImpl arranger = ( isf.servlets.StructureArrangerDOMImpl)mainObject.readArranger();
    arranger.validateTopMostStruct();
  }

  public int getGcsmCtxConditionVariablesCount() throws InvalidRequest {
    return mainObject.getGcsmCtxConditionVariablesCount();
  }

  public GcsmCtxConditionVariables getGcsmCtxConditionVariables(int idx) throws InvalidRequest {
    return mainObject.getGcsmCtxConditionVariables(idx);
  }

}
