package isf.servlets.gcdr;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;
import isf.servlets.StructureArrangerDOMImpl3;

import org.w3c.dom.Document;

/**
 * FilterTypeListResult
 */
public class FilterTypeListResultDOMImpl extends ResultDOMImpl
implements IFilterTypeListResult {

	/// The Level-0 DOM main Object
	private __FilterTypeList__ mainObject = null;

	/**
	 * Constructor
	 * @exception   InvalidResult   if the result could not be instantiated
	 */
	public FilterTypeListResultDOMImpl() throws InvalidResult {
		// initialize calls getDocument(), so the superclass must already hold a document when this
		// runs.
		initialize();
	}

	/**
	 * Constructor
	 * @param   doc     The DOM document to wrap.
	 * @exception   InvalidResult   if the result could not be instantiated
	 */
	public FilterTypeListResultDOMImpl(Document doc) throws InvalidResult {
		super(doc);
		initialize();
	}

	/**
	 * Sets a Platform-Specific DOM into this result
	 * @param   doc     The DOM document
	 */
	public final void setDocument(Document doc) {
		super.setDocument(doc);
		// A fresh mainObject replaces the old one, so FilterType elements added before this call
		// are dropped.
		initialize();
	}

	/**
	 * Initializes this Proxy
	 */
	private void initialize() {
		mainObject = new __FilterTypeList__();
		StructureArrangerDOMImpl arranger
			= new StructureArrangerDOMImpl3(mainObject, false, true);
		mainObject.writeArranger(arranger);
		// Only binds the node as source; unlike the request, nothing is read from it here, so no
		// format exception has to be caught.
		arranger.setSourceNode(getDocument().getDocumentElement());
	}

	/**
	 * Validates Mandatory Fields
	 * @throw   MissingMandatoryFieldException
	 * @throw   InvalidValueFormatException
	 */
	public void validateMandatoryFields()
		throws MissingMandatoryFieldException, InvalidValueFormatException {
		StructureArrangerDOMImpl arranger = (StructureArrangerDOMImpl)
			mainObject.readArranger();
		arranger.validateTopMostStruct();
	}

	public void addFilterType(FilterType o) throws InvalidResult {
		mainObject.addFilterType(o);
	}

	public void removeFilterType(int i) throws InvalidResult {
		mainObject.removeFilterType(i);
	}

}
