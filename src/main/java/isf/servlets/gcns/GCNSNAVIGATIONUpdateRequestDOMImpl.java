/*
 * Adapts a DOM document into a typed update request for gcns_navigation, with id_navigation plus
 * the same string fields as an insert. Each document set through the constructor or setDocument
 * gets a freshly built top structure filled from its root element. Both validateMandatoryFields
 * and the getter read from that structure.
 */
package isf.servlets.gcns;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

public class GCNSNAVIGATIONUpdateRequestDOMImpl extends RequestDOMImp implements IGCNSNAVIGATIONUpdateRequest {
   private IGCNSNAVIGATIONUpdateRequest.__GCNSNAVIGATIONUpdate__ mainObject;

   public GCNSNAVIGATIONUpdateRequestDOMImpl(Document document) {
      super(document);
      initialize();
   }

   public final void setDocument(Document document) {
      super.setDocument(document);
      initialize();
   }

   private void initialize() {
      this.mainObject = new IGCNSNAVIGATIONUpdateRequest.__GCNSNAVIGATIONUpdate__();

      try {
         StructureArrangerDOMImpl sa = new StructureArrangerDOMImpl(this.mainObject);
         this.mainObject.writeArranger(sa);
         // Filling happens after writeArranger, so the arranger that validateMandatoryFields reads
         // back is the one that received the parsed values.
         sa.fillFromNode(this.getDocument().getDocumentElement());
      } catch (InvalidValueFormatException e) {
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
