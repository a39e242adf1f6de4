package isf.domain.gcqs;

import isf.servlets.BusinessRuleException;
import isf.servlets.Country;
import isf.servlets.InvalidResult;
import isf.servlets.Language;
import isf.servlets.MIMEService;
import isf.servlets.Profile;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.SecurityAgentProxy;
import isf.servlets.Session;
import isf.servlets.User;
import isf.servlets.gcqs.IQSResult;
import isf.servlets.gcqs.RequestQuerySystem;
import isf.servlets.gcqs.ResultQuerySystemBuilder_Adaptative;
import isf.util.GcqsQuerySystemException;

import java.sql.ResultSet;
import java.util.Vector;

public class GcqsMIMEQuerySystemServletAdapter implements MIMEService 
{

    /**
     * execute the request and return the result
     *
     * @param request
     * @return Result
     */
    public Result execute(Request request) throws BusinessRuleException, Exception
    {
        Result result = new ResultQuerySystemBuilder_Adaptative(new Session(request), null);
		execute(request, result);	
        return result;
    }

    /**
     * execute the request
     *
     * @param request  the request to be executed
     * @param result  the result to be populated
     */
    public void execute(Request request, Result result) throws BusinessRuleException, Exception
    {
        RequestQuerySystem requestQS = (RequestQuerySystem)request;
        IQSResult iqsResult = (IQSResult)result;

        String strQueryMethod = requestQS.getQueryMethod();
		requestQS.getMethod();
        User user = requestQS.getUser();
        Profile profile = requestQS.getProfile();
        Language language = requestQS.getLanguage();
        Country country = requestQS.getCountry();
        Vector vQueryArguments = requestQS.getQuerysArguments();
		requestQS.getIPAddress();
		requestQS.getSessionId();
		requestQS.getSessionAuthorityId();
        
        // check if the method is not authorized
        Session session = new Session(request);
        SecurityAgentProxy.getInstance().isUserAuthorizedForQueryMethod(session, strQueryMethod);

        GcqsQuerySystem qSystem = null;
        
        try
        {
            qSystem = new GcqsQuerySystem(
							strQueryMethod,
							vQueryArguments,
							user.getId(),
							user.getName(),
							profile.getId(),
							language.getLanguageCode(),
							country.getCountryCode()
						);
            qSystem.execute(); 
            
            Vector vResults = qSystem.getResults();
            Vector vMaxNumberRecords = qSystem.getMaxNumberOfRecords();
            
            int numQueries = vResults.size();
			
			// for each query move the corresponding results to the adapter
            for (int indexQuery = 0; indexQuery < numQueries; indexQuery++)
            {
				// vQuery always has two components: the query name and the query result set
                Vector vQuery = (Vector) vResults.get(indexQuery);
				// get the query name
                String strQueryName = (String) vQuery.get(0);
				// get the query result
				ResultSet queryResultSet = (ResultSet)vQuery.get(1);
				// create query obj for the iqsResult
                IQSResult.Query queryResult = iqsResult.createQuery(strQueryName, queryResultSet.getMetaData());
                // Extract the maximum number of returned rows 
                int maxRecords = ((Number) vMaxNumberRecords.get(indexQuery)).intValue();
                queryResult.setMaxNumReturnedRows(maxRecords);

                // for each row within the current query result
                int rowCounter = 0;
                while (queryResultSet.next())
                {
                    queryResult.addRow(queryResultSet);
                    rowCounter++;
                }
                
                // Set available rows
                queryResult.setNumReturnedRows(rowCounter);
    
                // Add the query result to iqsResult.
				iqsResult.addQuery(queryResult);
            }
            
        }
        catch (GcqsQuerySystemException excep)
        {
            excep.printStackTrace();
            throw new BusinessRuleException(excep.getDescription(), excep.getErrorCode());
        }
        catch (InvalidResult excep)
        {
            excep.printStackTrace();
            throw new BusinessRuleException(excep.getMessage(), -1L);
        }
        catch (Exception excep)
        {
            excep.printStackTrace();
            throw new BusinessRuleException(excep.getMessage(), 0L);
        }
        finally
        {
            if (qSystem != null)
            {
                qSystem.closeStatements();
            }
        }
    }

}
