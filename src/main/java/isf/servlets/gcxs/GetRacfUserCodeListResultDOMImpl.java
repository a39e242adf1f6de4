/*
 * Builds a get-RACF-user-code-list result over a DOM document. initialize creates the top-level
 * structure, registers a StructureArrangerDOMImpl on it and sets the document's root element as
 * the arranger's source node. It runs at construction and again on every setDocument.
 * setGcxsUserList stores the list in that structure, and validateMandatoryFields checks the
 * structure through the same arranger.
 */
package isf.servlets.gcxs;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

/**
 * Title:		GetRacfUserCodeListResultDOMImpl
 */
public class GetRacfUserCodeListResultDOMImpl
extends		ResultDOMImpl
implements	IGetRacfUserCodeListResult
{

	/**
	 * Recreated by every initialize call, so a list set before a setDocument call is dropped.
	 */
	private IGetRacfUserCodeListResult.__GetRacfUserCodeList__ mainObject;

	public GetRacfUserCodeListResultDOMImpl()
	throws InvalidResult
	{
		super();

		initialize();
	}
	/**
	 * @param document org.w3c.dom.Document
	 */
	public GetRacfUserCodeListResultDOMImpl(final org.w3c.dom.Document document)
	throws InvalidResult
	{
		super(document);

		initialize();
	}
	public final void setDocument(final org.w3c.dom.Document document)
	{
		super.setDocument(document);

		initialize();
	}
	private void initialize()
	{
		mainObject = new IGetRacfUserCodeListResult.__GetRacfUserCodeList__();

		StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject, false, true);
		mainObject.writeArranger(arranger);

		// Unlike the request classes, nothing is filled from the document here; the structure's
		// value comes from setGcxsUserList.
		arranger.setSourceNode(getDocument().getDocumentElement());
	}
	public void validateMandatoryFields()
	throws MissingMandatoryFieldException, InvalidValueFormatException
	{
		// The cast holds because initialize registered a StructureArrangerDOMImpl on this
		// structure.
		StructureArrangerDOMImpl arranger = (StructureArrangerDOMImpl)mainObject.readArranger();
		arranger.validateTopMostStruct();

	}



	/**
	 * @param value isf.servlets.gcxs.IGetRacfUserCodeListResult.GcxsUserList
	 */
	public void setGcxsUserList(IGetRacfUserCodeListResult.GcxsUserList value) throws InvalidResult {
		mainObject.setGcxsUserList(value);
	}
}
