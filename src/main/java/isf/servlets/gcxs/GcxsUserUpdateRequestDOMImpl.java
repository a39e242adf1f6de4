/*
 * Reads a request document into a holder object and exposes its single user entry. Both the
 * constructor and setDocument call initialize, which makes a new holder, gives it a
 * StructureArrangerDOMImpl and hands the document element to that arranger's fillFromNode.
 * getGcxsUser then reads the holder, and validateMandatoryFields checks the top structure through
 * the arranger stored in it.
 */
package isf.servlets.gcxs;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class GcxsUserUpdateRequestDOMImpl extends RequestDOMImp
	implements IGcxsUserUpdateRequest
{
   private IGcxsUserUpdateRequest.__GcxsUserUpdate__ mainObject;

   public GcxsUserUpdateRequestDOMImpl(Document doc)
   {
      super(doc);
      initialize();
   }

   public final void setDocument(Document aDocument)
   {
      // The superclass must store the new document first so that initialize parses it and not the
      // previous one.
      super.setDocument(aDocument);
      initialize();
   }

   private void initialize()
   {
      mainObject = new IGcxsUserUpdateRequest.__GcxsUserUpdate__();
      try
      {
         StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject, true, false);
         // Stored in the holder so that validateMandatoryFields can later read it back and cast it
         // to this type.
         mainObject.writeArranger(arranger);
         Document doc = this.getDocument();
         Node topNode = doc.getDocumentElement();
         arranger.fillFromNode(topNode);
      }
      catch (InvalidValueFormatException ex)
      {
         // A format error while filling is rethrown unchecked with only its message, so callers of
         // the constructor see no checked exception.
         throw new RuntimeException(ex.getMessage());
      }
   }

   public void validateMandatoryFields()
   throws MissingMandatoryFieldException,
   InvalidValueFormatException
   {
      ((StructureArrangerDOMImpl)this.mainObject.readArranger()).validateTopMostStruct();
   }

   public IGcxsUserUpdateRequest.GcxsUser getGcxsUser()
      throws InvalidRequest
   {
      return mainObject.getGcxsUser();
   }

}
