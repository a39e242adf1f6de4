/*
 * Reads a get-profile-settings request from a DOM document. initialize creates the top-level
 * structure, attaches an arranger to it and fills it from the document's root element. Values are
 * therefore parsed as soon as the object is constructed or setDocument is called. getProfileId
 * reads from the filled structure, and validateMandatoryFields checks it through the same
 * arranger.
 */
package isf.servlets.gcxs;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

/**
 * Title:		GetProfileSettingsRequestDOMImpl
 */
public class GetProfileSettingsRequestDOMImpl
extends		RequestDOMImp
implements	IGetProfileSettingsRequest
{

	/**
	 * Rebuilt and refilled from the new document on every setDocument call.
	 */
	private IGetProfileSettingsRequest.__GetProfileSettings__ mainObject;

	/**
	 * @param document org.w3c.dom.Document
	 */
	public GetProfileSettingsRequestDOMImpl(final org.w3c.dom.Document document)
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
		mainObject = new IGetProfileSettingsRequest.__GetProfileSettings__();

		try
		{
			StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject, true, false);
			mainObject.writeArranger(arranger);

			arranger.fillFromNode(getDocument().getDocumentElement());
		}
		catch(InvalidValueFormatException e)
		{
			// A format error during filling is rethrown as an unchecked RuntimeException that
			// carries only the original message, so the constructor and setDocument declare no
			// checked exception.
			throw new RuntimeException(e.getMessage());
		}
	}
	public void validateMandatoryFields()
	throws MissingMandatoryFieldException, InvalidValueFormatException
	{
		StructureArrangerDOMImpl arranger = (StructureArrangerDOMImpl)mainObject.readArranger();
		arranger.validateTopMostStruct();

	}



	public long getProfileId()
	throws InvalidRequest
	{
		return mainObject.getProfileId();
	}

}
