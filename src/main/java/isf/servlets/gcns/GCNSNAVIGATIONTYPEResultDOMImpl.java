/*
 * Holds a DOM-backed result for gcns_navigation_type, into which callers write a
 * GcnsNavigationType carrying cod_develop. initialize, run by both constructors and setDocument,
 * creates the top structure and links its arranger to the document root. The setter then pushes
 * the value through that arranger.
 */
package isf.servlets.gcns;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

public class GCNSNAVIGATIONTYPEResultDOMImpl extends ResultDOMImpl implements IGCNSNAVIGATIONTYPEResult {
   private IGCNSNAVIGATIONTYPEResult.__GCNSNAVIGATIONTYPE__ mainObject;

   /**
    * initialize dereferences getDocument(), so this constructor depends on the base class
    * providing a document without one being passed in.
    */
   public GCNSNAVIGATIONTYPEResultDOMImpl() throws InvalidResult {
      this.initialize();
   }

   public GCNSNAVIGATIONTYPEResultDOMImpl(Document document) throws InvalidResult {
      super(document);
      this.initialize();
   }

   public final void setDocument(Document document) {
      super.setDocument(document);
      this.initialize();
   }

   private void initialize() {
      this.mainObject = new IGCNSNAVIGATIONTYPEResult.__GCNSNAVIGATIONTYPE__();
      StructureArrangerDOMImpl sa = new StructureArrangerDOMImpl(this.mainObject);
      this.mainObject.writeArranger(sa);
      sa.setSourceNode(this.getDocument().getDocumentElement());
   }

   public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException {
      ((StructureArrangerDOMImpl)this.mainObject.readArranger()).validateTopMostStruct();
   }

   public void setGcnsNavigationType(IGCNSNAVIGATIONTYPEResult.GcnsNavigationType gcnsNavigationType) throws InvalidResult {
      this.mainObject.setGcnsNavigationType(gcnsNavigationType);
   }
}
