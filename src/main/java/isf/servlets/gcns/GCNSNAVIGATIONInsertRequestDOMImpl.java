/*
 * Parses a DOM document into a typed insert request for gcns_navigation, with its ten string
 * fields. The constructor and setDocument each hand the document to the base class before calling
 * initialize. initialize replaces mainObject with a fresh structure filled from the document root.
 */
package isf.servlets.gcns;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

public class GCNSNAVIGATIONInsertRequestDOMImpl extends RequestDOMImp implements IGCNSNAVIGATIONInsertRequest {
   private IGCNSNAVIGATIONInsertRequest.__GCNSNAVIGATIONInsert__ mainObject;

   public GCNSNAVIGATIONInsertRequestDOMImpl(Document document) {
      super(document);
      initialize();
   }

   public final void setDocument(Document document) {
      super.setDocument(document);
      initialize();
   }

   private void initialize() {
      this.mainObject = new IGCNSNAVIGATIONInsertRequest.__GCNSNAVIGATIONInsert__();

      try {
         StructureArrangerDOMImpl sa = new StructureArrangerDOMImpl(this.mainObject);
         this.mainObject.writeArranger(sa);
         // The arranger set just above is the object validateMandatoryFields later reads back and
         // casts, so that cast holds only after initialize has run.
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
