/*
 * Deletes every report listed in a master-list request within one database transaction and returns
 * each deleted report's id and type. The request is validated first, then a ConnectionHeleper
 * supplies the two connections that ReportHelper.removeReport needs for each report. Commit
 * happens once, after the loop, and any report, SQL or register failure rolls the whole batch
 * back. The helper is freed in every case, and request-format errors are rethrown as
 * InvalidRequest.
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
import isf.servlets.gcdr.IReportMasterListResult;
import isf.servlets.gcdr.ReportMasterListResultDOMImpl;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class ReportDeleteService implements Service {

	public Result execute( Request request ) throws BusinessRuleException, InvalidRequest,
																	InvalidResult, java.sql.SQLException, GcgcCorruptedRegisterException {

		try {
			isf.servlets.gcdr.IReportMasterListRequest req = (isf.servlets.gcdr.IReportMasterListRequest) request;
			// Validation runs before any connection is opened, so a malformed or incomplete
			// request fails as InvalidRequest without touching the database.
			req.validateMandatoryFields();
			IReportMasterListResult  res  = new ReportMasterListResultDOMImpl();
			ConnectionHeleper connectionHelper = null;

			try {
				connectionHelper = new ConnectionHeleper( this.getClass().getName() );
				for( int i = 0; i < req.getReportCount(); i++ ) {
					ReportMasterStructure master = req.getReport(i);
					// The request user's name is passed with each removal; both connections take
					// part in the same unit of work.
					ReportHelper.removeReport( connectionHelper.getDrConnection(), connectionHelper.getArqConnection(), req.getUser().getName(), master.getId() );
					IReportMasterListResult.Report report = new IReportMasterListResult.Report();
					report.setId( master.getId() );
					report.setIdReportType( master.getIdReportType() );
					res.addReport( report );
				}
				// Commit only after the whole loop, so a failure on the third report also undoes
				// the first two.
				connectionHelper.commit();
				return (ReportMasterListResultDOMImpl) res;
			}
			catch( InvalidRequest ir ) {
				connectionHelper.rollback();
				throw ir;
			}
			catch( ReportException e ) {
				connectionHelper.rollback();
				// The bundle is chosen by the request's language and country, and the key comes
				// from the exception subclass through getBundleCode.
				ResourceBundle bundle = ResourceBundle.getBundle( "isf.domain.gcdr.ReportBundle",
																							new Locale( req.getLanguage().getLanguageCode(), req.getCountry().getCountryCode() ) );
				String bundleMessage = bundle.getString( e.getBundleCode() );
				Object[] args = { e.getMessage() };
				// The exception message fills placeholder {0} of the bundle text.
				String message = MessageFormat.format( bundleMessage, args );
				// The caller gets code -20, the localized text, and the raw exception text as
				// detail.
				throw new BusinessRuleException( -20L, MessageFormat.format( bundleMessage, args ), e.toString() );
			}
			catch( java.sql.SQLException se ) {
				if( connectionHelper != null ) connectionHelper.rollback();
				throw se;
			}
			catch( GcgcCorruptedRegisterException e ) {
				connectionHelper.rollback();
				throw e;
			}
			finally {
				// Runs after commit or rollback, whether the method returns or throws.
				if( connectionHelper != null ) connectionHelper.free();
			}
		} catch( InvalidValueFormatException e ) {
			throw new InvalidRequest( e.toString() );
		}
		catch( MissingMandatoryFieldException e ) {
			throw new InvalidRequest( e.toString() );
		}
	}
}
