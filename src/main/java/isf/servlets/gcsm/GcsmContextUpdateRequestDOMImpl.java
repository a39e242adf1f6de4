/*
 * Turns an XML request document into a typed update request for contexts. initialize creates a new
 * holder, attaches a StructureArrangerDOMImpl and fills it from the root element, and the context
 * count and indexed getter delegate to that holder. validateMandatoryFields casts the arranger
 * read back from the holder, which holds once initialize has run.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

/**
 * DOM Implementation of GcsmContextUpdateRequest
 */
public class GcsmContextUpdateRequestDOMImpl extends RequestDOMImp implements IGcsmContextUpdateRequest {

  private IGcsmContextUpdateRequest.__GcsmContextUpdate__ mainObject;

  public GcsmContextUpdateRequestDOMImpl(org.w3c.dom.Document doc) {
    super(doc);
    initialize();
  }
  //Set the document to the input document and get the new GcsmContextUpdateRequest
  public final void setDocument(org.w3c.dom.Document doc) {
    super.setDocument(doc);
    // Must follow super.setDocument so initialize parses the new document; the old holder is
    // replaced.
    initialize();
  }
  private void initialize() {
    mainObject =  new IGcsmContextUpdateRequest.__GcsmContextUpdate__();
    try {
      StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject);
      mainObject.writeArranger(arranger);
      //Fill the main object from the document's root element
      arranger.fillFromNode(getDocument().getDocumentElement());
    }
    catch (InvalidValueFormatException e) {
      // Only the message is kept, so a malformed document makes the constructor throw unchecked.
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

    public IGcsmContextUpdateRequest.GcsmContext getGcsmContext(int ix) throws InvalidRequest {
        return mainObject.getGcsmContext(ix);
    }


}
