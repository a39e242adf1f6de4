/*
 * Turns an XML request document into a typed delete request for context resolvers. initialize
 * creates a fresh holder, attaches a StructureArrangerDOMImpl through writeArranger and fills it
 * from the document's root element, and the resolver count and indexed getter delegate to that
 * holder. validateMandatoryFields casts the arranger read back from the holder, which is safe to
 * cast because initialize always stores a StructureArrangerDOMImpl.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

/**
 * DOM Implementation of GcsmContextResolversDeleteRequest
 */
public class GcsmContextResolversDeleteRequestDOMImpl extends RequestDOMImp implements IGcsmContextResolversDeleteRequest {

  private IGcsmContextResolversDeleteRequest.__GcsmContextResolversDelete__ mainObject;

  public GcsmContextResolversDeleteRequestDOMImpl(org.w3c.dom.Document doc) {
    super(doc);
    initialize();
  }
  //Set the document to the input document and get the new GcsmContextResolversDeleteRequest
  public final void setDocument(org.w3c.dom.Document doc) {
    super.setDocument(doc);
    // Has to come after super.setDocument so getDocument yields the new document; the holder is
    // rebuilt from scratch.
    initialize();
  }
  private void initialize() {
    mainObject =  new IGcsmContextResolversDeleteRequest.__GcsmContextResolversDelete__();
    try {
      StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject);
      mainObject.writeArranger(arranger);
      //Fill the main object from the document's root element
      arranger.fillFromNode(getDocument().getDocumentElement());
    }
    catch (InvalidValueFormatException e) {
      // The checked format error is turned into an unchecked one with only its message, so
      // construction fails on bad values.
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

    public IGcsmContextResolversDeleteRequest.GcsmContextResolvers getGcsmContextResolvers(int ix) throws InvalidRequest {
        return mainObject.getGcsmContextResolvers(ix);
    }


}
