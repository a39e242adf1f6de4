/*
 * Reads an XML delete request into a typed list of resolver-variable entries. initialize runs from
 * the constructor and from setDocument, builds a new main object, links an arranger to it and
 * fills it from the root element. Callers then validate mandatory fields and read entries by count
 * and index.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;

public class GcsmCtxResolverVariablesDeleteRequestDOMImpl extends isf.servlets.RequestDOMImp implements IGcsmCtxResolverVariablesDeleteRequest {
  private IGcsmCtxResolverVariablesDeleteRequest.__GcsmCtxResolverVariablesDelete__ mainObject;

  public GcsmCtxResolverVariablesDeleteRequestDOMImpl( org.w3c.dom.Document document) {
    super( document);
    this.initialize();
  }

  /**
   * This is final, so no subclass can skip the rebuild. Entries read before the call come from the
   * old document.
   */
  public final void setDocument(org.w3c.dom.Document document) {
    super.setDocument( document);
    this.initialize();
  }

  /**
   * A format error in the document surfaces as a RuntimeException carrying the original message.
   */
  private void initialize() {
    mainObject = new IGcsmCtxResolverVariablesDeleteRequest.__GcsmCtxResolverVariablesDelete__();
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

  public int getGcsmCtxResolverVariablesCount() throws InvalidRequest {
    return mainObject.getGcsmCtxResolverVariablesCount();
  }

  /**
   * idx is passed unchanged to the main object, and the count getter gives the number of entries.
   */
  public GcsmCtxResolverVariables getGcsmCtxResolverVariables(int idx) throws InvalidRequest {
    return mainObject.getGcsmCtxResolverVariables(idx);
  }

}
