/*
 * Exposes a request XML document as a report master with a single id, through
 * IReportMasterRequest. initialize creates a __ReportMaster__ object, attaches a
 * StructureArrangerDOMImpl3 and fills it from the document root straight away; getId and existsId
 * then read that object.
 */
package isf.servlets.gcdr;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;
import isf.servlets.StructureArrangerDOMImpl3;

import org.w3c.dom.Document;

public class ReportMasterRequestDOMImpl extends RequestDOMImp implements IReportMasterRequest {

	private IReportMasterRequest.__ReportMaster__ mainObject;

	public ReportMasterRequestDOMImpl(Document oDocument) {
		super(oDocument);
		initialize();
	}

	/**
	 * setDocument rebuilds the object from the new root, dropping any value read before.
	 */
	public final void setDocument(Document newDocument) {
		super.setDocument(newDocument);
		initialize();
	}

	private void initialize() {
		mainObject = new IReportMasterRequest.__ReportMaster__();
		try {
			StructureArrangerDOMImpl domArranger =
				new StructureArrangerDOMImpl3(mainObject,true,false);
			mainObject.writeArranger(domArranger);
			domArranger.fillFromNode(getDocument().getDocumentElement());
		} catch (InvalidValueFormatException e) {
			// Fill errors surface as an unchecked RuntimeException carrying only the original
			// message.
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * The cast holds because initialize installs a StructureArrangerDOMImpl3 on mainObject.
	 */
	public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException {
		((StructureArrangerDOMImpl)mainObject.readArranger()).validateTopMostStruct();
	}

	public long getId() throws InvalidRequest {
		return mainObject.getId();
	}

	public boolean existsId() {
		return mainObject.existsId();
	}

}
