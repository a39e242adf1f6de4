/*
 * Builds an XML result document from condition-variable entries that the caller adds. Each
 * constructor and setDocument call runs initialize, which makes a new main object and hands its
 * arranger the document's root element through setSourceNode. addGcsmCtxConditionVariables appends
 * entries to that object.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;

public class GcsmCtxConditionVariablesResultDOMImpl extends isf.servlets.ResultDOMImpl implements IGcsmCtxConditionVariablesResult {
  private IGcsmCtxConditionVariablesResult.__GcsmCtxConditionVariables__ mainObject;

  /**
   * initialize reads getDocument(), so this constructor relies on the superclass constructor
   * leaving a document in place.
   */
  public GcsmCtxConditionVariablesResultDOMImpl() throws InvalidResult {
    super();
    this.initialize();
  }

  public GcsmCtxConditionVariablesResultDOMImpl( org.w3c.dom.Document document) throws InvalidResult {
    super( document);
    this.initialize();
  }

  /**
   * The main object, with any entries already added to it, is replaced by a new one.
   */
  public final void setDocument(org.w3c.dom.Document document) {
    super.setDocument( document);
    this.initialize();
  }

  private void initialize() {
    mainObject = new IGcsmCtxConditionVariablesResult.__GcsmCtxConditionVariables__();
    isf.servlets.StructureArrangerDOMImpl arranger = new isf.servlets.StructureArrangerDOMImpl( mainObject);
    mainObject.writeArranger( arranger);
    arranger.setSourceNode( this.getDocument().getDocumentElement());
  }

  public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException {
    isf.servlets.StructureArrangerDOMImpl arranger = ( isf.servlets.StructureArrangerDOMImpl)mainObject.readArranger();
    arranger.validateTopMostStruct();
  }

  public void addGcsmCtxConditionVariables( IGcsmCtxConditionVariablesResult.GcsmCtxConditionVariables param) throws InvalidResult {
    mainObject.addGcsmCtxConditionVariables( param);
  }

}
