package isf.domain.gcqs;

import isf.domain.gcss.NotEnoughRightsException;
import isf.servlets.BusinessRuleException;
import isf.servlets.Country;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.Language;
import isf.servlets.Method;
import isf.servlets.Profile;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.SecurityAgentProxy;
import isf.servlets.Service;
import isf.servlets.Session;
import isf.servlets.User;
import isf.servlets.gcqs.ExecuteMultipleResultStringImpl;
import isf.servlets.gcqs.IExecuteMultipleRequest;
import isf.servlets.gcqs.IExecuteMultipleResult;
import isf.util.GcqsQuerySystemException;
import isf.util.log.Log;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

public class GcqsQuerySystemServletAdapterMultiple implements Service
{
    /**
     * Returns an IExecuteMultipleResult.
     */
    public Result execute(Request request) throws BusinessRuleException,
        InvalidRequest, InvalidResult, NotEnoughRightsException
    {
        User user = request.getUser();
        Language language = request.getLanguage();
        Method method = request.getMethod();
        Country country = request.getCountry();
        Profile profile = request.getProfile();
        Session sessionArgs = new Session(user, country, language, profile, method,
                                          request.getSessionId(),
                                          request.getSessionAuthorityId(),
                                          request.getIPAddress());

        IExecuteMultipleRequest req = (IExecuteMultipleRequest)request;
        ExecuteMultipleResultStringImpl result = new ExecuteMultipleResultStringImpl();
                
        // Execute all the queries that were requested
        GcqsQuerySystem gcqsQuerySystem = null;
        try
        {
            for (int nIt = 0 ; nIt < req.getQueryCount(); nIt++)
            {
                IExecuteMultipleRequest.Query q = req.getQuery(nIt);
                String strMethod = q.getMethod();
                SecurityAgentProxy SAP = SecurityAgentProxy.getInstance();
                SAP.isUserAuthorizedForQueryMethod(sessionArgs, strMethod);

                int nArgsCount = q.getArgumentListCount();
                Vector allArgs = new Vector(nArgsCount);
                for (int nC = 0 ; nC < nArgsCount; nC++)
                    allArgs.add(convertArguments(q.getArgumentList(nC)));
                
                // Use a new query system for each query
                gcqsQuerySystem = new GcqsQuerySystem(strMethod,
                    allArgs,
                    user.getId(),
                    user.getName(),
                    profile.getId(),
                    language.getLanguageCode(),
                    country.getCountryCode());

                gcqsQuerySystem.execute();
                addMethod(result,
                    strMethod,
                    gcqsQuerySystem.getResults(),
                    gcqsQuerySystem.getMaxNumberOfRecords());

                // The rows are copied: release the statements and connections of the query
                gcqsQuerySystem.closeStatements();
                gcqsQuerySystem = null;
            } // for
        }
        catch(GcqsQuerySystemException e)
        {
            throw new BusinessRuleException(e.getDescription(),e.getErrorCode());
        }
        catch(SQLException e)
        {
            throw new InvalidResult(e.toString());
        }
        finally
        {
            // Release all resources associated to the last query (if any)
            // Explicit statement closing is only needed when an exception has
            // ocurred.
            if (gcqsQuerySystem != null)
                try
                {
                    gcqsQuerySystem.closeStatements();
                }
                catch(SQLException e)
                {
                    Log.getInstance().error(e.toString());
                }
        }
        return result;
    } // execute

    // Copy the arguments of a single query from the request to an arguments vector
    private Vector convertArguments(IExecuteMultipleRequest.Query.ArgumentList al)
        throws InvalidRequest
    {
        int nArgCount = al.getArgumentCount();
        Vector allArgs = new Vector(nArgCount);
        IExecuteMultipleRequest.Query.ArgumentList.Argument arg;
        for (int nIt = 0 ; nIt < nArgCount; nIt++)
        {
            arg = al.getArgument(nIt);
            allArgs.add(arg.getIsArray() ?
                convertArrayArgument(arg)
                    : arg.getValue());
        }
        return allArgs;
    } // convertArguments

