/*
 * Builds a report-type master list result on a DOM document, default or given, by attaching a
 * StructureArrangerDOMImpl3 to a private __ReportTypeMasterList__; only adding and removing report
 * types is exposed.
 */
package isf.servlets.gcdr;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;
import isf.servlets.StructureArrangerDOMImpl3;

import org.w3c.dom.Document;

public class ReportTypeMasterListResultDOMImpl
	extends ResultDOMImpl
	implements IReportTypeMasterListResult
{
	
	private __ReportTypeMasterList__ mainObject;
	
	public ReportTypeMasterListResultDOMImpl()
	 throws InvalidResult
	{
		super();	//requiere de un document con valores por defecto
		initialize();
	}
	
	public ReportTypeMasterListResultDOMImpl( Document oDocument )
	 throws InvalidResult
	{
    super( oDocument );
		initialize();
	}
	
	public final void setDocument( Document oDocument )
	{
		super.setDocument( oDocument );
		// Re-run on every document change so the arranger and mainObject match the current
		// document.
		initialize();
	}
	
	private void initialize()
	{
		mainObject = new __ReportTypeMasterList__();
  	StructureArrangerDOMImpl axStructureArranger =
    	new StructureArrangerDOMImpl3(mainObject, false, true);
  	mainObject.writeArranger(axStructureArranger);
  	// The root element is only passed to setSourceNode, not fillFromNode as in the request, so no
  	// InvalidValueFormatException handling is needed here.
  	axStructureArranger.setSourceNode(getDocument().getDocumentElement() );
	}
	
  public void
  	validateMandatoryFields()
  	throws MissingMandatoryFieldException, InvalidValueFormatException
  {
  	((StructureArrangerDOMImpl)mainObject.readArranger()).validateTopMostStruct();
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
  

}
