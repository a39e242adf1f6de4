/*
 * Reads a modify-attributes request from a DOM document and serves its properties, context,
 * operator and attribute list. initialize runs on construction and on each setDocument. It creates
 * a fresh __OMSModifyAttributes__, registers a StructureArrangerDOMImpl on it and copies the
 * document element's content in. All getters then delegate to that object.
 */
package isf.servlets.gcoms;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

public class OMSModifyAttributesRequestDOMImpl extends RequestDOMImp implements IOMSModifyAttributesRequest
{
  private __OMSModifyAttributes__ mainObject;
  
  public OMSModifyAttributesRequestDOMImpl( Document doc )
  {
    super( doc );
    initialize();
  }
  
  public final void setDocument( Document doc )
  {
    // Rebuilds and refills the main object, so values read from the previous document are
    // discarded.
    super.setDocument( doc );
    initialize();
  }
  
  private void initialize()
  {
    mainObject = new __OMSModifyAttributes__();
    try {
      StructureArrangerDOMImpl staDOM = new StructureArrangerDOMImpl( mainObject );
      mainObject.writeArranger( staDOM );
      staDOM.fillFromNode( getDocument().getDocumentElement() );
    }
    catch ( InvalidValueFormatException ex ) {
      // Only the message survives the rethrow; the InvalidValueFormatException itself is not kept
      // as the cause.
      throw new RuntimeException( ex.getMessage() );
    }
  }
  
  public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException
  {
    ((StructureArrangerDOMImpl)mainObject.readArranger()).validateTopMostStruct();
  }
  
  public IOMSModifyAttributesRequest.Properties getProperties() throws InvalidRequest
  {
    return mainObject.getProperties();
  }
  public IOMSModifyAttributesRequest.Context getContext() throws InvalidRequest
  {
    return mainObject.getContext();
  }
  public IOMSModifyAttributesRequest.Operator getOperator() throws InvalidRequest
  {
    return mainObject.getOperator();
  }
  public int getAttributeCount() throws InvalidRequest
  {
    return mainObject.getAttributeCount();
  }
  /**
   * Indexes the list whose size getAttributeCount returns; the index is forwarded unchanged, with
   * no range check here.
   */
  public IOMSModifyAttributesRequest.Attribute getAttribute( int index ) throws InvalidRequest
  {
    return mainObject.getAttribute( index );
  }
}
