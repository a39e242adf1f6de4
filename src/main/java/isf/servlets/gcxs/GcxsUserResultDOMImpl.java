/*
 * Builds a result document by routing every change through a holder object tied to the DOM root
 * element. Both constructors and setDocument call initialize, which makes a new holder, gives it a
 * StructureArrangerDOMImpl and points that arranger at the document element. The add and remove
 * methods forward to the holder, and validateMandatoryFields checks the top structure through the
 * same arranger.
 */
package isf.servlets.gcxs;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class GcxsUserResultDOMImpl extends ResultDOMImpl
	implements IGcxsUserResult
{
   /**
    * Replaced on every initialize call, so users added before a later setDocument are no longer
    * reachable through this object.
    */
   private IGcxsUserResult.__GcxsUser__ mainObject;

   public GcxsUserResultDOMImpl()
      throws InvalidResult
   {
      super();
      initialize();
   }

   public GcxsUserResultDOMImpl(Document doc)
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
      mainObject = new IGcxsUserResult.__GcxsUser__();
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

   public void addGcxsUser(IGcxsUserResult.GcxsUser _GcxsUser)
      throws InvalidResult
   {
      mainObject.addGcxsUser(_GcxsUser);
   }

   public void removeGcxsUser(int index)
      throws InvalidResult
   {
      mainObject.removeGcxsUser(index);
   }

}
