/*
 * Builds an outgoing result document that collects GcsmActivityState entries added by the caller.
 * Both constructors and setDocument call initialize. initialize creates an empty mainObject, binds
 * a StructureArrangerDOMImpl to it and attaches the document's root element as its source node
 * instead of filling from it. addGcsmActivityState appends to mainObject, and
 * validateMandatoryFields checks the top-level structure through the same arranger.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

public class GcsmActivityStateResultDOMImpl extends ResultDOMImpl implements
    IGcsmActivityStateResult
{
  //----------------------------------------------------------------------------
  private IGcsmActivityStateResult.__GcsmActivityState__ mainObject;

  //----------------------------------------------------------------------------
  public GcsmActivityStateResultDOMImpl() throws InvalidResult
  {
    // No super(doc) here, so the implicit ResultDOMImpl() constructor must leave a document in
    // place, because initialize dereferences getDocument() at once.
    initialize();
  }

  //----------------------------------------------------------------------------
  public GcsmActivityStateResultDOMImpl(Document doc) throws InvalidResult
  {
    super(doc);
    initialize();
  }

  //----------------------------------------------------------------------------
  public final void setDocument(Document doc)
  {
    super.setDocument(doc);
    initialize();
  }

  //----------------------------------------------------------------------------
  private void initialize()
  {
    mainObject = new IGcsmActivityStateResult.__GcsmActivityState__();

    StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject);

    mainObject.writeArranger(arranger);
    // No try/catch is needed, unlike the request classes, because setSourceNode is called without
    // a checked InvalidValueFormatException.
    arranger.setSourceNode(getDocument().getDocumentElement());
  }

//----------------------------------------------------------------------------
  public void validateMandatoryFields()
      throws MissingMandatoryFieldException, InvalidValueFormatException
  {
    ((StructureArrangerDOMImpl)mainObject.readArranger()).validateTopMostStruct();
  }

  //----------------------------------------------------------------------------
  public void addGcsmActivityState(IGcsmActivityStateResult.GcsmActivityState state)
      throws InvalidResult
  {
    mainObject.addGcsmActivityState(state);
  }

}
