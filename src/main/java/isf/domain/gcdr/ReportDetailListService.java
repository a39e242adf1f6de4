/*
 * Fills a detail record for each report named in a master-list request, reading only through the
 * Arq connection, and returns them in request order. Validation comes first. The reads share one
 * transaction that is committed after the loop or rolled back on failure, and the helper is always
 * freed. The result is returned only after the finally block completes without an exception.
 */
package isf.domain.gcdr;

import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcdr.IReportDetailListResult;
import isf.servlets.gcdr.IReportMasterListRequest;
import isf.servlets.gcdr.ReportDetailListResultDOMImpl;

public class ReportDetailListService implements Service {

	public Result execute( Request request ) throws BusinessRuleException, InvalidRequest,
																	 InvalidResult, java.sql.SQLException {

		try {
			IReportMasterListRequest req = (IReportMasterListRequest) request;
			req.validateMandatoryFields();
      IReportDetailListResult  res  = new ReportDetailListResultDOMImpl();

			ConnectionHeleper connectionHelper = null;

			try {
				connectionHelper = new ConnectionHeleper( this.getClass().getName() );

				for( int i = 0; i < req.getReportCount(); i++ ) {
					ReportMasterStructure master = req.getReport(i);
					// fill the report detail
					IReportDetailListResult.Report report =  new IReportDetailListResult.Report();
					// fillReportDetail populates the freshly created Report in place from the
					// master id; nothing else is copied from the request entry.
					ReportHelper.fillReportDetail( connectionHelper.getArqConnection(),master.getId(), report );
					res.addReport( report );
				}
				connectionHelper.commit();
			}
			catch( InvalidRequest ir ) {
				connectionHelper.rollback();
				throw ir;
			}
			catch( ReportException e ) {
				connectionHelper.rollback();
				// Unlike the delete and execute services, this service does no bundle lookup, and
				// the caller gets the exception text with code -20.
				throw new BusinessRuleException( e.toString(), -20L );
			}
			catch( java.sql.SQLException se ) {
				if( connectionHelper != null ) connectionHelper.rollback();
				throw se;
			}
			finally {
				if( connectionHelper != null ) connectionHelper.free();
			}
			// Reached only when no exception escaped the inner try, so a partly filled result is
			// never returned.
			return (ReportDetailListResultDOMImpl) res;
		}
		catch( InvalidValueFormatException e ) {
			throw new InvalidRequest( e.toString() );
		}
		catch( MissingMandatoryFieldException e ) {
			throw new InvalidRequest( e.toString() );
		}
	}
}
