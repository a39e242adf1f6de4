/*
 * Lists the reports belonging to each requested report type. After the request's mandatory fields
 * are validated, one ConnectionHeleper is opened and each type id is read through
 * GcdrReportType.read. Every related GcdrReport is turned into a reference by
 * ReportHelper.fillReportRef and appended to a single result. The work is committed once at the
 * end, and the connection is freed in every outcome.
 */
package isf.domain.gcdr;

import isf.persistence.ISQLIterator;
import isf.persistence.gcdr.GcdrReport;
import isf.persistence.gcdr.GcdrReportType;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcdr.IReportMasterListResult;
import isf.servlets.gcdr.IReportTypeMasterListRequest;
import isf.servlets.gcdr.ReportMasterListResultDOMImpl;

import java.sql.SQLException;

public class ReportMasterListService implements Service {

	public Result execute (Request context) 
	throws BusinessRuleException, InvalidRequest, InvalidResult, SQLException {

		try{

			IReportTypeMasterListRequest request =
				(IReportTypeMasterListRequest) context;

			request.validateMandatoryFields();

			// Declared before the inner try so the catch and finally blocks can test for null if
			// the constructor itself fails.
			ConnectionHeleper conn = null;

			IReportMasterListResult result = new ReportMasterListResultDOMImpl();

			try{
				conn = new ConnectionHeleper( this.getClass().getName () );


				// Process each report type identifier


				for (int ix=0; ix < request.getReportTypeCount() ; ix ++){

					long idReportType = request.getReportType(ix).getId ();

					GcdrReportType reportTypeHandler = GcdrReportType.read(conn.getArqConnection(), idReportType);

					// An unknown id stops the whole listing; reports already gathered for earlier
					// ids are not returned.
					if (reportTypeHandler == null)
						throw new ReportTypeNotFoundException (idReportType);


					// Obtain the related reports

					ISQLIterator iterator = reportTypeHandler.
								relatedGcdrReportByIdReportType(conn.getArqConnection(), "name");

					try{


					// Process each report

					while ( iterator.hasNext() ){

						GcdrReport reportHandler = (GcdrReport)iterator.next();


						// Update the result structure


						IReportMasterListResult.Report reportRef = new IReportMasterListResult.Report();
						ReportHelper.fillReportRef (conn.getArqConnection(), reportHandler.getIdReport(), reportRef);

						result.addReport(reportRef);

					}

					} finally {
						// Closed in finally so a failure while filling a reference still releases
						// the iterator.
						iterator.close();
					}

				}

				conn.commit();

			}catch(InvalidRequest e){
				// Only these three catch clauses roll back; the finally block frees the connection
				// in every case.
				if (conn != null) conn.rollback();
				throw e;
			}catch (ReportException ree){
				if (conn != null) conn.rollback();
				// Report errors reach the caller as a business-rule failure with code -20.
				throw new BusinessRuleException (ree.toString(), -20L);
			}catch(SQLException e){
				if (conn != null) conn.rollback();
				throw e;
			}finally{
				if (conn != null) conn.free();
			}

			return result;

		}
		catch (InvalidValueFormatException e){
			throw new InvalidRequest(e.toString());
		}
		catch (MissingMandatoryFieldException e){
			throw new InvalidRequest(e.toString());
		}

	}

}
