/*
 * A request backed by a DOM document. Each time a document is supplied, its root element is parsed
 * into a fresh __MethodTemplateResolver__ structure. The four getters and validateMandatoryFields
 * delegate to that structure.
 */
package isf.servlets.gcrs;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

public class MethodTemplateResolverRequestDOMImpl
  extends RequestDOMImp
  implements IMethodTemplateResolverRequest
{
  private IMethodTemplateResolverRequest.__MethodTemplateResolver__ mainObject;
  
  public MethodTemplateResolverRequestDOMImpl(Document document)
  {
    super(document);
    // Both the constructor and setDocument rebuild the structure, so the getters never return
    // values from an earlier document.
    initialize();
  }
  
  public final void setDocument(Document document)
  {
    super.setDocument(document);
    initialize();
  }
  
  private void initialize()
  {
    this.mainObject = new IMethodTemplateResolverRequest.__MethodTemplateResolver__();
    try
    {
      // The DOM arranger replaces the default one, and fillFromNode reads the field values from
      // the document's root element.
      StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(this.mainObject, true, false);
      this.mainObject.writeArranger(arranger);
      arranger.fillFromNode(getDocument().getDocumentElement());
    }
    catch (InvalidValueFormatException e)
    {
      // A badly formatted value makes construction or setDocument fail with an unchecked exception
      // that keeps only the message.
      throw new RuntimeException(e.getMessage());
    }
  }
  
  /**
   * The cast relies on initialize having installed a StructureArrangerDOMImpl as the arranger.
   */
  public void validateMandatoryFields()
    throws MissingMandatoryFieldException, InvalidValueFormatException
  {
    ((StructureArrangerDOMImpl)this.mainObject.readArranger()).validateTopMostStruct();
  }
  
  public String getDinamicMethod()
    throws InvalidRequest
  {
    return this.mainObject.getDinamicMethod();
  }
  
  public String getServlet()
    throws InvalidRequest
  {
    return this.mainObject.getServlet();
  }
  
  public String getArgumentList()
    throws InvalidRequest
  {
    return this.mainObject.getArgumentList();
  }
  
  public String getTemplate()
    throws InvalidRequest
  {
    return this.mainObject.getTemplate();
  }
}
