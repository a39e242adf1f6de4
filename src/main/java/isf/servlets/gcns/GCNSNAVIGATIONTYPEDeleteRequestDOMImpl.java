/*
 * Wraps a DOM document as a typed request to delete a gcns_navigation_type entry, identified by
 * cod_develop. Construction and setDocument first store the document in the base class. initialize
 * then creates a new top structure and fills it from the document root through a
 * StructureArrangerDOMImpl.
 */
package isf.servlets.gcns;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

public class GCNSNAVIGATIONTYPEDeleteRequestDOMImpl extends RequestDOMImp implements IGCNSNAVIGATIONTYPEDeleteRequest {
   private IGCNSNAVIGATIONTYPEDeleteRequest.__GCNSNAVIGATIONTYPEDelete__ mainObject;

   public GCNSNAVIGATIONTYPEDeleteRequestDOMImpl(Document document) {
      super(document);
      initialize();
   }

   public final void setDocument(Document document) {
      super.setDocument(document);
      initialize();
   }

   private void initialize() {
      this.mainObject = new IGCNSNAVIGATIONTYPEDeleteRequest.__GCNSNAVIGATIONTYPEDelete__();

      try {
         StructureArrangerDOMImpl sa = new StructureArrangerDOMImpl(this.mainObject);
         this.mainObject.writeArranger(sa);
         sa.fillFromNode(this.getDocument().getDocumentElement());
      } catch (InvalidValueFormatException e) {
         throw new RuntimeException(e.getMessage());
      }
   }

   /**
    * Works only on the arranger that initialize installed, hence the cast to
    * StructureArrangerDOMImpl; the check starts at the top-most structure.
    */
   public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException {
      ((StructureArrangerDOMImpl)this.mainObject.readArranger()).validateTopMostStruct();
   }

   public GcnsNavigationType getGcnsNavigationType() throws InvalidRequest {
      return this.mainObject.getGcnsNavigationType();
   }
}
