/*
 * Exposes a table detail request document through ITableDetailListRequest. Whenever a document is
 * supplied, its root element is parsed into a fresh nested structure, and all reads are then
 * answered from that structure.
 */
package isf.servlets.gcdr;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;
import isf.servlets.StructureArrangerDOMImpl3;

import org.w3c.dom.Document;

public class TableDetailListRequestDOMImpl
	extends RequestDOMImp
	implements ITableDetailListRequest
{
	private ITableDetailListRequest.__TableDetailList__ mainObject;

	public TableDetailListRequestDOMImpl(Document oDocument)
	{
		super(oDocument);

		initialize();
	}
	
	public final void setDocument(Document oDocument)
	{
		super.setDocument(oDocument);
		
		// Re-initialising on each new document discards the structure built from the previous one.
		initialize();
	}
	
	private void initialize()
	{
		mainObject = new ITableDetailListRequest.__TableDetailList__();
		try
		{
			StructureArrangerDOMImpl oStructureArranger = new StructureArrangerDOMImpl3(mainObject, true, false);
			mainObject.writeArranger(oStructureArranger);
			// A bad value format surfaces as an unchecked RuntimeException with the same message,
			// since the constructor and setDocument declare no checked exceptions.
			oStructureArranger.fillFromNode(getDocument().getDocumentElement());
		}
		catch(InvalidValueFormatException e)
		{
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * The cast holds because initialize always installs a StructureArrangerDOMImpl3.
	 */
	public void validateMandatoryFields()
		throws MissingMandatoryFieldException,
			InvalidValueFormatException
	{
		// cast to reach the DOM arranger
		((StructureArrangerDOMImpl)mainObject.readArranger()).validateTopMostStruct();
	}

	public int getTableCount()
		throws InvalidRequest
	{
		return mainObject.getTableCount();
	}

	public ITableDetailListRequest.Table getTable(int nPos)
		throws InvalidRequest
	{
		return mainObject.getTable(nPos);
	}

	public boolean existsTable()
	{
		return mainObject.existsTable();
	}

}
