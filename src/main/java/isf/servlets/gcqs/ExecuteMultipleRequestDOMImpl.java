package isf.servlets.gcqs;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

/**
 * This class is the DOM-based implementation of IExecuteMultipleRequest.
 * Most of the work is done by the ExecuteMultipleRequest struct arranger.
 */
public class ExecuteMultipleRequestDOMImpl 
             extends RequestDOMImp
          implements IExecuteMultipleRequest{


  /**
   * Replaced on every initialize, so no data from a previous document survives setDocument.
   */
  private IExecuteMultipleRequest.__ExecuteMultiple__ mainObject;

  /**
   * Builds the request and fills it from the given document.
   */
  public ExecuteMultipleRequestDOMImpl( final Document document ){
    super( document );
    initialize();
  }


  /**
   * Called to initialize for a new document.
   */
  public final void setDocument( final Document document ){
    // The base class must hold the new document before initialize reads it through getDocument().
    super.setDocument( document );
    initialize();
  }


  /**
   * Called by ctor and when a new document is set.
   */
  private void initialize(){
    mainObject = new IExecuteMultipleRequest.__ExecuteMultiple__();
    try{
      // The arranger is registered on mainObject before filling; validateMandatoryFields later
      // casts readArranger back to StructureArrangerDOMImpl.
      StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl( mainObject, true, false );
      mainObject.writeArranger( arranger );
      arranger.fillFromNode( getDocument().getDocumentElement() );
    } catch( InvalidValueFormatException ivfe ){
      // Wrapped as unchecked because the constructor and setDocument declare no exceptions; only
      // the message is kept.
      throw new RuntimeException( ivfe.getMessage() );
    }
  }


  /**
   * Let the arranger validate the mandatory fields.
   */
  public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException{
    ((StructureArrangerDOMImpl)mainObject.readArranger()).validateTopMostStruct();
  }


  /** 
   * Returns number of queries in this ExecuteMultipleRequest.
   */
  public int getQueryCount() throws InvalidRequest{
    return mainObject.getQueryCount();
  }


  /**
   * This method returns the <code>index</code>-th Query sub-structure of this ExecuteMultiple,
   * where <code>index</code> may range from zero to getQueryCount()-1
   */
  public IExecuteMultipleRequest.Query getQuery( final int index ) throws InvalidRequest{
    return mainObject.getQuery( index );
  }
}
