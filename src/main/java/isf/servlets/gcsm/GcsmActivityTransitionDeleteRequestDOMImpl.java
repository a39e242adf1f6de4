/*
 * Parses an XML request document into a delete request of GcsmActivityTransition entries. The
 * constructor and setDocument both call initialize, so each document gets a freshly built
 * mainObject. initialize attaches a StructureArrangerDOMImpl to that mainObject and fills it from
 * the root element. validateMandatoryFields checks the top-level structure through the arranger
 * registered there. getGcsmActivityTransitionCount and getGcsmActivityTransition read the parsed
 * entries from the same object.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

public class GcsmActivityTransitionDeleteRequestDOMImpl extends RequestDOMImp implements
    IGcsmActivityTransitionDeleteRequest
{
  //----------------------------------------------------------------------------
  private IGcsmActivityTransitionDeleteRequest.__GcsmActivityTransitionDelete__ mainObject;

  //----------------------------------------------------------------------------
  public GcsmActivityTransitionDeleteRequestDOMImpl(Document doc)
  {
    super(doc);
    initialize();
  }

  //----------------------------------------------------------------------------
  public final void setDocument(Document doc)
  {
    super.setDocument(doc);
    // Must follow super.setDocument so initialize sees the new document; the old mainObject is
    // dropped.
    initialize();
  }

  //----------------------------------------------------------------------------
  private void initialize()
  {
    mainObject = new IGcsmActivityTransitionDeleteRequest.__GcsmActivityTransitionDelete__();

    try
    {
      StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject);

      mainObject.writeArranger(arranger);
      // Filling is the last step, after writeArranger has tied the arranger to mainObject, so the
      // parsed values end up in mainObject.
      arranger.fillFromNode(getDocument().getDocumentElement());
    }
    catch(InvalidValueFormatException e)
    {
      // Only the message of the checked exception survives; callers see a RuntimeException.
      throw new RuntimeException(e.getMessage());
    }
  }

//----------------------------------------------------------------------------
  public void validateMandatoryFields()
      throws MissingMandatoryFieldException, InvalidValueFormatException
  {
    ((StructureArrangerDOMImpl)mainObject.readArranger()).validateTopMostStruct();
  }

  //----------------------------------------------------------------------------
  public int getGcsmActivityTransitionCount() throws InvalidRequest
  {
    return mainObject.getGcsmActivityTransitionCount();
  }

  //----------------------------------------------------------------------------
  public IGcsmActivityTransitionDeleteRequest.GcsmActivityTransition getGcsmActivityTransition(int index)
      throws InvalidRequest
  {
    return mainObject.getGcsmActivityTransition(index);
  }

}
