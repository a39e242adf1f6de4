/*
 * Turns an XML request document into a typed delete request for contexts. initialize builds a
 * fresh holder, attaches a StructureArrangerDOMImpl and fills it from the root element, and
 * getGcsmContextCount and getGcsmContext delegate to that holder. validateMandatoryFields reads
 * the same arranger back, so the cast holds once initialize has run.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

/**
 * DOM Implementation of GcsmContextDeleteRequest
 */
public class GcsmContextDeleteRequestDOMImpl extends RequestDOMImp implements IGcsmContextDeleteRequest {

  private IGcsmContextDeleteRequest.__GcsmContextDelete__ mainObject;

  public GcsmContextDeleteRequestDOMImpl(org.w3c.dom.Document doc) {
    super(doc);
    initialize();
  }
  //Set the document to the input document and get the new GcsmContextDeleteRequest
  public final void setDocument(org.w3c.dom.Document doc) {
    super.setDocument(doc);
    // Must follow super.setDocument because initialize parses through getDocument; the old holder
    // is replaced, not updated.
    initialize();
  }
  private void initialize() {
    mainObject =  new IGcsmContextDeleteRequest.__GcsmContextDelete__();
    try {
      StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject);
      mainObject.writeArranger(arranger);
      //Fill the main object from the document's root element
      arranger.fillFromNode(getDocument().getDocumentElement());
    }
    catch (InvalidValueFormatException e) {
      // A format error surfaces as an unchecked exception carrying only its message.
      throw new RuntimeException(e.getMessage());
    }
  }

  public void validateMandatoryFields() throws  MissingMandatoryFieldException, InvalidValueFormatException
  {
      StructureArrangerDOMImpl arranger =
      (StructureArrangerDOMImpl)mainObject.readArranger();
      arranger.validateTopMostStruct();
  }

    public int getGcsmContextCount() throws InvalidRequest {
        return mainObject.getGcsmContextCount();
    }

    public IGcsmContextDeleteRequest.GcsmContext getGcsmContext(int ix) throws InvalidRequest {
        return mainObject.getGcsmContext(ix);
    }


}
