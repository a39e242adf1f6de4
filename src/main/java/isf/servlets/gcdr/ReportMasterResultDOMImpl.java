/*
 * Builds a report master result holding one id over a DOM document, through IReportMasterResult.
 * initialize creates a __ReportMaster__ object with a StructureArrangerDOMImpl3 bound to the
 * document's root element, and setId writes to that object.
 */
package isf.servlets.gcdr;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;
import isf.servlets.StructureArrangerDOMImpl3;

import org.w3c.dom.Document;

public class ReportMasterResultDOMImpl extends ResultDOMImpl implements IReportMasterResult {

	private IReportMasterResult.__ReportMaster__ mainObject;

	/**
	 * initialize needs getDocument() to return a document after the implicit super() call, since
	 * it reads the root element.
	 */
	public ReportMasterResultDOMImpl() throws InvalidResult {
		initialize();
	}

	public ReportMasterResultDOMImpl(Document oDocument) throws InvalidResult {
		super(oDocument);
		initialize();
	}

	/**
	 * A new document replaces the object, so an id set earlier is lost and must be set again.
	 */
	public final void setDocument(Document newDocument) {
		super.setDocument(newDocument);
		initialize();
	}

	private void initialize() {
		mainObject = new IReportMasterResult.__ReportMaster__();
		StructureArrangerDOMImpl domArranger =
			new StructureArrangerDOMImpl3(mainObject,false,true);
		mainObject.writeArranger(domArranger);
		domArranger.setSourceNode(getDocument().getDocumentElement());
	}

	public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException {
		((StructureArrangerDOMImpl)mainObject.readArranger()).validateTopMostStruct();
	}

	public void setId(long lObject) throws InvalidResult {
		mainObject.setId(lObject);
	}

}
