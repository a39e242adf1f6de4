package isf.servlets;

import java.sql.Connection;

/**
* <p>IServiceWithConnection is another interface for a Service class.
* This interface is intended for Services that makes offline / transactional processes with a data base,
* and requires the JDBC-Connection given by ServletContext.</p>
*
*/
public interface IServiceWithConnection {

    /**
     * Execute the set given by the given Request.
     * @param con Connection to the data base
     * @param request Request with the data. 
     * @return A instance of the class Result with the information of all executed method. 
     */
    public Result execute(Connection con, Request request)
            throws BusinessRuleException, Exception;
}
