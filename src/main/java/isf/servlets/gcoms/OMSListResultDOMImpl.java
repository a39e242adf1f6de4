/*
 * Wraps a DOM document as a list result that callers fill with properties and contexts. Each
 * document set triggers initialize, which replaces the __OMSList__ object, binds a
 * StructureArrangerDOMImpl to it and attaches the document element. The add and set calls then
 * write through that object, and validateMandatoryFields checks it via the same arranger.
 */
package isf.servlets.gcoms;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

public class OMSListResultDOMImpl extends ResultDOMImpl implements IOMSListResult
{
  private __OMSList__ mainObject;
  
  public OMSListResultDOMImpl() throws InvalidResult
  {
    initialize();
  }
  
  public OMSListResultDOMImpl( Document doc ) throws InvalidResult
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
    mainObject = new __OMSList__();
    StructureArrangerDOMImpl staDOM = new StructureArrangerDOMImpl( mainObject );
    mainObject.writeArranger( staDOM );
    // The node is only attached as a source, not parsed with fillFromNode as in the request
    // wrappers, which matches this type's setter-only methods.
    staDOM.setSourceNode( getDocument().getDocumentElement() );
  }
  
  public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException
  {
    ((StructureArrangerDOMImpl)mainObject.readArranger()).validateTopMostStruct();
  }
  
  public void setProperties( IOMSListResult.Properties properties ) throws InvalidResult
  {
    mainObject.setProperties( properties );
  }
  public void addContext( IOMSListResult.Context context ) throws InvalidResult
  {
    mainObject.addContext( context );
  }
}
