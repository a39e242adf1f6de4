/*
 * Reads a DOM document as a typed update request for gcns_navigation_type. The base class keeps
 * the document, and initialize, called after every set, builds a new top structure, installs a
 * StructureArrangerDOMImpl and fills it from the document root. validateMandatoryFields and
 * getGcnsNavigationType both read through that structure.
 */
package isf.servlets.gcns;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

public class GCNSNAVIGATIONTYPEUpdateRequestDOMImpl extends RequestDOMImp implements IGCNSNAVIGATIONTYPEUpdateRequest {
   private IGCNSNAVIGATIONTYPEUpdateRequest.__GCNSNAVIGATIONTYPEUpdate__ mainObject;

   public GCNSNAVIGATIONTYPEUpdateRequestDOMImpl(Document document) {
      super(document);
      initialize();
   }

   public final void setDocument(Document document) {
      super.setDocument(document);
      initialize();
   }

   private void initialize() {
      this.mainObject = new IGCNSNAVIGATIONTYPEUpdateRequest.__GCNSNAVIGATIONTYPEUpdate__();

      try {
         StructureArrangerDOMImpl sa = new StructureArrangerDOMImpl(this.mainObject);
         this.mainObject.writeArranger(sa);
         sa.fillFromNode(this.getDocument().getDocumentElement());
      } catch (InvalidValueFormatException e) {
         // Any InvalidValueFormatException from the fill becomes an unchecked RuntimeException
         // holding only its message, so the constructor can stay free of checked exceptions.
         throw new RuntimeException(e.getMessage());
      }
   }

   /**
    * Validation covers the top-most structure through the arranger stored by initialize.
    */
   public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException {
      ((StructureArrangerDOMImpl)this.mainObject.readArranger()).validateTopMostStruct();
   }

   /**
    * Resolves to IGCNSNAVIGATIONTYPEUpdateRequest.GcnsNavigationType, which has cod_develop,
    * cod_user, name_type and name1 to name6.
    */
   public GcnsNavigationType getGcnsNavigationType() throws InvalidRequest {
      return this.mainObject.getGcnsNavigationType();
   }
}
