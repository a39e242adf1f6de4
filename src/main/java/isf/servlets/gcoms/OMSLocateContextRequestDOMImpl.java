/*
 * Reads a locate-context request from a DOM document into a __OMSLocateContext__ object and
 * exposes its properties and context. The constructor and setDocument both call initialize, which
 * binds a StructureArrangerDOMImpl to a new object and fills it from the document element. Format
 * errors become unchecked RuntimeExceptions carrying only their message.
 */
package isf.servlets.gcoms;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

public class OMSLocateContextRequestDOMImpl extends RequestDOMImp implements IOMSLocateContextRequest
{
  private __OMSLocateContext__ mainObject;
  
  public OMSLocateContextRequestDOMImpl( Document doc )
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
    mainObject = new __OMSLocateContext__();
    try {
      StructureArrangerDOMImpl staDOM = new StructureArrangerDOMImpl( mainObject );
      mainObject.writeArranger( staDOM );
      staDOM.fillFromNode( getDocument().getDocumentElement() );
    }
    catch ( InvalidValueFormatException ex ) {
      throw new RuntimeException( ex.getMessage() );
    }
  }
  
  /**
   * The cast holds because initialize always registers a StructureArrangerDOMImpl on mainObject.
   * Mandatory fields are checked here on demand, not during filling.
   */
  public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException
  {
    ((StructureArrangerDOMImpl)mainObject.readArranger()).validateTopMostStruct();
  }
  
  public IOMSLocateContextRequest.Properties getProperties() throws InvalidRequest
  {
    return mainObject.getProperties();
  }
  public IOMSLocateContextRequest.Context getContext() throws InvalidRequest
  {
    return mainObject.getContext();
  }
}
