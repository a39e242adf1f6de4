/*
 * A request that supplies both the query to run and the report template to apply.
 */
package isf.servlets.gcrs;

import isf.domain.gcrs.Query;
import isf.domain.gcrs.ReportTemplate;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface ReportRequest
  extends Request
{
  public Query getQuery()
    throws InvalidRequest;
  
  public ReportTemplate getReportTemplate()
    throws InvalidRequest;
}
