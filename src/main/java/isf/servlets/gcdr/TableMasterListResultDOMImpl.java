/*
 * Wraps a DOM document as a table master list result. Initialisation creates a nested structure
 * whose arranger is tied to the document's root element, and table additions and removals are
 * delegated to it.
 */
package isf.servlets.gcdr;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;
import isf.servlets.StructureArrangerDOMImpl3;

import org.w3c.dom.Document;

public class TableMasterListResultDOMImpl
	extends ResultDOMImpl
	implements ITableMasterListResult
{
	private ITableMasterListResult.__TableMasterList__ mainObject;

	public TableMasterListResultDOMImpl()
		throws InvalidResult
	{
		super();
		
		initialize();
	}

	public TableMasterListResultDOMImpl(Document oDocument)
		throws InvalidResult
	{
		super(oDocument);
		
		initialize();
	}

	public final void setDocument(Document oDocument)
	{
		super.setDocument(oDocument);
		
		// Swapping the document builds a new structure, so tables added before the swap are no
		// longer reachable here.
		initialize();
	}
	
	private void initialize()
	{
		mainObject = new ITableMasterListResult.__TableMasterList__();
		StructureArrangerDOMImpl oStructureArranger = new StructureArrangerDOMImpl3(mainObject, false, true);
		mainObject.writeArranger(oStructureArranger);
		// The root element is only set as the source node; unlike the request side, nothing is
		// read from it.
		oStructureArranger.setSourceNode(getDocument().getDocumentElement());
	}

	public void validateMandatoryFields()
		throws MissingMandatoryFieldException,
			InvalidValueFormatException
	{
		// cast to reach the DOM arranger
		((StructureArrangerDOMImpl)mainObject.readArranger()).validateTopMostStruct();
	}

	public void addTable(ITableMasterListResult.Table oCont)
		throws InvalidResult
	{
		mainObject.addTable(oCont);
	}

	public void removeTable(int nPos)
		throws InvalidResult
	{
		mainObject.removeTable(nPos);
	}

}
