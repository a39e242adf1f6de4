package isf.servlets.gcdr;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;
import isf.servlets.StructureArrangerDOMImpl3;

import org.w3c.dom.Document;

/**
 * FilterTypeListRequest
 */
public class FilterTypeListRequestDOMImpl extends RequestDOMImp implements IFilterTypeListRequest {

	/// The Level-0 DOM main Object
	private __FilterTypeList__ mainObject = null;

	/**
	 * Constructor
	 * @param   doc     The DOM document to wrap.
	 */
	public FilterTypeListRequestDOMImpl(Document doc) {
		// Must follow super(doc): initialize reads getDocument() to build mainObject.
		super(doc);
		initialize();
	}

	/**
	 * Sets a Platform-Specific DOM into this request
	 * @param   doc     The DOM document
	 */
	public final void setDocument(Document doc) {
		super.setDocument(doc);
		// Rebuilds mainObject from the new document, so nothing read from the previous document
		// survives this call.
		initialize();
	}

	/**
	 * Initializes this Proxy
	 */
	private void initialize() {
		mainObject = new __FilterTypeList__();
		try {
			StructureArrangerDOMImpl arranger
				= new StructureArrangerDOMImpl3(mainObject, true, false);
			mainObject.writeArranger(arranger);
			// The request is parsed once, here; the getters below read mainObject, not the DOM.
			arranger.fillFromNode(getDocument().getDocumentElement());
		} catch (isf.servlets.InvalidValueFormatException ivfe) {
			// A format error while parsing surfaces as an unchecked RuntimeException that keeps
			// only the message.
			throw new RuntimeException(ivfe.getMessage());
		}
	}

	/**
	 * Validates Mandatory Fields
	 * @throw   MissingMandatoryFieldException
	 * @throw   InvalidValueFormatException
	 */
	public void validateMandatoryFields()
		throws MissingMandatoryFieldException, InvalidValueFormatException {
		// Relies on the arranger written in initialize still being attached to mainObject.
		StructureArrangerDOMImpl arranger = (StructureArrangerDOMImpl)
			mainObject.readArranger();
		arranger.validateTopMostStruct();
	}

	public int getFilterTypeCount() throws InvalidRequest {
		return mainObject.getFilterTypeCount();
	}

	public FilterType getFilterType(int i) throws InvalidRequest {
		return mainObject.getFilterType(i);
	}

	public boolean existsFilterType() {
		return mainObject.existsFilterType();
	}

}
