/*
 * Builds a DOM-backed result for gcns_navigation: callers set a GcnsNavigation on it, and the
 * value reaches the tree through the arranger that initialize installs. Each constructor and
 * setDocument recreate mainObject, so a value set earlier is no longer held by it.
 */
package isf.servlets.gcns;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

public class GCNSNAVIGATIONResultDOMImpl extends ResultDOMImpl implements IGCNSNAVIGATIONResult {
   private IGCNSNAVIGATIONResult.__GCNSNAVIGATION__ mainObject;

   public GCNSNAVIGATIONResultDOMImpl() throws InvalidResult {
      this.initialize();
   }

   public GCNSNAVIGATIONResultDOMImpl(Document document) throws InvalidResult {
      super(document);
      this.initialize();
   }

   public final void setDocument(Document document) {
      super.setDocument(document);
      this.initialize();
   }

   private void initialize() {
      this.mainObject = new IGCNSNAVIGATIONResult.__GCNSNAVIGATION__();
      StructureArrangerDOMImpl sa = new StructureArrangerDOMImpl(this.mainObject);
      this.mainObject.writeArranger(sa);
      // The document root is only attached as the source node here and nothing is read from it,
      // which is why no format exception is caught, unlike in the request classes.
      sa.setSourceNode(this.getDocument().getDocumentElement());
   }

   public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException {
      ((StructureArrangerDOMImpl)this.mainObject.readArranger()).validateTopMostStruct();
   }

   public void setGcnsNavigation(IGCNSNAVIGATIONResult.GcnsNavigation gcnsNavigation) throws InvalidResult {
      this.mainObject.setGcnsNavigation(gcnsNavigation);
   }
}
