/*
 * Deletes every table listed in a request, by id, inside one database transaction and returns the
 * ids of the removed tables. The request is cast and validated first, then one connection helper
 * serves every TableHelper.removeTable call. The commit runs only after the whole loop, so an
 * error on any table rolls back the earlier deletions. The finally block frees the connection
 * whether the call commits or fails.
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
import isf.servlets.gcdr.ITableDetailListRequest;
import isf.servlets.gcdr.ITableMasterListResult;
import isf.servlets.gcdr.TableMasterListResultDOMImpl;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class TableDeleteService implements Service {

    public Result execute(Request request) throws BusinessRuleException,
                                                  InvalidRequest,
                                                  InvalidResult,
                                                  SQLException,
                                                  GcgcCorruptedRegisterException {
        // Kept outside the try so the ReportException handler can build its locale from the
        // request.
        ITableDetailListRequest tableDetailListRequest = null;
        TableStructure tableStructure;
        // Null until validation has passed. The handlers test it before rolling back.
        ConnectionHeleper connectionHeleper = null;
        ITableMasterListResult tableMasterListResult;

        try {
            tableDetailListRequest = (ITableDetailListRequest)request;
            tableDetailListRequest.validateMandatoryFields();
            tableMasterListResult = new TableMasterListResultDOMImpl();
            connectionHeleper = new ConnectionHeleper(getClass().getName());


            // With no tables listed, nothing is deleted, but the commit still runs and an empty
            // list is returned.
            for (int tableIndex=0; tableIndex<tableDetailListRequest.getTableCount(); tableIndex++) {
                tableStructure = tableDetailListRequest.getTable(tableIndex);

                // Only the id is passed on, together with the requesting user's name. Any other
                // data in the structure is not used.
                TableHelper.removeTable(connectionHeleper.getArqConnection(),
                        tableDetailListRequest.getUser().getName(),
                        tableStructure.getId());

                ITableMasterListResult.Table tableInfo = new ITableMasterListResult.Table();
                // Only the id is echoed back, so the result entry carries no name.
                tableInfo.setId(tableStructure.getId());
                tableMasterListResult.addTable(tableInfo);
            }

            // A single commit covers every deletion in the request.
            connectionHeleper.commit();
            return ((Result)tableMasterListResult);

        }

        catch (InvalidValueFormatException ivfe) {
            // Validation problems become InvalidRequest without a rollback.
            throw new InvalidRequest(ivfe.toString());
        }
        catch (MissingMandatoryFieldException mmfe) {
            throw new InvalidRequest(mmfe.toString());
        }
        catch (ReportException reportException) {
            if (connectionHeleper != null) {
                connectionHeleper.rollback();
            }
            // The bundle key comes from the exception, and its message fills {0}, giving a
            // localized BusinessRuleException with code -20.
            ResourceBundle rb = ResourceBundle.getBundle("isf.domain.gcdr.ReportBundle", new Locale(tableDetailListRequest.getLanguage().getLanguageCode(), tableDetailListRequest.getCountry().getCountryCode()));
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
        } finally
        {
            // Always releases the connection, after either a commit or a rollback.
            if (connectionHeleper != null) {
                connectionHeleper.free();
            }
        }

    }

}