    // Copy the data of a single array argument into a string array
    private String[] convertArrayArgument(IExecuteMultipleRequest.Query.ArgumentList.Argument arg)
        throws InvalidRequest
    {
        int nElementCount = arg.getElementCount();
        String[] sA = new String[nElementCount];
        for (int nIt = 0 ; nIt < nElementCount; nIt++)
            // Keep the element order that's in the array
            sA[nIt] = arg.getElement(nIt).getValue();
        return sA;
    } // convertArrayArgument

    // Adds to the request result the results that were obtained in the query
    private void addMethod( IExecuteMultipleResult result
        , String strMethodName
        , Vector vectorVectordResults
        , Vector vectorMaxNumberOfRecords
        ) throws InvalidResult
    {
        try
        {
            // Create the query method
            IExecuteMultipleResult.Method method = result.createMethod();
            method.setName(strMethodName);

            // Add the queries to the query method
            int nCount = vectorVectordResults.size();
            // vector maxNumberOfRecords must hold an entry for every result.
            // If it is smaller, throw an exception
            if (vectorMaxNumberOfRecords.size() < nCount)
                throw new InvalidResult("Results vector size (" + nCount +
                    ") and max records vector size (" +
                    vectorMaxNumberOfRecords.size() + ") do not match!");
            Vector vectorAux;
            for (int nIt=0; nIt < nCount; nIt++)
            {
                vectorAux = (Vector)vectorVectordResults.get(nIt);
                addQuery((String)vectorAux.get(0),
                    (ResultSet)vectorAux.get(1),
                    ((Number)vectorMaxNumberOfRecords.get(nIt)).intValue(),
                    method);
            } // for

            // Add the query method to the result
            result.addMethod(method);
        } // try
        catch(SQLException e)
        {
            // This error occurs when SQL errors occur processing the
            // SQL statements (usually at the ResultSet level)
            throw new InvalidResult(e.toString());
        } // catch
    } // addMethod

    /** Adds a specific query to the result query method */
    protected void addQuery(String strName
        , ResultSet rs
        , int nMaxNumReturnedRows
        , IExecuteMultipleResult.Method method
        ) throws InvalidResult, SQLException
    {
        // Create a query node under the query method
        IExecuteMultipleResult.Method.Query query = method.createQuery();
        query.setName(strName);
        query.setMaxNumReturnedRows(nMaxNumReturnedRows);

        // Set the column names (as read in the ResultSet) as query attributes
        String[] columnNames = getColumnNames(rs);
        query.setColumnNames(columnNames);

        // Copy all the rows from the result set to the result method query
        // The count is written with the first row, so the rows are read first
        int nRowCount=0;
        Vector rows = new Vector();
        for (; rs.next(); nRowCount++)
            rows.add(getRowValues(rs, columnNames.length));
        query.setNumReturnedRows(nRowCount);
        for (int i = 0; i < nRowCount; i++)
            query.addRow((Object[]) rows.get(i));

        // Append the query to the query method
        method.addQuery(query);
    } // addQuery

    /* get the columnNames for a particular query*/
    private String[] getColumnNames(ResultSet rs) throws SQLException{
        ResultSetMetaData metaData = rs.getMetaData();
        int columnCount = metaData.getColumnCount();
        String[] columnNames = new String[columnCount];
        for(int i = 0; i < columnCount; i++)
            columnNames[i] = metaData.getColumnName(i+1);

        return columnNames;
    } // getColumnNames

   /* get the row values and return an array of objects that comprise each row */
    public Object[] getRowValues(ResultSet rs, int columnCount) throws SQLException{
        Object[] rowValues = new Object[columnCount];
        for(int i = 0; i < columnCount; i++){
            rowValues[i] = rs.getObject(i+1);
        }
        return rowValues;
    }
}
