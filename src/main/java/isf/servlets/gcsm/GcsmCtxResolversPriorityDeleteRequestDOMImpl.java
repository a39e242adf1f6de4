/*
 * Reads an XML delete request into a typed list of resolver-priority entries. The constructor and
 * setDocument both run initialize, which builds a new main object and fills it from the root
 * element through a StructureArrangerDOMImpl. Validation and the count and index getters then
 * share that object.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;

public class GcsmCtxResolversPriorityDeleteRequestDOMImpl extends isf.servlets.RequestDOMImp implements IGcsmCtxResolversPriorityDeleteRequest {
  private IGcsmCtxResolversPriorityDeleteRequest.__GcsmCtxResolversPriorityDelete__ mainObject;

  public GcsmCtxResolversPriorityDeleteRequestDOMImpl( org.w3c.dom.Document document) {
    super( document);
    this.initialize();
  }

  public final void setDocument(org.w3c.dom.Document document) {
    super.setDocument( document);
    this.initialize();
  }

  /**
   * The arranger goes onto the main object with writeArranger before filling.
   * validateMandatoryFields depends on getting it back through readArranger.
   */
  private void initialize() {
    mainObject = new IGcsmCtxResolversPriorityDeleteRequest.__GcsmCtxResolversPriorityDelete__();
    try {
      isf.servlets.StructureArrangerDOMImpl arranger = new isf.servlets.StructureArrangerDOMImpl( mainObject);
      mainObject.writeArranger( arranger);
      arranger.fillFromNode( this.getDocument().getDocumentElement());
    } catch( InvalidValueFormatException exc) {
      throw new RuntimeException( exc.getMessage());
    }
  }

  /**
   * The cast to StructureArrangerDOMImpl is sound because initialize stores nothing else.
   */
  public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException {
    isf.servlets.StructureArrangerDOMImpl arranger = ( isf.servlets.StructureArrangerDOMImpl)mainObject.readArranger();
    arranger.validateTopMostStruct();
  }

  public int getGcsmCtxResolversPriorityCount() throws InvalidRequest {
    return mainObject.getGcsmCtxResolversPriorityCount();
  }

  /**
   * Valid indexes run from zero up to the count returned by getGcsmCtxResolversPriorityCount.
   */
  public GcsmCtxResolversPriority getGcsmCtxResolversPriority(int idx) throws InvalidRequest {
    return mainObject.getGcsmCtxResolversPriority(idx);
  }

}
