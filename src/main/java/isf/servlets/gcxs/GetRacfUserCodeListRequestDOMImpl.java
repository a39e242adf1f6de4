/*
 * Reads a get-RACF-user-code-list request from a DOM document. initialize builds the top-level
 * structure, attaches an arranger to it and fills it from the root element, both at construction
 * and whenever setDocument replaces the document. get returns a value from that filled structure,
 * and validateMandatoryFields checks the structure through the arranger stored on it.
 */
package isf.servlets.gcxs;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

/**
 * Title:		GetRacfUserCodeListRequestDOMImpl
 */
public class GetRacfUserCodeListRequestDOMImpl
extends		RequestDOMImp
implements	IGetRacfUserCodeListRequest
{

	/**
	 * Rebuilt and refilled on each initialize call, so it always reflects the current document.
	 */
	private IGetRacfUserCodeListRequest.__GetRacfUserCodeList__ mainObject;

	/**
	 * @param document org.w3c.dom.Document
	 */
	public GetRacfUserCodeListRequestDOMImpl(final org.w3c.dom.Document document)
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
		mainObject = new IGetRacfUserCodeListRequest.__GetRacfUserCodeList__();

		try
		{
			StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject, true, false);
			mainObject.writeArranger(arranger);

			arranger.fillFromNode(getDocument().getDocumentElement());
		}
		catch(InvalidValueFormatException e)
		{
			// Only the message of the format error is carried into the unchecked exception, so
			// callers of the constructor or setDocument see a RuntimeException, not
			// InvalidValueFormatException.
			throw new RuntimeException(e.getMessage());
		}
	}
	public void validateMandatoryFields()
	throws MissingMandatoryFieldException, InvalidValueFormatException
	{
		StructureArrangerDOMImpl arranger = (StructureArrangerDOMImpl)mainObject.readArranger();
		arranger.validateTopMostStruct();

	}



	/**
	 * @return java.lang.String
	 */
	public java.lang.String get() throws InvalidRequest {
		// Returns what the arranger filled in from the document root during initialize.
		return mainObject.get();
	}
}
