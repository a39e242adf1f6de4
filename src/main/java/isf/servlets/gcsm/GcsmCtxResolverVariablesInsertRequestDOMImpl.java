/*
 * Reads an XML insert request into a typed list of resolver-variable entries. The constructor and
 * setDocument call initialize, which creates the main object and fills it from the document's root
 * element through a StructureArrangerDOMImpl. Later calls to validateMandatoryFields fetch that
 * arranger again through readArranger.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;

public class GcsmCtxResolverVariablesInsertRequestDOMImpl extends isf.servlets.RequestDOMImp implements IGcsmCtxResolverVariablesInsertRequest {
  private IGcsmCtxResolverVariablesInsertRequest.__GcsmCtxResolverVariablesInsert__ mainObject;

  public GcsmCtxResolverVariablesInsertRequestDOMImpl( org.w3c.dom.Document document) {
    super( document);
    this.initialize();
  }

  public final void setDocument(org.w3c.dom.Document document) {
    super.setDocument( document);
    this.initialize();
  }

  /**
   * The order matters: the arranger must be written onto the main object before fillFromNode, so
   * that readArranger returns it. Format errors are rethrown unchecked with their message.
   */
  private void initialize() {
    mainObject = new IGcsmCtxResolverVariablesInsertRequest.__GcsmCtxResolverVariablesInsert__();
    try {
      isf.servlets.StructureArrangerDOMImpl arranger = new isf.servlets.StructureArrangerDOMImpl( mainObject);
      mainObject.writeArranger( arranger);
      arranger.fillFromNode( this.getDocument().getDocumentElement());
    } catch( InvalidValueFormatException exc) {
      throw new RuntimeException( exc.getMessage());
    }
  }

  /**
   * Can throw when a mandatory field is absent or a value is badly formatted; parsing alone does
   * not run this check.
   */
  public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException {
    isf.servlets.StructureArrangerDOMImpl arranger = ( isf.servlets.StructureArrangerDOMImpl)mainObject.readArranger();
    arranger.validateTopMostStruct();
  }

  public int getGcsmCtxResolverVariablesCount() throws InvalidRequest {
    return mainObject.getGcsmCtxResolverVariablesCount();
  }

  public GcsmCtxResolverVariables getGcsmCtxResolverVariables(int idx) throws InvalidRequest {
    return mainObject.getGcsmCtxResolverVariables(idx);
  }

}
