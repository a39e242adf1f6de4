/*
 * Reads an XML update request into a typed list of resolver-priority entries. On construction and
 * on each setDocument call, initialize fills a new main object from the root element through a
 * StructureArrangerDOMImpl. The getters and validateMandatoryFields all work on that object.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;

public class GcsmCtxResolversPriorityUpdateRequestDOMImpl extends isf.servlets.RequestDOMImp implements IGcsmCtxResolversPriorityUpdateRequest {
  private IGcsmCtxResolversPriorityUpdateRequest.__GcsmCtxResolversPriorityUpdate__ mainObject;

  public GcsmCtxResolversPriorityUpdateRequestDOMImpl( org.w3c.dom.Document document) {
    super( document);
    this.initialize();
  }

  public final void setDocument(org.w3c.dom.Document document) {
    super.setDocument( document);
    this.initialize();
  }

  /**
   * Format errors found while filling are rethrown as RuntimeException with the same message.
   */
  private void initialize() {
    mainObject = new IGcsmCtxResolversPriorityUpdateRequest.__GcsmCtxResolversPriorityUpdate__();
    try {
      isf.servlets.StructureArrangerDOMImpl arranger = new isf.servlets.StructureArrangerDOMImpl( mainObject);
      mainObject.writeArranger( arranger);
      arranger.fillFromNode( this.getDocument().getDocumentElement());
    } catch( InvalidValueFormatException exc) {
      throw new RuntimeException( exc.getMessage());
    }
  }

  /**
   * Reuses the arranger stored during initialize, so it validates exactly what was parsed from the
   * current document.
   */
  public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException {
    isf.servlets.StructureArrangerDOMImpl arranger = ( isf.servlets.StructureArrangerDOMImpl)mainObject.readArranger();
    arranger.validateTopMostStruct();
  }

  public int getGcsmCtxResolversPriorityCount() throws InvalidRequest {
    return mainObject.getGcsmCtxResolversPriorityCount();
  }

  /**
   * idx is forwarded unchanged, so range handling rests with the main object.
   */
  public GcsmCtxResolversPriority getGcsmCtxResolversPriority(int idx) throws InvalidRequest {
    return mainObject.getGcsmCtxResolversPriority(idx);
  }

}
