/*
 * Turns an XML request document into a typed delete request for condition variables. initialize
 * creates a fresh holder, attaches a StructureArrangerDOMImpl to it and fills it from the root
 * element, and the count and indexed getters delegate to that holder. validateMandatoryFields
 * casts the arranger read back from the holder, which holds because initialize always stores a
 * StructureArrangerDOMImpl there.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

/**
 * DOM Implementation of GcsmConditionVariablesDeleteRequest
 */
public class GcsmConditionVariablesDeleteRequestDOMImpl extends RequestDOMImp implements IGcsmConditionVariablesDeleteRequest {

  private IGcsmConditionVariablesDeleteRequest.__GcsmConditionVariablesDelete__ mainObject;

  public GcsmConditionVariablesDeleteRequestDOMImpl(org.w3c.dom.Document doc) {
    super(doc);
    initialize();
  }
  //Set the document to the input document and get the new GcsmConditionVariablesDeleteRequest
  public final void setDocument(org.w3c.dom.Document doc) {
    super.setDocument(doc);
    // Must follow super.setDocument, because initialize reads the root element through getDocument
    // and replaces the holder, dropping data parsed from the old document.
    initialize();
  }
  private void initialize() {
    mainObject =  new IGcsmConditionVariablesDeleteRequest.__GcsmConditionVariablesDelete__();
    try {
      StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject);
      mainObject.writeArranger(arranger);
      //Fill the main object from the document's root element
      arranger.fillFromNode(getDocument().getDocumentElement());
    }
    catch (InvalidValueFormatException e) {
      // Only the message is kept, so a malformed document makes the constructor or setDocument
      // fail with an unchecked exception.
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

    public IGcsmConditionVariablesDeleteRequest.GcsmConditionVariables getGcsmConditionVariables(int ix) throws InvalidRequest {
        return mainObject.getGcsmConditionVariables(ix);
    }


}
