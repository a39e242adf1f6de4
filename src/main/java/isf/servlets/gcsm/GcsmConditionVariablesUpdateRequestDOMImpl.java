/*
 * Turns an XML request document into a typed update request for condition variables. initialize
 * creates a new holder, gives it a StructureArrangerDOMImpl via writeArranger and fills it from
 * the root element, and the count and indexed getters only forward to that holder.
 * validateMandatoryFields depends on the arranger stored during initialize, which is why every
 * constructor and setDocument call initialize.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

/**
 * DOM Implementation of GcsmConditionVariablesUpdateRequest
 */
public class GcsmConditionVariablesUpdateRequestDOMImpl extends RequestDOMImp implements IGcsmConditionVariablesUpdateRequest {

  private IGcsmConditionVariablesUpdateRequest.__GcsmConditionVariablesUpdate__ mainObject;

  public GcsmConditionVariablesUpdateRequestDOMImpl(org.w3c.dom.Document doc) {
    super(doc);
    initialize();
  }
  //Set the document to the input document and get the new GcsmConditionVariablesUpdateRequest
  public final void setDocument(org.w3c.dom.Document doc) {
    super.setDocument(doc);
    // Runs after super.setDocument so getDocument returns the new document, and it discards the
    // holder built from the previous one.
    initialize();
  }
  private void initialize() {
    mainObject =  new IGcsmConditionVariablesUpdateRequest.__GcsmConditionVariablesUpdate__();
    try {
      StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject);
      mainObject.writeArranger(arranger);
      //Fill the main object from the document's root element
      arranger.fillFromNode(getDocument().getDocumentElement());
    }
    catch (InvalidValueFormatException e) {
      // Only the message crosses over; a badly formatted document makes construction throw an
      // unchecked exception.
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

    public IGcsmConditionVariablesUpdateRequest.GcsmConditionVariables getGcsmConditionVariables(int ix) throws InvalidRequest {
        return mainObject.getGcsmConditionVariables(ix);
    }


}
