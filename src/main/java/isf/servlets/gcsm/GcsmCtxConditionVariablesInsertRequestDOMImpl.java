/*
 * Reads an XML request document into a typed list of condition-variable entries. The constructor
 * and setDocument both call initialize, which rebuilds the main object from the document's root
 * element. validateMandatoryFields and the count and index getters then all work on that same
 * object.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;

public class GcsmCtxConditionVariablesInsertRequestDOMImpl extends isf.servlets.RequestDOMImp implements IGcsmCtxConditionVariablesInsertRequest {
  private IGcsmCtxConditionVariablesInsertRequest.__GcsmCtxConditionVariablesInsert__ mainObject;

  public GcsmCtxConditionVariablesInsertRequestDOMImpl( org.w3c.dom.Document document) {
    super( document);
    this.initialize();
  }

  public final void setDocument(org.w3c.dom.Document document) {
    super.setDocument( document);
    this.initialize();
  }

  /**
   * The arranger is registered on the main object before filling, so validateMandatoryFields can
   * fetch it back later. A format error is rethrown as a RuntimeException with the same message.
   */
  private void initialize() {
    mainObject = new IGcsmCtxConditionVariablesInsertRequest.__GcsmCtxConditionVariablesInsert__();
    try {
      isf.servlets.StructureArrangerDOMImpl arranger = new isf.servlets.StructureArrangerDOMImpl( mainObject);
      mainObject.writeArranger( arranger);
      arranger.fillFromNode( this.getDocument().getDocumentElement());
    } catch( InvalidValueFormatException exc) {
      throw new RuntimeException( exc.getMessage());
    }
  }

  /**
   * Nothing calls this during parsing, so the getters can run on an object whose mandatory fields
   * were never checked.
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
