/*
 * Reads a rename-context request from a DOM document and exposes its properties plus the old and
 * new names. Both the constructor and setDocument go through initialize. It creates a new
 * __OMSRenameContext__, registers a StructureArrangerDOMImpl on it and fills it from the document
 * element. The getters and validateMandatoryFields then all work on that one object.
 */
package isf.servlets.gcoms;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

public class OMSRenameContextRequestDOMImpl extends RequestDOMImp implements IOMSRenameContextRequest
{
  private __OMSRenameContext__ mainObject;
  
  public OMSRenameContextRequestDOMImpl( Document doc )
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
    mainObject = new __OMSRenameContext__();
    try {
      StructureArrangerDOMImpl staDOM = new StructureArrangerDOMImpl( mainObject );
      mainObject.writeArranger( staDOM );
      staDOM.fillFromNode( getDocument().getDocumentElement() );
    }
    catch ( InvalidValueFormatException ex ) {
      // Turns the checked format error into an unchecked one holding just the message. A malformed
      // document therefore surfaces from the constructor or setDocument as a RuntimeException.
      throw new RuntimeException( ex.getMessage() );
    }
  }
  
  public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException
  {
    ((StructureArrangerDOMImpl)mainObject.readArranger()).validateTopMostStruct();
  }
  
  public IOMSRenameContextRequest.Properties getProperties() throws InvalidRequest
  {
    return mainObject.getProperties();
  }
  public IOMSRenameContextRequest.OldName getOldName() throws InvalidRequest
  {
    return mainObject.getOldName();
  }
  public IOMSRenameContextRequest.NewName getNewName() throws InvalidRequest
  {
    return mainObject.getNewName();
  }
}
