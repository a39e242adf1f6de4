/*
 * Builds a result document by routing every change through a holder object tied to the DOM root
 * element. Both constructors and setDocument call initialize, which makes a new holder, gives it a
 * StructureArrangerDOMImpl and points that arranger at the document element. The add, remove and
 * warnings setters forward to the holder, and validateMandatoryFields checks the top structure
 * through the same arranger.
 */
package isf.servlets.gcxs;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class GcxsUsersShadowResultDOMImpl extends ResultDOMImpl
	implements IGcxsUsersShadowResult
{
   /**
    * Replaced on every initialize call, so shadows added before a later setDocument are no longer
    * reachable through this object.
    */
   private IGcxsUsersShadowResult.__GcxsUsersShadow__ mainObject;

   public GcxsUsersShadowResultDOMImpl()
      throws InvalidResult
   {
      super();
      initialize();
   }

   public GcxsUsersShadowResultDOMImpl(Document doc)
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
      mainObject = new IGcxsUsersShadowResult.__GcxsUsersShadow__();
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

   public void addGcxsUsersShadow(IGcxsUsersShadowResult.GcxsUsersShadow _GcxsUsersShadow)
      throws InvalidResult
   {
      mainObject.addGcxsUsersShadow(_GcxsUsersShadow);
   }

   public void removeGcxsUsersShadow(int index)
      throws InvalidResult
   {
      mainObject.removeGcxsUsersShadow(index);
   }

   public void setWarnings(IGcxsUsersShadowResult.Warnings _Warnings)
      throws InvalidResult
   {
      mainObject.setWarnings(_Warnings);
   }

}
