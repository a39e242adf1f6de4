/*
 * Builds a report master list result over a DOM document through IReportMasterListResult.
 * initialize creates a new __ReportMasterList__ object and gives it a StructureArrangerDOMImpl3
 * bound by setSourceNode to the document's root element. addReport and removeReport pass straight
 * to that object.
 */
package isf.servlets.gcdr;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;
import isf.servlets.StructureArrangerDOMImpl3;

import org.w3c.dom.Document;

public class ReportMasterListResultDOMImpl extends ResultDOMImpl implements IReportMasterListResult {

	private IReportMasterListResult.__ReportMasterList__ mainObject;

	/**
	 * The implicit super() call must leave getDocument() non-null, since initialize reads its root
	 * element.
	 */
	public ReportMasterListResultDOMImpl() throws InvalidResult {
		initialize();
	}

	public ReportMasterListResultDOMImpl(Document oDocument) throws InvalidResult {
		super(oDocument);
		initialize();
	}

	/**
	 * Re-running initialize drops the reports added so far and binds a fresh object to the new
	 * document's root.
	 */
	public final void setDocument(Document newDocument) {
		super.setDocument(newDocument);
		initialize();
	}

	private void initialize() {
		mainObject = new IReportMasterListResult.__ReportMasterList__();
		StructureArrangerDOMImpl domArranger =
			new StructureArrangerDOMImpl3(mainObject,false,true);
		mainObject.writeArranger(domArranger);
		domArranger.setSourceNode(getDocument().getDocumentElement());
	}

	/**
	 * The cast holds as long as the arranger installed by initialize is still in place.
	 */
	public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException {
		((StructureArrangerDOMImpl)mainObject.readArranger()).validateTopMostStruct();
	}

	public void addReport(IReportMasterListResult.Report oObject) throws InvalidResult {
		mainObject.addReport(oObject);
	}

	public void removeReport(int nIndex) throws InvalidResult {
		mainObject.removeReport(nIndex);
	}

}
