/*
 * Inserts every report type carried by the request and returns the name and new id of each. The
 * request is validated first, then each entry goes to ReportTypeHelper.addReportType with both
 * connections of one ConnectionHeleper and the user's name. The commit comes only after the whole
 * loop, so a failure on any entry rolls back all earlier inserts. Report errors become a localized
 * BusinessRuleException, format and missing-field errors become InvalidRequest, and the finally
 * block frees the connection.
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
import isf.servlets.gcdr.IReportTypeDetailListExtendedRequest;
import isf.servlets.gcdr.IReportTypeMasterListResult;
import isf.servlets.gcdr.ReportTypeMasterListResultDOMImpl;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class ReportTypeInsertService implements Service 
{
	public Result execute (Request aRequest)
	throws BusinessRuleException, InvalidRequest, InvalidResult, SQLException
	{
		IReportTypeDetailListExtendedRequest request =  (IReportTypeDetailListExtendedRequest)aRequest;
				
		try
		{
			request.validateMandatoryFields();
			IReportTypeMasterListResult rslt = new ReportTypeMasterListResultDOMImpl();
			
			ConnectionHeleper conn = null;
			try
			{
				conn = new ConnectionHeleper(this.getClass().getName());
				ReportTypeStructure reportTypeVar = null;
				for (int i=0;i < request.getReportTypeCount();i++)
					{
					
					reportTypeVar = request.getReportType(i);
					long IdReportType =  ReportTypeHelper.addReportType(conn.getDrConnection(),conn.getArqConnection(), request.getUser().getName(), reportTypeVar);
					IReportTypeMasterListResult.ReportType reportType = new IReportTypeMasterListResult.ReportType();
					reportType.setName(reportTypeVar.getName());
					// Only the name and the returned id go into the result entry; the description
					// is not copied.
					reportType.setId(IdReportType);
					rslt.addReportType(reportType);
					}		
					// Commit
					conn.commit();
				return rslt;				
			}
			catch (InvalidRequest err)
			{
				conn.rollback();
				throw err;
			}
			catch (ReportException err)
			{
				conn.rollback();
				// The bundle key comes from the exception and the pattern's {0} is filled with its
				// message; for example, a ReportTypeNotFoundException built from id 42 looks up
				// key "06" and inserts "42".
				ResourceBundle bundlemsg = ResourceBundle.getBundle("isf.domain.gcdr.ReportBundle" , new Locale(request.getLanguage().getLanguageCode(),request.getCountry().getCountryCode()));
				MessageFormat formatter  = new MessageFormat(bundlemsg.getString(err.getBundleCode()));
				Object arreglo[] = {err.getMessage()};
				formatter.format(arreglo);
				throw new BusinessRuleException(-20,formatter.format(arreglo),err.toString());
			}
			catch (SQLException err)
			{
				if (conn != null)
					conn.rollback();
				throw err;
			}
			finally
			{
				if (conn != null)
					conn.free();
			}
		}		
		catch (InvalidValueFormatException err)
		{
			throw new InvalidRequest(err.toString());		
		}
		catch (MissingMandatoryFieldException err)
		{
			throw new InvalidRequest(err.toString());		
		}
		
    }

}
