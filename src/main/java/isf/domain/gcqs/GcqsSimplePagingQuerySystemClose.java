/*
 * Ends paging executions named in the request. Each execution id is removed from the
 * GcqsPagingQuerySystem singleton, and the execution returned is closed. The reply carries only
 * the session identity fields copied from the request.
 */
package isf.domain.gcqs;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.ResultDOMImpl;
import isf.servlets.Service;
import isf.servlets.gcqs.IPagingExecutionCloseRequest;
import isf.util.log.Log;

import java.sql.SQLException;

public class GcqsSimplePagingQuerySystemClose implements Service
{

    /* Closes the paging executions given by their execution ids */
    public Result execute(Request request)
        throws InvalidRequest, InvalidResult
    {
        try
        {
            IPagingExecutionCloseRequest pageRequest = (IPagingExecutionCloseRequest)request;
            
            // Close all the specified executions
            for (int i = 0 ; i < pageRequest.getExecutionIdCount(); i++)
            {
                // Close the paging execution
                String strExecutionId = pageRequest.getExecutionId(i);
                // Removal happens before close, so the id leaves the registry even if close
                // throws. A null return is skipped, so an id with no execution does not fail the
                // request.
                PagingExecution execution = GcqsPagingQuerySystem.getInstance().remove(strExecutionId);
                if (execution != null)
                    execution.close();
            }
            // Return just the basic information
            Result result = new ResultDOMImpl();
            // The result echoes the request's user, locale, session and profile, and it holds no
            // execution data.
            result.setUser(pageRequest.getUser());
            result.setLanguage(pageRequest.getLanguage());
            result.setCountry(pageRequest.getCountry());
            result.setSessionId(pageRequest.getSessionId());
            result.setSessionAuthorityId(pageRequest.getSessionAuthorityId());
            result.setProfile(pageRequest.getProfile());
            return result;
        }
        catch (SQLException e)
        {
            Log.getInstance().error(e.toString());
            // The error is logged, then rethrown. Ids handled before the failure stay removed and
            // closed, and later ids are not processed.
            throw new InvalidResult(e.toString());
        }
    }
}
