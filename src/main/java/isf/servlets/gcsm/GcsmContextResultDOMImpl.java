/*
 * Builds a context result on top of an XML document. initialize creates an empty holder, attaches
 * a StructureArrangerDOMImpl and sets the root element as its source node without parsing it, and
 * addGcsmContext hands each entry to the holder. validateMandatoryFields reads that same arranger
 * back for its check.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;

/**
 * DOM Implementation of GcsmContextResult
 */
public class GcsmContextResultDOMImpl extends ResultDOMImpl implements IGcsmContextResult {

  private IGcsmContextResult.__GcsmContext__ mainObject;

  public GcsmContextResultDOMImpl() throws InvalidResult {
    super();
    initialize();
  }
  public GcsmContextResultDOMImpl(org.w3c.dom.Document doc)throws InvalidResult {
    super(doc);
    initialize();
  }
  //Set the document to the input document and get the new GcsmContextResult
  public final void setDocument(org.w3c.dom.Document doc) {
    super.setDocument(doc);
    // Rebuilds the holder, so contexts added before switching documents are no longer reachable
    // here.
    initialize();
  }
  private void initialize() {
    mainObject =  new IGcsmContextResult.__GcsmContext__();
    StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject);
    mainObject.writeArranger(arranger);
    // No parsing happens here, so there is no checked format exception to wrap.
    arranger.setSourceNode(getDocument().getDocumentElement());
  }

  public void validateMandatoryFields() throws  MissingMandatoryFieldException, InvalidValueFormatException
  {
      StructureArrangerDOMImpl arranger =
      (StructureArrangerDOMImpl)mainObject.readArranger();
      arranger.validateTopMostStruct();
  }

  public void addGcsmContext(IGcsmContextResult.GcsmContext context) throws InvalidResult {
    mainObject.addGcsmContext(context);
  }



}
