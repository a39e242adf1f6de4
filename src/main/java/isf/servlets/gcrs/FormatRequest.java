/*
 * A request that provides a report template and the raw request document as text.
 */
package isf.servlets.gcrs;

import isf.domain.gcrs.ReportTemplate;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface FormatRequest
  extends Request
{
  public ReportTemplate getReportTemplate()
    throws InvalidRequest;
  
  public String getDocumentAsString();
}
