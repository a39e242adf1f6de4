/*
 * Turns an XML request document into a typed insert request for contexts. initialize creates a new
 * holder, registers a StructureArrangerDOMImpl on it and fills it from the root element, and the
 * context count and indexed getter forward to that holder. validateMandatoryFields validates
 * through the arranger stored on the holder during initialize.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

/**
 * DOM Implementation of GcsmContextInsertRequest
 */
public class GcsmContextInsertRequestDOMImpl extends RequestDOMImp implements IGcsmContextInsertRequest {

  private IGcsmContextInsertRequest.__GcsmContextInsert__ mainObject;

  public GcsmContextInsertRequestDOMImpl(org.w3c.dom.Document doc) {
    super(doc);
    initialize();
  }
  //Set the document to the input document and get the new GcsmContextInsertRequest
  public final void setDocument(org.w3c.dom.Document doc) {
    super.setDocument(doc);
    // The new document is set first so initialize reads its root element, and previously parsed
    // contexts are dropped with the old holder.
    initialize();
  }
  private void initialize() {
    mainObject =  new IGcsmContextInsertRequest.__GcsmContextInsert__();
    try {
      StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject);
      mainObject.writeArranger(arranger);
      //Fill the main object from the document's root element
      arranger.fillFromNode(getDocument().getDocumentElement());
    }
    catch (InvalidValueFormatException e) {
      // Only the message survives, so a malformed document makes the constructor throw unchecked.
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

    public IGcsmContextInsertRequest.GcsmContext getGcsmContext(int ix) throws InvalidRequest {
        return mainObject.getGcsmContext(ix);
    }


}
