/*
 * Reads a search request that also names which attributes to return, and exposes it through typed
 * getters. initialize creates a fresh __OMSSearchSelectedAttributes__, registers a
 * StructureArrangerDOMImpl on it and fills it from the document element. It runs on construction
 * and again on each setDocument, discarding earlier values. Getters and validateMandatoryFields
 * all use that one object.
 */
package isf.servlets.gcoms;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

public class OMSSearchSelectedAttributesRequestDOMImpl extends RequestDOMImp implements IOMSSearchSelectedAttributesRequest
{
  private __OMSSearchSelectedAttributes__ mainObject;
  
  public OMSSearchSelectedAttributesRequestDOMImpl( Document doc )
  {
    super( doc );
    initialize();
  }
  
  public final void setDocument( Document doc )
  {
    super.setDocument( doc );
    initialize();
  }
  
  private void initialize()
  {
    mainObject = new __OMSSearchSelectedAttributes__();
    try {
      StructureArrangerDOMImpl staDOM = new StructureArrangerDOMImpl( mainObject );
      mainObject.writeArranger( staDOM );
      // A format error here propagates as a RuntimeException carrying only the original message.
      staDOM.fillFromNode( getDocument().getDocumentElement() );
    }
    catch ( InvalidValueFormatException ex ) {
      throw new RuntimeException( ex.getMessage() );
    }
  }
  
  public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException
  {
    ((StructureArrangerDOMImpl)mainObject.readArranger()).validateTopMostStruct();
  }
  
  public IOMSSearchSelectedAttributesRequest.Properties getProperties() throws InvalidRequest
  {
    return mainObject.getProperties();
  }
  public IOMSSearchSelectedAttributesRequest.Context getContext() throws InvalidRequest
  {
    return mainObject.getContext();
  }
  public int getAttributeCount() throws InvalidRequest
  {
    return mainObject.getAttributeCount();
  }
  public IOMSSearchSelectedAttributesRequest.Attribute getAttribute( int index ) throws InvalidRequest
  {
    return mainObject.getAttribute( index );
  }
  /**
   * Counts a second list, separate from getAttributeCount; each getter's index ranges over its own
   * list.
   */
  public int getAttributeToReturnCount() throws InvalidRequest
  {
    return mainObject.getAttributeToReturnCount();
  }
  /**
   * The index is forwarded unchanged to the main object, so keep it below
   * getAttributeToReturnCount, not getAttributeCount.
   */
  public IOMSSearchSelectedAttributesRequest.AttributeToReturn getAttributeToReturn( int index ) throws InvalidRequest
  {
    return mainObject.getAttributeToReturn( index );
  }
}
