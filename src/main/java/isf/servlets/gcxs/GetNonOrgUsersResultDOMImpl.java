/*
 * Builds a result document by routing its single setter through a holder object tied to the DOM
 * root element. Both constructors and setDocument call initialize, which makes a new holder, gives
 * it a StructureArrangerDOMImpl and points that arranger at the document element.
 * setGETNONORGANIZATIONUSERS forwards to the holder, and validateMandatoryFields checks the top
 * structure through the same arranger.
 */
package isf.servlets.gcxs;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class GetNonOrgUsersResultDOMImpl extends ResultDOMImpl
	implements IGetNonOrgUsersResult
{
   /**
    * Replaced on every initialize call, so a value set before a later setDocument is no longer
    * reachable through this object.
    */
   private IGetNonOrgUsersResult.__GetNonOrgUsers__ mainObject;

   public GetNonOrgUsersResultDOMImpl()
      throws InvalidResult
   {
      super();
      initialize();
   }

   public GetNonOrgUsersResultDOMImpl(Document doc)
      throws InvalidResult
   {
      super(doc);
      initialize();
   }

   public final void setDocument(Document aDocument)
   {
      // The superclass must store the new document first so that initialize reads it and not the
      // previous one.
      super.setDocument(aDocument);
      initialize();
   }

   private void initialize()
   {
      mainObject = new IGetNonOrgUsersResult.__GetNonOrgUsers__();
      StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject, false, true);
      // Written into the holder so that validateMandatoryFields can read it back and cast it to
      // StructureArrangerDOMImpl.
      mainObject.writeArranger(arranger);
      Document doc = this.getDocument();
      Node topNode = doc.getDocumentElement();
      arranger.setSourceNode(topNode);
   }

   public void validateMandatoryFields()
   throws MissingMandatoryFieldException,
   InvalidValueFormatException
   {
      ((StructureArrangerDOMImpl)this.mainObject.readArranger()).validateTopMostStruct();
   }

   public void setGETNONORGANIZATIONUSERS(IGetNonOrgUsersResult.GETNONORGANIZATIONUSERS _GETNONORGANIZATIONUSERS)
      throws InvalidResult
   {
      mainObject.setGETNONORGANIZATIONUSERS(_GETNONORGANIZATIONUSERS);
   }

}
