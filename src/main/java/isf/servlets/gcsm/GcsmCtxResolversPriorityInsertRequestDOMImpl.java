/*
 * Reads an XML insert request into a typed list of resolver-priority entries. initialize, called
 * from the constructor and from setDocument, creates the main object, links an arranger and fills
 * it from the document's root element. Mandatory fields are checked only when
 * validateMandatoryFields is called.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;

public class GcsmCtxResolversPriorityInsertRequestDOMImpl extends isf.servlets.RequestDOMImp implements IGcsmCtxResolversPriorityInsertRequest {
  private IGcsmCtxResolversPriorityInsertRequest.__GcsmCtxResolversPriorityInsert__ mainObject;

  public GcsmCtxResolversPriorityInsertRequestDOMImpl( org.w3c.dom.Document document) {
    super( document);
    this.initialize();
  }

  /**
   * Each call throws away the old main object and parses the new document from scratch.
   */
  public final void setDocument(org.w3c.dom.Document document) {
    super.setDocument( document);
    this.initialize();
  }

  /**
   * A badly formatted value stops the fill, and the error reaches the caller unchecked, carrying
   * its message.
   */
  private void initialize() {
    mainObject = new IGcsmCtxResolversPriorityInsertRequest.__GcsmCtxResolversPriorityInsert__();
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
   * This reads from the already parsed main object and does not read the DOM again.
   */
  public int getGcsmCtxResolversPriorityCount() throws InvalidRequest {
    return mainObject.getGcsmCtxResolversPriorityCount();
  }

  public GcsmCtxResolversPriority getGcsmCtxResolversPriority(int idx) throws InvalidRequest {
    return mainObject.getGcsmCtxResolversPriority(idx);
  }

}
