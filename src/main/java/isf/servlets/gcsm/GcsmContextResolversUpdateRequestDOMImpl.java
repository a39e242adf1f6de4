/*
 * Turns an XML request document into a typed update request for context resolvers. initialize
 * builds a fresh holder, attaches a StructureArrangerDOMImpl via writeArranger and fills it from
 * the root element, and the resolver count and indexed getter only forward to that holder.
 * validateMandatoryFields relies on the arranger stored during initialize, which is why both the
 * constructor and setDocument call initialize.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

/**
 * DOM Implementation of GcsmContextResolversUpdateRequest
 */
public class GcsmContextResolversUpdateRequestDOMImpl extends RequestDOMImp implements IGcsmContextResolversUpdateRequest {

  private IGcsmContextResolversUpdateRequest.__GcsmContextResolversUpdate__ mainObject;

  public GcsmContextResolversUpdateRequestDOMImpl(org.w3c.dom.Document doc) {
    super(doc);
    initialize();
  }
  //Set the document to the input document and get the new GcsmContextResolversUpdateRequest
  public final void setDocument(org.w3c.dom.Document doc) {
    super.setDocument(doc);
    // Runs after super.setDocument so the new root element is parsed; the previous holder and its
    // resolvers are discarded.
    initialize();
  }
  private void initialize() {
    mainObject =  new IGcsmContextResolversUpdateRequest.__GcsmContextResolversUpdate__();
    try {
      StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject);
      mainObject.writeArranger(arranger);
      //Fill the main object from the document's root element
      arranger.fillFromNode(getDocument().getDocumentElement());
    }
    catch (InvalidValueFormatException e) {
      // A format error becomes an unchecked exception with only its message, so construction fails
      // on bad values.
      throw new RuntimeException(e.getMessage());
    }
  }

  public void validateMandatoryFields() throws  MissingMandatoryFieldException, InvalidValueFormatException
  {
      StructureArrangerDOMImpl arranger =
      (StructureArrangerDOMImpl)mainObject.readArranger();
      arranger.validateTopMostStruct();
  }

    public int getGcsmContextResolversCount() throws InvalidRequest {
        return mainObject.getGcsmContextResolversCount();
    }

    public IGcsmContextResolversUpdateRequest.GcsmContextResolvers getGcsmContextResolvers(int ix) throws InvalidRequest {
        return mainObject.getGcsmContextResolvers(ix);
    }


}
