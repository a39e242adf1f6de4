/*
 * Presents a request XML document as a list of Report entries to read. Both the constructor and
 * setDocument run initialize. It builds a new __ReportDetailList__, attaches a
 * StructureArrangerDOMImpl3 and fills the structure from the document element. The count, get and
 * exists accessors then read that filled structure, and validation uses the same arranger.
 */
package isf.servlets.gcdr;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;
import isf.servlets.StructureArrangerDOMImpl3;

import org.w3c.dom.Document;

public class ReportDetailListRequestDOMImpl extends RequestDOMImp implements IReportDetailListRequest {

  private IReportDetailListRequest.__ReportDetailList__ mainObject;

  public ReportDetailListRequestDOMImpl(Document theDocument) {
    super(theDocument);
    initialize();
  }

  /**
   * Setting a new document discards the previously filled structure and parses the new document in
   * full.
   */
  public final void setDocument(Document theDocument) {
    super.setDocument(theDocument);
    initialize();
  }

  private void initialize() {
    try {
      mainObject = new IReportDetailListRequest.__ReportDetailList__();
      StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl3(mainObject, true, false);
      mainObject.writeArranger(arranger);
      arranger.fillFromNode(getDocument().getDocumentElement());
    } catch (InvalidValueFormatException e) {
      // A value-format error while filling becomes an unchecked RuntimeException with only its
      // message, so a bad document makes the constructor throw.
      throw new RuntimeException(e.getMessage());
    }
  }

  /**
   * The cast holds because readArranger returns the StructureArrangerDOMImpl3 written in
   * initialize.
   */
  public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException {
    ((StructureArrangerDOMImpl)mainObject.readArranger()).validateTopMostStruct();
  }

  public int getReportCount() throws InvalidRequest {
    return mainObject.getReportCount();
  }

  public IReportDetailListRequest.Report getReport(int idx) throws InvalidRequest {
    return mainObject.getReport(idx);
  }

  public boolean existsReport() {
    return mainObject.existsReport();
  }

}
