/*
 * Turns an XML request document into a typed insert request for condition variables. initialize
 * creates a fresh holder, registers a StructureArrangerDOMImpl on it through writeArranger and
 * fills it from the document's root element, after which the count and indexed getters read
 * straight from that holder. validateMandatoryFields relies on readArranger returning that same
 * arranger, so the cast cannot fail once initialize has run.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

/**
 * DOM Implementation of GcsmConditionVariablesInsertRequest
 */
public class GcsmConditionVariablesInsertRequestDOMImpl extends RequestDOMImp implements IGcsmConditionVariablesInsertRequest {

  private IGcsmConditionVariablesInsertRequest.__GcsmConditionVariablesInsert__ mainObject;

  public GcsmConditionVariablesInsertRequestDOMImpl(org.w3c.dom.Document doc) {
    super(doc);
    initialize();
  }
  //Set the document to the input document and get the new GcsmConditionVariablesInsertRequest
  public final void setDocument(org.w3c.dom.Document doc) {
    super.setDocument(doc);
    // Order matters: the new document has to be set first so initialize parses it, and the holder
    // is rebuilt, not merged.
    initialize();
  }
  private void initialize() {
    mainObject =  new IGcsmConditionVariablesInsertRequest.__GcsmConditionVariablesInsert__();
    try {
      StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject);
      mainObject.writeArranger(arranger);
      //Fill the main object from the document's root element
      arranger.fillFromNode(getDocument().getDocumentElement());
    }
    catch (InvalidValueFormatException e) {
      // The checked format error becomes unchecked with only its message, so construction with a
      // badly formatted document throws.
      throw new RuntimeException(e.getMessage());
    }
  }

  public void validateMandatoryFields() throws  MissingMandatoryFieldException, InvalidValueFormatException
  {
      StructureArrangerDOMImpl arranger =
      (StructureArrangerDOMImpl)mainObject.readArranger();
      arranger.validateTopMostStruct();
  }

    public int getGcsmConditionVariablesCount() throws InvalidRequest {
        return mainObject.getGcsmConditionVariablesCount();
    }

    public IGcsmConditionVariablesInsertRequest.GcsmConditionVariables getGcsmConditionVariables(int ix) throws InvalidRequest {
        return mainObject.getGcsmConditionVariables(ix);
    }


}
