/*
 * Reads a search request from a DOM document and exposes its properties, context and indexed
 * attributes. initialize replaces the __OMSSearch__ object on construction and on each
 * setDocument. It registers a StructureArrangerDOMImpl on the object and fills it from the
 * document element. Getters then return what was read, and validateMandatoryFields checks it
 * through the same arranger.
 */
package isf.servlets.gcoms;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

public class OMSSearchRequestDOMImpl extends RequestDOMImp implements IOMSSearchRequest
{
  /**
   * Same __OMSSearch__ type that OMSSearchResultDOMImpl writes into; here it is filled from the
   * request document instead.
   */
  private __OMSSearch__ mainObject;
  
  public OMSSearchRequestDOMImpl( Document doc )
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
    mainObject = new __OMSSearch__();
    try {
      StructureArrangerDOMImpl staDOM = new StructureArrangerDOMImpl( mainObject );
      mainObject.writeArranger( staDOM );
      // Filling happens only after writeArranger, so readArranger later returns this same arranger
      // for validation.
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
  
  public IOMSSearchRequest.Properties getProperties() throws InvalidRequest
  {
    return mainObject.getProperties();
  }
  public IOMSSearchRequest.Context getContext() throws InvalidRequest
  {
    return mainObject.getContext();
  }
  public int getAttributeCount() throws InvalidRequest
  {
    return mainObject.getAttributeCount();
  }
  public IOMSSearchRequest.Attribute getAttribute( int index ) throws InvalidRequest
  {
    return mainObject.getAttribute( index );
  }
}
