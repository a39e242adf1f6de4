/*
 * Read-only request view of a report-type detail list: the document's root element fills a private
 * __ReportTypeDetailList__, and the count, indexed lookup and existence check all delegate to it.
 */
package isf.servlets.gcdr;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;
import isf.servlets.StructureArrangerDOMImpl3;

import org.w3c.dom.Document;

public class ReportTypeDetailListRequestDOMImpl
	extends RequestDOMImp
	implements IReportTypeDetailListRequest
{
	
	private __ReportTypeDetailList__ mainObject;
	
	public ReportTypeDetailListRequestDOMImpl( Document oDocument )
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
	  	// Unlike the extended request, this is a StructureArrangerDOMImpl3 built with (true,
	  	// false); holding it in a StructureArrangerDOMImpl variable is what lets
	  	// validateMandatoryFields cast readArranger back to that type.
	  	StructureArrangerDOMImpl axStructureArranger =
	    	new StructureArrangerDOMImpl3(mainObject, true, false);
	  	mainObject.writeArranger(axStructureArranger);
	  	axStructureArranger.fillFromNode(getDocument().getDocumentElement() );
    } catch (InvalidValueFormatException e) {
      // Any InvalidValueFormatException from filling escapes the constructor or setDocument as a
      // RuntimeException with only the message.
      throw new RuntimeException(e.getMessage());
		}
	}
	
  public void
  	validateMandatoryFields()
  	throws MissingMandatoryFieldException, InvalidValueFormatException
  {
  	((StructureArrangerDOMImpl)mainObject.readArranger()).validateTopMostStruct();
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
  	
	



public boolean 
      existsReportType ()
  {
    return mainObject.existsReportType();
  }
  
  
  

}
