/*
 * Builds a context-resolvers result on top of an XML document. initialize creates an empty holder,
 * attaches a StructureArrangerDOMImpl and points it at the root element as its source node instead
 * of filling from it, and addGcsmContextResolvers passes each entry to the holder.
 * validateMandatoryFields reads that arranger back to check the top-level structure.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;

/**
 * DOM Implementation of GcsmContextResolversResult
 */
public class GcsmContextResolversResultDOMImpl extends ResultDOMImpl implements IGcsmContextResolversResult {

  private IGcsmContextResolversResult.__GcsmContextResolvers__ mainObject;

  public GcsmContextResolversResultDOMImpl() throws InvalidResult {
    super();
    initialize();
  }
  public GcsmContextResolversResultDOMImpl(org.w3c.dom.Document doc)throws InvalidResult {
    super(doc);
    initialize();
  }
  //Set the document to the input document and get the new GcsmContextResolversResult
  public final void setDocument(org.w3c.dom.Document doc) {
    super.setDocument(doc);
    // Replaces the holder, so resolvers added before the switch are no longer reachable here.
    initialize();
  }
  private void initialize() {
    mainObject =  new IGcsmContextResolversResult.__GcsmContextResolvers__();
    StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject);
    mainObject.writeArranger(arranger);
    // Nothing is parsed, so setup has no checked format exception to wrap.
    arranger.setSourceNode(getDocument().getDocumentElement());
  }

  public void validateMandatoryFields() throws  MissingMandatoryFieldException, InvalidValueFormatException
  {
      StructureArrangerDOMImpl arranger =
      (StructureArrangerDOMImpl)mainObject.readArranger();
      arranger.validateTopMostStruct();
  }

  public void addGcsmContextResolvers(IGcsmContextResolversResult.GcsmContextResolvers resolvers) throws InvalidResult {
    mainObject.addGcsmContextResolvers(resolvers);
  }



}
