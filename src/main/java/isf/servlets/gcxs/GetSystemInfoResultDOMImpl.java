/*
 * Builds a get-system-info result over a DOM document. initialize creates the top-level structure,
 * registers a StructureArrangerDOMImpl on it and sets the document's root element as the
 * arranger's source node, both at construction and on every setDocument call. setOrganization and
 * setSystem each store one part in that structure. validateMandatoryFields checks the top-level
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
 * Title:		GetSystemInfoResultDOMImpl
 */
public class GetSystemInfoResultDOMImpl
extends		ResultDOMImpl
implements	IGetSystemInfoResult
{

	/**
	 * Holds both the organization and the system parts; it is recreated on each initialize, so
	 * parts set earlier are dropped when the document changes.
	 */
	private IGetSystemInfoResult.__GetSystemInfo__ mainObject;

	public GetSystemInfoResultDOMImpl()
	throws InvalidResult
	{
		super();

		initialize();
	}
	/**
	 * @param document org.w3c.dom.Document
	 */
	public GetSystemInfoResultDOMImpl(final org.w3c.dom.Document document)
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
		mainObject = new IGetSystemInfoResult.__GetSystemInfo__();

		StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject, false, true);
		mainObject.writeArranger(arranger);

		// getDocument() must already return the document here, which is why each constructor calls
		// initialize only after the superclass constructor.
		arranger.setSourceNode(getDocument().getDocumentElement());
	}
	public void validateMandatoryFields()
	throws MissingMandatoryFieldException, InvalidValueFormatException
	{
		StructureArrangerDOMImpl arranger = (StructureArrangerDOMImpl)mainObject.readArranger();
		arranger.validateTopMostStruct();

	}



	/**
	 * @param value isf.servlets.gcxs.IGetSystemInfoResult.Organization
	 */
	public void setOrganization(IGetSystemInfoResult.Organization value) throws InvalidResult {
		// Either part can be set independently; the structure's own setter decides whether a value
		// is rejected with InvalidResult.
		mainObject.setOrganization(value);
	}


	/**
	 * @param value isf.servlets.gcxs.IGetSystemInfoResult.System
	 */
	public void setSystem(IGetSystemInfoResult.System value) throws InvalidResult {
		mainObject.setSystem(value);
	}
}
