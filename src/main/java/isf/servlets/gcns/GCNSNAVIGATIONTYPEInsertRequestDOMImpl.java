/*
 * Exposes a DOM document as a typed insert request for gcns_navigation_type. initialize runs after
 * every document change: it builds a new top structure, installs a StructureArrangerDOMImpl on it
 * and fills it from the document root. The getter and validateMandatoryFields then read only from
 * that structure.
 */
package isf.servlets.gcns;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

public class GCNSNAVIGATIONTYPEInsertRequestDOMImpl extends RequestDOMImp implements IGCNSNAVIGATIONTYPEInsertRequest {
   private IGCNSNAVIGATIONTYPEInsertRequest.__GCNSNAVIGATIONTYPEInsert__ mainObject;

   public GCNSNAVIGATIONTYPEInsertRequestDOMImpl(Document document) {
      super(document);
      initialize();
   }

   public final void setDocument(Document document) {
      super.setDocument(document);
      initialize();
   }

   private void initialize() {
      this.mainObject = new IGCNSNAVIGATIONTYPEInsertRequest.__GCNSNAVIGATIONTYPEInsert__();

      try {
         StructureArrangerDOMImpl sa = new StructureArrangerDOMImpl(this.mainObject);
         this.mainObject.writeArranger(sa);
         sa.fillFromNode(this.getDocument().getDocumentElement());
      } catch (InvalidValueFormatException e) {
         // Only the message of the format error survives this wrap into RuntimeException, so
         // callers of the constructor see an unchecked failure for a badly formatted document.
         throw new RuntimeException(e.getMessage());
      }
   }

   public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException {
      ((StructureArrangerDOMImpl)this.mainObject.readArranger()).validateTopMostStruct();
   }

   public GcnsNavigationType getGcnsNavigationType() throws InvalidRequest {
      return this.mainObject.getGcnsNavigationType();
   }
}
