/*
 * Executes a single report by id and wraps its records in an execution result, either directly or
 * as a separator-delimited text file when ReportHelper.checkFtpTransfer says so. Validation, one
 * transaction, rollback on failure and an unconditional free follow the same pattern as the other
 * report services. Besides the declared report, SQL and register failures, it also catches any
 * other Exception or Throwable, rolls back, prints the stack trace and rethrows it wrapped in a
 * RuntimeException.
 */
package isf.domain.gcdr;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcdr.IReportExecutionResult;
import isf.servlets.gcdr.IReportMasterRequest;

import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

public class ReportExecuteService implements Service {

	public Result execute( Request request ) throws BusinessRuleException, InvalidRequest,
																	InvalidResult, java.sql.SQLException, GcgcCorruptedRegisterException {

		// Declared outside the try blocks so it can be returned after the finally block has freed
		// the connections.
		IReportExecutionResult  reportExecutionResult  = null;

		try {
			IReportMasterRequest req = (IReportMasterRequest) request;
			req.validateMandatoryFields();
			ConnectionHeleper connectionHelper = null;

			try {
				connectionHelper = new ConnectionHeleper( this.getClass().getName() );
				// Both connections are handed over; the report's name and records are read from
				// the returned IReportResult.
				IReportResult report = ReportHelper.executeReport( connectionHelper.getDrConnection(),connectionHelper.getArqConnection(), req.getId() );
				List recordList = ReportHelper.getRecordList( report );
				// When the check holds, the records go into a text file named after the report,
				// and the result is built from that file rather than from the list.
				if( ReportHelper.checkFtpTransfer( recordList )){
					reportExecutionResult = ReportHelper.createResult( req, ReportHelper.createTextFileWithSeparator(report.getReportName(), recordList) );
				}else{
					reportExecutionResult = ReportHelper.createResult( req, recordList );
				}
				connectionHelper.commit();
			}
			catch( InvalidRequest ir ) {
				if( connectionHelper != null ) connectionHelper.rollback();
				throw ir;
			}
			catch( ReportException e ) {
				if( connectionHelper != null ) connectionHelper.rollback();
				// The bundle is picked by the request's locale; the subclass's bundle key selects
				// the text, and the exception message fills {0}.
				ResourceBundle bundle = ResourceBundle.getBundle( "isf.domain.gcdr.ReportBundle",
																							new Locale( req.getLanguage().getLanguageCode(), req.getCountry().getCountryCode() ) );
				String bundleMessage = bundle.getString( e.getBundleCode() );
				Object[] args = { e.getMessage() };
				String message = MessageFormat.format( bundleMessage, args );
				throw new BusinessRuleException( -20L, MessageFormat.format( bundleMessage, args ), e.toString() );
			}
			catch( java.sql.SQLException se ) {
				if( connectionHelper != null ) connectionHelper.rollback();
				throw se;
			}
			catch( GcgcCorruptedRegisterException gc ) {
				if( connectionHelper != null ) connectionHelper.rollback();
				throw gc;
			}
			catch( Exception ge ) {
				if( connectionHelper != null ) connectionHelper.rollback();
				ge.printStackTrace();
				throw new RuntimeException( ge );
			}
			catch( Throwable th ) {
				if( connectionHelper != null ) connectionHelper.rollback();
				th.printStackTrace();
				throw new RuntimeException( th );
			}
			finally {
				if( connectionHelper != null ) connectionHelper.free();
			}
			return reportExecutionResult;
		} catch( InvalidValueFormatException e ) {
			throw new InvalidRequest( e.toString() );
		}
		catch( MissingMandatoryFieldException e ) {
			throw new InvalidRequest( e.toString() );
		}
	}
}
