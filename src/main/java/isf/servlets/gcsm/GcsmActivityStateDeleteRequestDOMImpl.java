/*
 * Parses an XML request document into a delete request listing GcsmActivityState entries, which
 * callers read by count and index. Construction and setDocument both go through initialize.
 * initialize creates a fresh mainObject, attaches a StructureArrangerDOMImpl and fills it from the
 * document's root element. validateMandatoryFields casts the arranger read back from mainObject to
 * StructureArrangerDOMImpl to check the top-level structure, and the getters delegate to the same
 * mainObject.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

public class GcsmActivityStateDeleteRequestDOMImpl extends RequestDOMImp implements
    IGcsmActivityStateDeleteRequest
{
  //----------------------------------------------------------------------------
  private IGcsmActivityStateDeleteRequest.__GcsmActivityStateDelete__ mainObject;

  //----------------------------------------------------------------------------
  public GcsmActivityStateDeleteRequestDOMImpl(Document doc)
  {
    super(doc);
    initialize();
  }

  //----------------------------------------------------------------------------
  public final void setDocument(Document doc)
  {
    super.setDocument(doc);
    // Comes after super.setDocument so initialize parses the new document; the previous mainObject
    // and its entries are discarded.
    initialize();
  }

  //----------------------------------------------------------------------------
  private void initialize()
  {
    mainObject = new IGcsmActivityStateDeleteRequest.__GcsmActivityStateDelete__();

    try
    {
      StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject);

      mainObject.writeArranger(arranger);
      arranger.fillFromNode(getDocument().getDocumentElement());
    }
    catch(InvalidValueFormatException e)
    {
      // The checked InvalidValueFormatException becomes a RuntimeException carrying only its
      // message, so a malformed value surfaces unchecked from the constructor or setDocument.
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
  public int getGcsmActivityStateCount() throws InvalidRequest
  {
    return mainObject.getGcsmActivityStateCount();
  }

  //----------------------------------------------------------------------------
  public IGcsmActivityStateDeleteRequest.GcsmActivityState getGcsmActivityState(int index)
      throws InvalidRequest
  {
    return mainObject.getGcsmActivityState(index);
  }

}
