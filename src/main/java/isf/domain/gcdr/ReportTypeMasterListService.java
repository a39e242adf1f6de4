/*
 * Lists every stored report type with its id, name and description by iterating GcdrReportType
 * rows on the getArqConnection connection. No filter is passed, and each row is copied into a
 * result entry in the iterator's order. On SQLException the connection is rolled back and the
 * error rethrown. The nested finally closes the iterator before freeing the connection, and still
 * frees it if closing fails.
 */
package isf.domain.gcdr;

import isf.persistence.ISQLIterator;
import isf.persistence.gcdr.GcdrReportType;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcdr.IReportTypeMasterListResult;
import isf.servlets.gcdr.ReportTypeMasterListResultDOMImpl;

import java.sql.SQLException;

public class ReportTypeMasterListService implements Service 
{
	public Result execute (Request aRequest)
	throws BusinessRuleException, InvalidRequest, InvalidResult, SQLException
	{
		IReportTypeMasterListResult rslt = new ReportTypeMasterListResultDOMImpl();
		// Find all the report types, ordered by name.
		ConnectionHeleper conn = null;
		ISQLIterator iter = null;
		try
		{
			conn = new ConnectionHeleper(this.getClass().getName());
			iter = GcdrReportType.searchIterator(conn.getArqConnection(), null, "name");
			while (iter.hasNext())
			{
				IReportTypeMasterListResult.ReportType reportType = new IReportTypeMasterListResult.ReportType();
				GcdrReportType var = ((GcdrReportType)iter.next());
				reportType.setId(var.getIdReportType());
				reportType.setName(var.getName());
				reportType.setDescription(var.getDescription());
				rslt.addReportType(reportType);
			}
			return rslt;
		}
		catch (SQLException err)
		{
			if (conn != null)
				conn.rollback();
			throw err;
		}
		finally
		{
			try
			{
				if (iter != null)
					iter.close();
			}
			finally
			{
				if (conn != null)
					conn.free();
			}
		}
    }

}
