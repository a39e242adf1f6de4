/*
 * Updates every report in a request inside one database transaction and answers with the name and
 * id of each updated report. The request is cast and its mandatory fields are checked before a
 * connection helper is opened. Each report is then written through ReportHelper under the
 * requesting user's name and echoed into the result list. The commit comes only after the loop, so
 * a failure on any report rolls back the earlier updates of the same call, and the finally block
 * frees the connection on every exit path.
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
import isf.servlets.gcdr.IReportDetailListRequest;
import isf.servlets.gcdr.IReportMasterListResult;
import isf.servlets.gcdr.ReportMasterListResultDOMImpl;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class ReportUpdateService implements Service {

    public Result execute(Request request) throws	BusinessRuleException,
                                                   InvalidRequest,
                                                   InvalidResult,
                                                   SQLException,
                                                   GcgcCorruptedRegisterException {
        // Declared outside the try so that the ReportException handler can still read the language
        // and country codes from it.
        IReportDetailListRequest reportDetailListRequest = null;
        ReportStructure reportStructure;

        // Stays null if validation fails before it is built, which is why each handler checks it
        // before rolling back.
        ConnectionHeleper           connectionHeleper = null;
        IReportMasterListResult     reportMasterListResult;

        try {
            reportDetailListRequest = (IReportDetailListRequest)request;
            reportDetailListRequest.validateMandatoryFields();
            reportMasterListResult = new ReportMasterListResultDOMImpl();
            connectionHeleper = new ConnectionHeleper(getClass().getName());

            // The count is read again on each pass. An empty list still commits and returns an
            // empty result.
            for (int reportIndex=0; reportIndex<reportDetailListRequest.getReportCount(); reportIndex++) {
                reportStructure = reportDetailListRequest.getReport(reportIndex);

                // Every update goes through the same connection, so all of them belong to one
                // transaction.
                ReportHelper.updateReport(connectionHeleper.getArqConnection(),
                        reportDetailListRequest.getUser().getName(),
                        reportStructure);

                IReportMasterListResult.Report reportInfo = new IReportMasterListResult.Report();
                reportInfo.setName(reportStructure.getName());
                reportInfo.setId(reportStructure.getId());
                reportMasterListResult.addReport(reportInfo);
            }

            // Reached only after every report has been updated, so the commit covers all of them
            // or none.
            connectionHeleper.commit ();
            return ((Result)reportMasterListResult);

        } catch (InvalidValueFormatException ivfe) {
            // Format and missing-field errors are wrapped as InvalidRequest. The sibling
            // InvalidRequest handler below does not catch this throw, because catch clauses of one
            // try never catch each other's exceptions.
            throw new InvalidRequest(ivfe.toString());
        } catch (MissingMandatoryFieldException mmfe) {
            throw new InvalidRequest(mmfe.toString());
        }
        catch (InvalidRequest invalidRequestException) {
            if (connectionHeleper != null) {
                connectionHeleper.rollback();
            }
            throw invalidRequestException;
        }
        catch (ReportException reportException) {
            if (connectionHeleper != null) {
                connectionHeleper.rollback();
            }
            // The business error is localized with a locale built from the request's language and
            // country codes. A TableColumnNotFoundException, for example, looks up key "09", and
            // the exception message fills the {0} placeholder of that text.
            ResourceBundle rb = ResourceBundle.getBundle ("isf.domain.gcdr.ReportBundle",
                                                          new Locale(reportDetailListRequest.getLanguage().getLanguageCode(),
                                                                     reportDetailListRequest.getCountry().getCountryCode()));
            String errorMsg = rb.getString(reportException.getBundleCode());
            Object[] args = {reportException.getMessage()};
            MessageFormat.format(errorMsg, args);
            throw new BusinessRuleException(-20L, MessageFormat.format(errorMsg, args), reportException.toString());
        }
        catch (SQLException sqlException) {
            if (connectionHeleper != null) {
                connectionHeleper.rollback();
            }
            throw sqlException;
        }
        catch (GcgcCorruptedRegisterException gcgcException) {
            if (connectionHeleper != null) {
                connectionHeleper.rollback();
            }
            throw gcgcException;
        }
        finally {
            // Runs after the commit as well as after any rollback, so the helper is released on
            // success too.
            if (connectionHeleper != null) {
                connectionHeleper.free();
            }
        }
    }	
}
