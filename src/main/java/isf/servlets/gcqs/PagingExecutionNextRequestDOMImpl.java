/*
 * Reads a next-page paging request from a DOM document. initialize builds a fresh
 * __PagingExecutionNext__ structure, attaches a DOM arranger and fills it from the root element,
 * and getExecutionId returns the single parsed execution id.
 */
package isf.servlets.gcqs;

public class PagingExecutionNextRequestDOMImpl extends isf.servlets.RequestDOMImp implements IPagingExecutionNextRequest
{
	private __PagingExecutionNext__ mainObject;
	
	public PagingExecutionNextRequestDOMImpl(org.w3c.dom.Document doc)
	{
		super(doc);
		
		initialize();
	}

	/**
	 * super.setDocument must run first, because initialize reads getDocument() and rebuilds
	 * mainObject from it.
	 */
	public final void setDocument(org.w3c.dom.Document doc)
	{
		super.setDocument(doc);
		
		initialize();
	}
	
	private void initialize()
	{
		mainObject = new __PagingExecutionNext__();
		
		try
		{
			isf.servlets.StructureArrangerDOMImpl arranger = new isf.servlets.StructureArrangerDOMImpl(mainObject, /*bCallbacks:*/true, /*bIgnoreErrors:*/false); 
			
			mainObject.writeArranger(arranger);
			
			// Aplica el arreglo de instancias al nodo de entrada:
			arranger.fillFromNode(getDocument().getDocumentElement());
		}
		catch(isf.servlets.InvalidValueFormatException e)
		{
			// Fill errors surface unchecked, with only their message kept, from both the
			// constructor and setDocument.
			throw new RuntimeException(e.getMessage());
		}
	}

	public void validateMandatoryFields() throws isf.servlets.MissingMandatoryFieldException, isf.servlets.InvalidValueFormatException
	{
		((isf.servlets.StructureArrangerDOMImpl) mainObject.readArranger()).validateTopMostStruct();
	}
	
	public String getExecutionId() throws isf.servlets.InvalidRequest
	{
		return mainObject.getExecutionId();
		
	} // getExecutionId
	
	
	
} // class PagingExecutionNextRequestDOMImpl
