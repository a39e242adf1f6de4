/*
 * Builds a condition-variables result on top of an XML document. initialize creates an empty
 * holder, attaches a StructureArrangerDOMImpl and sets the root element as its source node instead
 * of filling from it, and addGcsmConditionVariables hands each entry to the holder.
 * validateMandatoryFields reads that same arranger back and checks the top-level structure.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;

/**
 * DOM Implementation of GcsmConditionVariablesResult
 */
public class GcsmConditionVariablesResultDOMImpl extends ResultDOMImpl implements IGcsmConditionVariablesResult {

  private IGcsmConditionVariablesResult.__GcsmConditionVariables__ mainObject;

  public GcsmConditionVariablesResultDOMImpl() throws InvalidResult {
    super();
    initialize();
  }
  public GcsmConditionVariablesResultDOMImpl(org.w3c.dom.Document doc)throws InvalidResult {
    super(doc);
    initialize();
  }
  //Set the document to the input document and get the new GcsmConditionVariablesResult
  public final void setDocument(org.w3c.dom.Document doc) {
    super.setDocument(doc);
    // Rebuilds the holder, so entries added before switching documents are no longer reachable
    // through this object.
    initialize();
  }
  private void initialize() {
    mainObject =  new IGcsmConditionVariablesResult.__GcsmConditionVariables__();
    StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject);
    mainObject.writeArranger(arranger);
    // Nothing is parsed here, so unlike the request classes setup has no checked format exception
    // to wrap.
    arranger.setSourceNode(getDocument().getDocumentElement());
  }

  public void validateMandatoryFields() throws  MissingMandatoryFieldException, InvalidValueFormatException
  {
      StructureArrangerDOMImpl arranger =
      (StructureArrangerDOMImpl)mainObject.readArranger();
      arranger.validateTopMostStruct();
  }

  public void addGcsmConditionVariables(IGcsmConditionVariablesResult.GcsmConditionVariables variables) throws InvalidResult {
    mainObject.addGcsmConditionVariables(variables);
  }



}
