/*
 * Turns an XML request document into a typed delete request for GcsmCtxActivityState entries.
 * initialize creates a fresh holder, registers a StructureArrangerDOMImpl on it through
 * writeArranger and fills it from the document's root element, and the count and indexed getters
 * forward to that holder. validateMandatoryFields validates through the arranger stored on the
 * holder, so the cast holds once initialize has run.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

/**
 * DOM Implementation of GcsmCtxActivityStateDeleteRequest
 */
public class GcsmCtxActivityStateDeleteRequestDOMImpl extends RequestDOMImp implements IGcsmCtxActivityStateDeleteRequest {

  private IGcsmCtxActivityStateDeleteRequest.__GcsmCtxActivityStateDelete__ mainObject;

  public GcsmCtxActivityStateDeleteRequestDOMImpl(org.w3c.dom.Document doc) {
    super(doc);
    initialize();
  }
  //Set the document to the input document and get the new GcsmCtxActivityStateDeleteRequest
  public final void setDocument(org.w3c.dom.Document doc) {
    super.setDocument(doc);
    // Has to run after super.setDocument so getDocument yields the new document; entries parsed
    // from the old one are dropped with the old holder.
    initialize();
  }
  private void initialize() {
    mainObject =  new IGcsmCtxActivityStateDeleteRequest.__GcsmCtxActivityStateDelete__();
    try {
      StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject);
      mainObject.writeArranger(arranger);
      //Fill the main object from the document's root element
      arranger.fillFromNode(getDocument().getDocumentElement());
    }
    catch (InvalidValueFormatException e) {
      // The checked format error is rethrown unchecked with only its message, so the constructor
      // or setDocument fails on bad values.
      throw new RuntimeException(e.getMessage());
    }
  }

  public void validateMandatoryFields() throws  MissingMandatoryFieldException, InvalidValueFormatException
  {
      StructureArrangerDOMImpl arranger =
      (StructureArrangerDOMImpl)mainObject.readArranger();
      arranger.validateTopMostStruct();
  }

    public int getGcsmCtxActivityStateCount() throws InvalidRequest {
        return mainObject.getGcsmCtxActivityStateCount();
    }

    public IGcsmCtxActivityStateDeleteRequest.GcsmCtxActivityState getGcsmCtxActivityState(int ix) throws InvalidRequest {
        return mainObject.getGcsmCtxActivityState(ix);
    }


}
