/*
 * Builds a get-users-profiles result over a DOM document. initialize creates the top-level
 * structure, registers a StructureArrangerDOMImpl on it and sets the document's root element as
 * the arranger's source node. It runs from both constructors and again on every setDocument.
 * setMultipleProfiles stores its value in that structure, and validateMandatoryFields checks the
 * structure through the arranger read back from it.
 */
package isf.servlets.gcxs;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

/**
 * Title:		GetUsersProfilesResultDOMImpl
 */
public class GetUsersProfilesResultDOMImpl
extends		ResultDOMImpl
implements	IGetUsersProfilesResult
{

	/**
	 * Recreated on each initialize call, so profiles set before a setDocument call are lost.
	 */
	private IGetUsersProfilesResult.__GetUsersProfiles__ mainObject;

	public GetUsersProfilesResultDOMImpl()
	throws InvalidResult
	{
		super();

		initialize();
	}
	/**
	 * @param document org.w3c.dom.Document
	 */
	public GetUsersProfilesResultDOMImpl(final org.w3c.dom.Document document)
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
		mainObject = new IGetUsersProfilesResult.__GetUsersProfiles__();

		StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject, false, true);
		mainObject.writeArranger(arranger);

		// Only the source node is set; the structure is filled through setMultipleProfiles, not
		// from the document.
		arranger.setSourceNode(getDocument().getDocumentElement());
	}
	public void validateMandatoryFields()
	throws MissingMandatoryFieldException, InvalidValueFormatException
	{
		StructureArrangerDOMImpl arranger = (StructureArrangerDOMImpl)mainObject.readArranger();
		arranger.validateTopMostStruct();

	}



	/**
	 * @param value isf.servlets.gcxs.IGetUsersProfilesResult.MultipleProfiles
	 */
	public void setMultipleProfiles(IGetUsersProfilesResult.MultipleProfiles value) throws InvalidResult {
		// Passes the value straight to the structure, whose setter may reject it with
		// InvalidResult.
		mainObject.setMultipleProfiles(value);
	}
}
