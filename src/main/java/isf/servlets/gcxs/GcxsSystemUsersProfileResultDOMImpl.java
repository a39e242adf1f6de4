/*
 * Builds a result document by routing every change through a holder object tied to the DOM root
 * element. Both constructors and setDocument call initialize, which makes a new holder, gives it a
 * StructureArrangerDOMImpl and points that arranger at the document element. The add, remove and
 * warnings setters then forward to the holder, and validateMandatoryFields checks the top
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

public class GcxsSystemUsersProfileResultDOMImpl extends ResultDOMImpl
	implements IGcxsSystemUsersProfileResult
{
   /**
    * Replaced on every initialize call, so profiles added before a later setDocument are no longer
    * reachable through this object.
    */
   private IGcxsSystemUsersProfileResult.__GcxsSystemUsersProfile__ mainObject;

   public GcxsSystemUsersProfileResultDOMImpl()
      throws InvalidResult
   {
      super();
      initialize();
   }

   public GcxsSystemUsersProfileResultDOMImpl(Document doc)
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
      mainObject = new IGcxsSystemUsersProfileResult.__GcxsSystemUsersProfile__();
      StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject, false, true);
      // The arranger has to be written into the holder here, because validateMandatoryFields reads
      // it back from the holder and casts it to StructureArrangerDOMImpl.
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

   public void addGcxsSystemUsersProfile(IGcxsSystemUsersProfileResult.GcxsSystemUsersProfile _GcxsSystemUsersProfile)
      throws InvalidResult
   {
      mainObject.addGcxsSystemUsersProfile(_GcxsSystemUsersProfile);
   }

   public void removeGcxsSystemUsersProfile(int index)
      throws InvalidResult
   {
      mainObject.removeGcxsSystemUsersProfile(index);
   }

   public void setWarnings(IGcxsSystemUsersProfileResult.Warnings _Warnings)
      throws InvalidResult
   {
      mainObject.setWarnings(_Warnings);
   }

}
