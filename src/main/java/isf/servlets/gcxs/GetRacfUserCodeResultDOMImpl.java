/*
 * Builds a get-RACF-user-code result over a DOM document. initialize creates the top-level
 * structure, registers a StructureArrangerDOMImpl on it and gives the arranger the document's root
 * element as its source node, at construction and on each setDocument. setGcxsUser stores the user
 * in that structure, and validateMandatoryFields checks the structure through the arranger read
 * back from it.
 */
package isf.servlets.gcxs;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

/**
 * Title:		GetRacfUserCodeResultDOMImpl
 */
public class GetRacfUserCodeResultDOMImpl
extends		ResultDOMImpl
implements	IGetRacfUserCodeResult
{

	/**
	 * Rebuilt by each initialize call, so a user set before setDocument is not kept.
	 */
	private IGetRacfUserCodeResult.__GetRacfUserCode__ mainObject;

	public GetRacfUserCodeResultDOMImpl()
	throws InvalidResult
	{
		super();

		initialize();
	}
	/**
	 * @param document org.w3c.dom.Document
	 */
	public GetRacfUserCodeResultDOMImpl(final org.w3c.dom.Document document)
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
		mainObject = new IGetRacfUserCodeResult.__GetRacfUserCode__();

		StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject, false, true);
		mainObject.writeArranger(arranger);

		// No values are read from the document here; the structure is populated only through
		// setGcxsUser.
		arranger.setSourceNode(getDocument().getDocumentElement());
	}
	public void validateMandatoryFields()
	throws MissingMandatoryFieldException, InvalidValueFormatException
	{
		StructureArrangerDOMImpl arranger = (StructureArrangerDOMImpl)mainObject.readArranger();
		arranger.validateTopMostStruct();

	}



	/**
	 * @param value isf.servlets.gcxs.IGetRacfUserCodeResult.GcxsUser
	 */
	public void setGcxsUser(IGetRacfUserCodeResult.GcxsUser value) throws InvalidResult {
		// Passes the user straight to the structure; any InvalidResult comes from the structure's
		// own setter.
		mainObject.setGcxsUser(value);
	}
}
