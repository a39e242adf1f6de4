/*
 * Reads a report-type detail list out of a DOM request document and lets callers read, add, remove
 * and iterate report types through a private __ReportTypeDetailList__ that every accessor
 * delegates to. The constructor and setDocument both rebuild that object and fill it from the
 * document element, so report types held before a new document is set are dropped. toResult hands
 * this request's Document to a new ResultDOMImpl, so a request edited here can be returned as a
 * result.
 */
package isf.servlets.gcdr;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.Result;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;

import java.util.Iterator;

import org.w3c.dom.Document;

public class ReportTypeDetailListExtendedRequestDOMImpl
	extends RequestDOMImp
	implements IReportTypeDetailListExtendedRequest
{
	
	private __ReportTypeDetailList__ mainObject;
	
	public ReportTypeDetailListExtendedRequestDOMImpl( Document oDocument )
	{
    super( oDocument );
		initialize();
	}
	
	public final void setDocument( Document oDocument )
	{
		super.setDocument( oDocument );
		initialize();
	}
	
	private void initialize()
	{		
		mainObject = new __ReportTypeDetailList__();
		try
		{
	  	StructureArrangerDOMImpl axStructureArranger =
	    	new StructureArrangerDOMImpl(mainObject, true, true);
	  	mainObject.writeArranger(axStructureArranger);
	  	// A malformed value in the document surfaces here as InvalidValueFormatException and
	  	// leaves as an unchecked RuntimeException carrying only its message, so both the
	  	// constructor and setDocument can throw it.
	  	axStructureArranger.fillFromNode(getDocument().getDocumentElement() );
    } catch (InvalidValueFormatException e) {
      throw new RuntimeException(e.getMessage());
		}
	}
	
  public void
  	validateMandatoryFields()
  	throws MissingMandatoryFieldException, InvalidValueFormatException
  {
  	((StructureArrangerDOMImpl)mainObject.readArranger()).validateTopMostStruct();
  }
  
  public Iterator
    getReport_typeIterator()
  {
    return getReportTypeIterator();
  }
  	
  	
	



public Iterator 
      getReportTypeIterator()
  {
    // The iterator is built on this request itself rather than on mainObject.
    return new ReportTypeIterator(this);
  }
	



public int 
      getReportTypeCount()
  throws InvalidRequest
  {
    return mainObject.getReportTypeCount();
  }
  	
	



public ReportType 
      getReportType (int index)
  throws InvalidRequest
  {
    return mainObject.getReportType(index);
  }
  	
	



public void 
      addReportType(ReportType valor)
  throws InvalidResult
  {
    mainObject.addReportType(valor);
  }
  	
	



public void 
      removeReportType (int index)
  throws InvalidResult
  {
    mainObject.removeReportType(index);
  }
  


  public Result toResult() throws InvalidResult
  {
    return new ResultDOMImpl( getDocument() );
  }

}
