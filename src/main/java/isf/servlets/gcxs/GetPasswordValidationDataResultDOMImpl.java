/*
 * Builds a password-validation-data result over a DOM document. Each constructor and each
 * setDocument call runs initialize, which creates a new top-level structure, registers a
 * StructureArrangerDOMImpl on it through writeArranger and points that arranger at the document's
 * root element. setPassword passes its value to that structure. validateMandatoryFields fetches
 * the arranger again through readArranger to check the top-level structure.
 */
package isf.servlets.gcxs;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

/**
 * Title:		GetPasswordValidationDataResultDOMImpl
 */
public class GetPasswordValidationDataResultDOMImpl
extends		ResultDOMImpl
implements	IGetPasswordValidationDataResult
{

	/**
	 * Replaced on every initialize call, so switching documents discards any password set before
	 * the switch.
	 */
	private IGetPasswordValidationDataResult.__GetPasswordValidationData__ mainObject;

	public GetPasswordValidationDataResultDOMImpl()
	throws InvalidResult
	{
		super();

		initialize();
	}
	/**
	 * @param document org.w3c.dom.Document
	 */
	public GetPasswordValidationDataResultDOMImpl(final org.w3c.dom.Document document)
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
	/**
	 * Must run after the superclass has stored the document, because it reads the root element
	 * through getDocument().
	 */
	private void initialize()
	{
		mainObject = new IGetPasswordValidationDataResult.__GetPasswordValidationData__();

		StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject, false, true);
		mainObject.writeArranger(arranger);

		arranger.setSourceNode(getDocument().getDocumentElement());
	}
	public void validateMandatoryFields()
	throws MissingMandatoryFieldException, InvalidValueFormatException
	{
		// The cast relies on initialize having registered a StructureArrangerDOMImpl with this
		// structure.
		StructureArrangerDOMImpl arranger = (StructureArrangerDOMImpl)mainObject.readArranger();
		arranger.validateTopMostStruct();

	}



	public void setPassword(final IGetPasswordValidationDataResult.Password value)
	throws InvalidResult
	{
		mainObject.setPassword(value);
	}

}
