/*
 * Turns an XML request document into a typed insert request for context resolvers. initialize
 * creates a new holder, registers a StructureArrangerDOMImpl on it and fills it from the root
 * element, after which the resolver count and indexed getter read from that holder.
 * validateMandatoryFields checks the top-level structure through the arranger that initialize
 * stored, so it depends on initialize having run first.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

/**
 * DOM Implementation of GcsmContextResolversInsertRequest
 */
public class GcsmContextResolversInsertRequestDOMImpl extends RequestDOMImp implements IGcsmContextResolversInsertRequest {

  private IGcsmContextResolversInsertRequest.__GcsmContextResolversInsert__ mainObject;

  public GcsmContextResolversInsertRequestDOMImpl(org.w3c.dom.Document doc) {
    super(doc);
    initialize();
  }
  //Set the document to the input document and get the new GcsmContextResolversInsertRequest
  public final void setDocument(org.w3c.dom.Document doc) {
    super.setDocument(doc);
    // Order matters: the document is replaced first so initialize parses it, and earlier parsed
    // resolvers are dropped with the old holder.
    initialize();
  }
  private void initialize() {
    mainObject =  new IGcsmContextResolversInsertRequest.__GcsmContextResolversInsert__();
    try {
      StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject);
      mainObject.writeArranger(arranger);
      //Fill the main object from the document's root element
      arranger.fillFromNode(getDocument().getDocumentElement());
    }
    catch (InvalidValueFormatException e) {
      // Only the message is carried, so a badly formatted document makes the constructor or
      // setDocument throw unchecked.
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

    public IGcsmContextResolversInsertRequest.GcsmContextResolvers getGcsmContextResolvers(int ix) throws InvalidRequest {
        return mainObject.getGcsmContextResolvers(ix);
    }


}
