/*
 * Builds a result document that lists Report entries. Both constructors and setDocument run
 * initialize. It creates an empty __ReportDetailList__, attaches a StructureArrangerDOMImpl3 and
 * gives it the document element through setSourceNode instead of filling from it. Entries then
 * come only from addReport and removeReport, which forward to that structure.
 */
package isf.servlets.gcdr;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;
import isf.servlets.StructureArrangerDOMImpl3;

import org.w3c.dom.Document;

public class ReportDetailListResultDOMImpl extends ResultDOMImpl implements IReportDetailListResult {

  private IReportDetailListResult.__ReportDetailList__ mainObject;

  public ReportDetailListResultDOMImpl() throws InvalidResult {
    super();
    initialize();
  }

  public ReportDetailListResultDOMImpl(Document theDocument) throws InvalidResult {
    super(theDocument);
    initialize();
  }

  /**
   * Each call replaces the structure, so reports added before it are no longer held by this
   * object.
   */
  public final void setDocument(Document theDocument) {
    super.setDocument(theDocument);
    initialize();
  }
  
  private void initialize() {
    mainObject = new IReportDetailListResult.__ReportDetailList__();
    StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl3(mainObject, false, true);
    mainObject.writeArranger(arranger);
    arranger.setSourceNode(getDocument().getDocumentElement());
  }

  /**
   * Validation is done by the arranger attached in initialize, which makes the cast to
   * StructureArrangerDOMImpl hold.
   */
  public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException {
    ((StructureArrangerDOMImpl)mainObject.readArranger()).validateTopMostStruct();
  }

  public void addReport(IReportDetailListResult.Report qsreport) throws InvalidResult {
    mainObject.addReport(qsreport);
  }

  /**
   * idx is a position in the current report list and is passed through unchanged.
   */
  public void removeReport(int idx) throws InvalidResult {
    mainObject.removeReport(idx);
  }

}
