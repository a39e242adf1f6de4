/*
 * Reads a paging-execution close request from a DOM document. initialize builds a fresh
 * __PagingExecutionClose__ structure, attaches a DOM arranger and fills it from the document's
 * root element. The getters then return the parsed execution ids by index.
 */
package isf.servlets.gcqs;

public class PagingExecutionCloseRequestDOMImpl extends isf.servlets.RequestDOMImp implements IPagingExecutionCloseRequest
{
	private __PagingExecutionClose__ mainObject;
	
	public PagingExecutionCloseRequestDOMImpl(org.w3c.dom.Document doc)
	{
		super(doc);
		
		initialize();
	}

	/**
	 * initialize reads getDocument(), so it runs after super.setDocument; the previous parsed
	 * structure is replaced.
	 */
	public final void setDocument(org.w3c.dom.Document doc)
	{
		super.setDocument(doc);
		
		initialize();
	}
	
	private void initialize()
	{
		mainObject = new __PagingExecutionClose__();
		
		try
		{
			isf.servlets.StructureArrangerDOMImpl arranger = new isf.servlets.StructureArrangerDOMImpl(mainObject, /*bCallbacks:*/true, /*bIgnoreErrors:*/false); 
			
			// The arranger is attached before filling, so validateMandatoryFields later finds this
			// same DOM arranger when it casts readArranger().
			mainObject.writeArranger(arranger);
			
			// Aplica el arreglo de instancias al nodo de entrada:
			arranger.fillFromNode(getDocument().getDocumentElement());
		}
		catch(isf.servlets.InvalidValueFormatException e)
		{
			// A format error while filling turns into an unchecked RuntimeException that carries
			// only the message, so the constructor itself can fail.
			throw new RuntimeException(e.getMessage());
		}
	}

	public void validateMandatoryFields() throws isf.servlets.MissingMandatoryFieldException, isf.servlets.InvalidValueFormatException
	{
		((isf.servlets.StructureArrangerDOMImpl) mainObject.readArranger()).validateTopMostStruct();
	}
	
	public int getExecutionIdCount() throws isf.servlets.InvalidRequest
	{
		return mainObject.getExecutionIdCount();
		
	} // getExecutionIdCount

	public String getExecutionId(int nIndex) throws isf.servlets.InvalidRequest
	{
		return mainObject.getExecutionId(nIndex);
		
	} // getExecutionId
	
	
	
} // class PagingExecutionCloseRequestDOMImpl
