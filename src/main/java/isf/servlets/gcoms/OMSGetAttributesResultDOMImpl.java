/*
 * Wraps a DOM document as a get-attributes result that callers fill in. Each time a document is
 * set, initialize creates a fresh __OMSGetAttributes__, binds a StructureArrangerDOMImpl to it,
 * and attaches the document element as its source node. After that, setProperties and addAttribute
 * write through that object, and validateMandatoryFields checks it through the same arranger.
 */
package isf.servlets.gcoms;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

public class OMSGetAttributesResultDOMImpl extends ResultDOMImpl implements IOMSGetAttributesResult
{
  /**
   * Replaced on every initialize, so properties and attributes added before a setDocument call are
   * dropped by this wrapper.
   */
  private __OMSGetAttributes__ mainObject;
  
  /**
   * No document is passed here, so getDocument() must already return one; if it returns null,
   * getDocumentElement throws NullPointerException.
   */
  public OMSGetAttributesResultDOMImpl() throws InvalidResult
  {
    initialize();
  }
  
  public OMSGetAttributesResultDOMImpl( Document doc ) throws InvalidResult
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
    mainObject = new __OMSGetAttributes__();
    StructureArrangerDOMImpl staDOM = new StructureArrangerDOMImpl( mainObject );
    mainObject.writeArranger( staDOM );
    staDOM.setSourceNode( getDocument().getDocumentElement() );
  }
  
  public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException
  {
    ((StructureArrangerDOMImpl)mainObject.readArranger()).validateTopMostStruct();
  }
  
  public void setProperties( IOMSGetAttributesResult.Properties properties ) throws InvalidResult
  {
    mainObject.setProperties( properties );
  }
  public void addAttribute( IOMSGetAttributesResult.Attribute attribute ) throws InvalidResult
  {
    mainObject.addAttribute( attribute );
  }
}
