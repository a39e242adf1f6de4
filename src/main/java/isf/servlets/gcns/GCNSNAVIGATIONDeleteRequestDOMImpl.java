/*
 * Turns a DOM document into a typed delete request for gcns_navigation. The constructor and
 * setDocument both pass the document to the base class first and then rebuild mainObject, so
 * values are parsed from whichever document was set last. The rebuild installs a
 * StructureArrangerDOMImpl on mainObject, and validateMandatoryFields and getGcnsNavigation both
 * work through that tree.
 */
package isf.servlets.gcns;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

public class GCNSNAVIGATIONDeleteRequestDOMImpl extends RequestDOMImp implements IGCNSNAVIGATIONDeleteRequest {
   private IGCNSNAVIGATIONDeleteRequest.__GCNSNAVIGATIONDelete__ mainObject;

   public GCNSNAVIGATIONDeleteRequestDOMImpl(Document document) {
      super(document);
      initialize();
   }

   public final void setDocument(Document document) {
      super.setDocument(document);
      initialize();
   }

   private void initialize() {
      this.mainObject = new IGCNSNAVIGATIONDeleteRequest.__GCNSNAVIGATIONDelete__();

      try {
         StructureArrangerDOMImpl sa = new StructureArrangerDOMImpl(this.mainObject);
         this.mainObject.writeArranger(sa);
         sa.fillFromNode(this.getDocument().getDocumentElement());
      } catch (InvalidValueFormatException e) {
         // The format error is rethrown unchecked carrying only its message, which lets the
         // constructor and setDocument declare no checked exceptions.
         throw new RuntimeException(e.getMessage());
      }
   }

   public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException {
      ((StructureArrangerDOMImpl)this.mainObject.readArranger()).validateTopMostStruct();
   }

   public GcnsNavigation getGcnsNavigation() throws InvalidRequest {
      return this.mainObject.getGcnsNavigation();
   }
}
