/*
 * Wraps a DOM document as a search result that callers fill with properties and contexts. Each
 * document set replaces the __OMSSearch__ object, binds a StructureArrangerDOMImpl to it and
 * attaches the document element as its source. Setters write through that object, and
 * validateMandatoryFields checks it via the arranger.
 */
package isf.servlets.gcoms;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

public class OMSSearchResultDOMImpl extends ResultDOMImpl implements IOMSSearchResult
{
  /**
   * Same type the search request wrapper reads into, but attached with setSourceNode here and
   * written by the setters.
   */
  private __OMSSearch__ mainObject;
  
  public OMSSearchResultDOMImpl() throws InvalidResult
  {
    initialize();
  }
  
  public OMSSearchResultDOMImpl( Document doc ) throws InvalidResult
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
    StructureArrangerDOMImpl staDOM = new StructureArrangerDOMImpl( mainObject );
    mainObject.writeArranger( staDOM );
    staDOM.setSourceNode( getDocument().getDocumentElement() );
  }
  
  public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException
  {
    ((StructureArrangerDOMImpl)mainObject.readArranger()).validateTopMostStruct();
  }
  
  public void setProperties( IOMSSearchResult.Properties properties ) throws InvalidResult
  {
    mainObject.setProperties( properties );
  }
  public void addContext( IOMSSearchResult.Context context ) throws InvalidResult
  {
    mainObject.addContext( context );
  }
}
