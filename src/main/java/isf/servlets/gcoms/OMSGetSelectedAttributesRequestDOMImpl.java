/*
 * Exposes a parsed DOM request for selected attributes through typed getters. initialize builds a
 * fresh __OMSGetSelectedAttributes__, registers a StructureArrangerDOMImpl on it and fills it from
 * the document element. Every getter therefore reads values copied in at construction or at the
 * last setDocument. validateMandatoryFields later reaches the same arranger through readArranger.
 */
package isf.servlets.gcoms;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

public class OMSGetSelectedAttributesRequestDOMImpl extends RequestDOMImp implements IOMSGetSelectedAttributesRequest
{
  private __OMSGetSelectedAttributes__ mainObject;
  
  public OMSGetSelectedAttributesRequestDOMImpl( Document doc )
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
    mainObject = new __OMSGetSelectedAttributes__();
    try {
      StructureArrangerDOMImpl staDOM = new StructureArrangerDOMImpl( mainObject );
      mainObject.writeArranger( staDOM );
      // Format errors are rethrown unchecked with only the message, so the constructor and
      // setDocument declare no checked exception. The original exception is not attached as the
      // cause.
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
  
  public IOMSGetSelectedAttributesRequest.Properties getProperties() throws InvalidRequest
  {
    return mainObject.getProperties();
  }
  public IOMSGetSelectedAttributesRequest.Context getContext() throws InvalidRequest
  {
    return mainObject.getContext();
  }
  public int getAttributeCount() throws InvalidRequest
  {
    return mainObject.getAttributeCount();
  }
  /**
   * The index goes to the main object unchanged; pair it with getAttributeCount, since nothing
   * here checks the range.
   */
  public IOMSGetSelectedAttributesRequest.Attribute getAttribute( int index ) throws InvalidRequest
  {
    return mainObject.getAttribute( index );
  }
}
