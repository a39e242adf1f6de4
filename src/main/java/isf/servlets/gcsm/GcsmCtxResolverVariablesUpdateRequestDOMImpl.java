/*
 * Reads an XML update request into a typed list of resolver-variable entries. initialize rebuilds
 * the main object from the root element on every construction and every setDocument call.
 * validateMandatoryFields checks that object through the arranger stored in it, and the getters
 * read entries from it.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;

public class GcsmCtxResolverVariablesUpdateRequestDOMImpl extends isf.servlets.RequestDOMImp implements IGcsmCtxResolverVariablesUpdateRequest {
  private IGcsmCtxResolverVariablesUpdateRequest.__GcsmCtxResolverVariablesUpdate__ mainObject;

  public GcsmCtxResolverVariablesUpdateRequestDOMImpl( org.w3c.dom.Document document) {
    super( document);
    this.initialize();
  }

  /**
   * Call this only with a document whose root element matches the expected request, because
   * initialize fills straight from it.
   */
  public final void setDocument(org.w3c.dom.Document document) {
    super.setDocument( document);
    this.initialize();
  }

  /**
   * fillFromNode is the only checked-exception source here, and its error is turned into a
   * RuntimeException with the same message.
   */
  private void initialize() {
    mainObject = new IGcsmCtxResolverVariablesUpdateRequest.__GcsmCtxResolverVariablesUpdate__();
    try {
      isf.servlets.StructureArrangerDOMImpl arranger = new isf.servlets.StructureArrangerDOMImpl( mainObject);
      mainObject.writeArranger( arranger);
      arranger.fillFromNode( this.getDocument().getDocumentElement());
    } catch( InvalidValueFormatException exc) {
      throw new RuntimeException( exc.getMessage());
    }
  }

  public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException {
    isf.servlets.StructureArrangerDOMImpl arranger = ( isf.servlets.StructureArrangerDOMImpl)mainObject.readArranger();
    arranger.validateTopMostStruct();
  }

  /**
   * The count reflects only the document most recently given to the constructor or setDocument.
   */
  public int getGcsmCtxResolverVariablesCount() throws InvalidRequest {
    return mainObject.getGcsmCtxResolverVariablesCount();
  }

  public GcsmCtxResolverVariables getGcsmCtxResolverVariables(int idx) throws InvalidRequest {
    return mainObject.getGcsmCtxResolverVariables(idx);
  }

}
