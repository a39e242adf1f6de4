/*
 * Builds an XML result document from resolver-priority entries that the caller adds. Every
 * constructor and setDocument call runs initialize, which creates a new main object whose arranger
 * is bound to the root element with setSourceNode. Entries are appended through
 * addGcsmCtxResolversPriority, and validateMandatoryFields checks the structure.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;

public class GcsmCtxResolversPriorityResultDOMImpl extends isf.servlets.ResultDOMImpl implements IGcsmCtxResolversPriorityResult {
  private IGcsmCtxResolversPriorityResult.__GcsmCtxResolversPriority__ mainObject;

  public GcsmCtxResolversPriorityResultDOMImpl() throws InvalidResult {
    super();
    this.initialize();
  }

  public GcsmCtxResolversPriorityResultDOMImpl( org.w3c.dom.Document document) throws InvalidResult {
    super( document);
    this.initialize();
  }

  /**
   * Replacing the document also replaces the main object, so entries added earlier no longer
   * belong to this result.
   */
  public final void setDocument(org.w3c.dom.Document document) {
    super.setDocument( document);
    this.initialize();
  }

  /**
   * setSourceNode is used here instead of fillFromNode, so nothing is read and no format error can
   * arise.
   */
  private void initialize() {
    mainObject = new IGcsmCtxResolversPriorityResult.__GcsmCtxResolversPriority__();
    isf.servlets.StructureArrangerDOMImpl arranger = new isf.servlets.StructureArrangerDOMImpl( mainObject);
    mainObject.writeArranger( arranger);
    arranger.setSourceNode( this.getDocument().getDocumentElement());
  }

  public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException {
    isf.servlets.StructureArrangerDOMImpl arranger = ( isf.servlets.StructureArrangerDOMImpl)mainObject.readArranger();
    arranger.validateTopMostStruct();
  }

  public void addGcsmCtxResolversPriority( IGcsmCtxResolversPriorityResult.GcsmCtxResolversPriority param) throws InvalidResult {
    mainObject.addGcsmCtxResolversPriority( param);
  }

}
