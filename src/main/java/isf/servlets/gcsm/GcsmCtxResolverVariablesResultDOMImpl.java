/*
 * Builds an XML result document from resolver-variable entries added one at a time. Both
 * constructors and setDocument run initialize, which creates a new main object and points its
 * arranger at the document's root element with setSourceNode. No parsing happens here, so
 * initialize needs no exception handling.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;

public class GcsmCtxResolverVariablesResultDOMImpl extends isf.servlets.ResultDOMImpl implements IGcsmCtxResolverVariablesResult {
  private IGcsmCtxResolverVariablesResult.__GcsmCtxResolverVariables__ mainObject;

  /**
   * This constructor passes no document, so the one initialize reads must come from the superclass
   * constructor.
   */
  public GcsmCtxResolverVariablesResultDOMImpl() throws InvalidResult {
    super();
    this.initialize();
  }

  public GcsmCtxResolverVariablesResultDOMImpl( org.w3c.dom.Document document) throws InvalidResult {
    super( document);
    this.initialize();
  }

  public final void setDocument(org.w3c.dom.Document document) {
    super.setDocument( document);
    this.initialize();
  }

  private void initialize() {
    mainObject = new IGcsmCtxResolverVariablesResult.__GcsmCtxResolverVariables__();
    isf.servlets.StructureArrangerDOMImpl arranger = new isf.servlets.StructureArrangerDOMImpl( mainObject);
    mainObject.writeArranger( arranger);
    arranger.setSourceNode( this.getDocument().getDocumentElement());
  }

  public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException {
    isf.servlets.StructureArrangerDOMImpl arranger = ( isf.servlets.StructureArrangerDOMImpl)mainObject.readArranger();
    arranger.validateTopMostStruct();
  }

  /**
   * Adds the entry to the current main object; a later setDocument call discards it.
   */
  public void addGcsmCtxResolverVariables( IGcsmCtxResolverVariablesResult.GcsmCtxResolverVariables param) throws InvalidResult {
    mainObject.addGcsmCtxResolverVariables( param);
  }

}
