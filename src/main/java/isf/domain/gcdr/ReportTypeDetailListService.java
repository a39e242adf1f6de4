/*
 * Answers a report-type detail request: the mandatory fields are validated, then each requested
 * report type id is filled in through ReportTypeHelper.fillReportTypeDetail on one shared
 * connection and added to a DOM-backed result, in request order. The connection is committed once
 * at the end, rolled back on the listed failures, and freed on every path.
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
import isf.servlets.gcdr.IReportTypeDetailListResult;
import isf.servlets.gcdr.IReportTypeMasterListRequest;
import isf.servlets.gcdr.ReportTypeDetailListResultDOMImpl;

import java.sql.SQLException;

public class ReportTypeDetailListService implements Service {

	public Result execute(Request req) throws BusinessRuleException, InvalidRequest, InvalidResult, SQLException {

		IReportTypeMasterListRequest request;
		try {
			request = (IReportTypeMasterListRequest)req;
			request.validateMandatoryFields();

			IReportTypeDetailListResult res = new ReportTypeDetailListResultDOMImpl();
			ReportTypeMasterStructure rtStruc;
			IReportTypeDetailListResult.ReportType remoteRtStruc;
			ConnectionHeleper con = null;
			try {
				con = new ConnectionHeleper(this.getClass().getName());

				for (int i = 0; i < request.getReportTypeCount(); i++) {
					rtStruc = request.getReportType(i);
					remoteRtStruc = new IReportTypeDetailListResult.ReportType();

					// Copies the stored report type's name, description, tables and each table's
					// columns into the new entry.
					ReportTypeHelper.fillReportTypeDetail(con.getArqConnection(), rtStruc.getId(), remoteRtStruc);
					res.addReportType(remoteRtStruc);
				}

				// Committing only after the loop means one failing id leaves nothing committed.
				con.commit();
				return (ReportTypeDetailListResultDOMImpl)res;

			} catch (InvalidRequest err) {
				con.rollback();
				throw err;
			} catch (ReportException err) {
				con.rollback();
				throw new BusinessRuleException(err.toString(), -20L);
			} catch (SQLException err) {
				// Covers the case where con was never assigned.
				if (con != null) con.rollback();
				throw err;
			} finally {
				if (con != null) con.free();
			}

		} catch (InvalidValueFormatException err) {
			// Field format and missing-field errors both reach the caller as InvalidRequest.
			throw new InvalidRequest(err.toString());
		} catch (MissingMandatoryFieldException err) {
			throw new InvalidRequest(err.toString());
		}

	}

}
