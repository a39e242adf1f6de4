/*
 * Reads an XML delete request into a typed list of event-type entries. The constructor and
 * setDocument call initialize, which builds the main object from the document's root element.
 * validateMandatoryFields and the getters then use that object.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;

public class GcsmEventTypeDeleteRequestDOMImpl extends isf.servlets.RequestDOMImp implements IGcsmEventTypeDeleteRequest {
  private IGcsmEventTypeDeleteRequest.__GcsmEventTypeDelete__ mainObject;

  public GcsmEventTypeDeleteRequestDOMImpl( org.w3c.dom.Document document) {
    super( document);
    this.initialize();
  }

  /**
   * Final, and always followed by a rebuild, so the parsed entries always match the newest
   * document.
   */
  public final void setDocument(org.w3c.dom.Document document) {
    super.setDocument( document);
    this.initialize();
  }

  /**
   * The arranger is registered before filling so it can be fetched again later. A format error
   * becomes an unchecked RuntimeException.
   */
  private void initialize() {
    mainObject = new IGcsmEventTypeDeleteRequest.__GcsmEventTypeDelete__();
    try {
      isf.servlets.StructureArrangerDOMImpl arranger = new isf.servlets.StructureArrangerDOMImpl( mainObject);
      mainObject.writeArranger( arranger);
      arranger.fillFromNode( this.getDocument().getDocumentElement());
    } catch( InvalidValueFormatException exc) {
      throw new RuntimeException( exc.getMessage());
    }
  }

  /**
   * Initialize does not call this, so callers must run it themselves before trusting the entries.
   */
  public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException {
    isf.servlets.StructureArrangerDOMImpl arranger = ( isf.servlets.StructureArrangerDOMImpl)mainObject.readArranger();
    arranger.validateTopMostStruct();
  }

  public int getGcsmEventTypeCount() throws InvalidRequest {
    return mainObject.getGcsmEventTypeCount();
  }

  public GcsmEventType getGcsmEventType(int idx) throws InvalidRequest {
    return mainObject.getGcsmEventType(idx);
  }

}
