/*
 * Defines the contract for running the queries of one query system method, plus the error codes
 * and exception types that report its failures. init supplies the method name, the argument values
 * and the caller's user, profile and locale, and setConnection supplies the JDBC connection. The
 * execute overloads that take a method and a Vector supply those two values directly, and the
 * other overloads take them from init. Results come back as ordered name and ResultSet pairs, or
 * by query name, and closeStatements releases the statements behind them. Each nested exception
 * passes one of the codes below and a readable message to GcqsQuerySystemException.
 */
package isf.domain.gcqs;

import isf.util.GcqsQuerySystemException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Runs the queries of one query system method. Implemented by the development executors and by
 * the classes that GeneratorExecutorMethod writes.
 */
public interface IExecutorMethod {

    /**
     * The negative codes mark failures that come from the database or from an arbitrary exception,
     * while the positive codes mark problems with the method or its arguments.
     */
    public static final long DB_ERR_CODE = -1;
    public static final long GENERIC_ERR_CODE = -2;
    public static final long ERR_CODE_INVALID_NUMBER_OF_ARGUMENTS = 1;
    public static final long ERR_CODE_ARGUMENTS_AND_QUERIES_DONT_MATCH = 6;
    public static final long ERR_CODE_ARRAY_EXPECTED = 11;
    public static final long ERR_CODE_PRIMITIVE_EXPECTED = 12;
    public static final long ERR_CODE_NAME_NOT_FOUND = 13;
    public static final long ERR_CODE_UNDERLYING_LAYER = 14;
    public static final long ERR_EMPTY_ARRAY_NOT_ALLOWED = 19;

    public void init(String strMethod, Vector vArgumentValues, long lUserId, String strUserName,
                     long lProfileId, String strLanguage, String strCountry);
    public void setConnection(Connection conn);
    public boolean execute() throws GcqsQuerySystemException;
    public boolean execute(int nBrowseMode) throws GcqsQuerySystemException;
    public boolean execute(String strMethod, Vector vArgumentValues) throws GcqsQuerySystemException;
    public boolean execute(String strMethod, Vector vArgumentValues, int nBrowseMode) throws GcqsQuerySystemException;
    /** @return Vector of Vector {query name, ResultSet} in execution order */
    public Vector getResults();
    public ResultSet getResultSet(String strQueryName) throws NameNotFoundException;
    /** @return Vector of Integer, the row limit of each query */
    public Vector getMaxNumberOfRecords();
    public void closeStatements() throws SQLException;

    public static class GenericException extends GcqsQuerySystemException {
        /**
         * The message is e.toString(), so it holds the exception's class name followed by its
         * message.
         */
        public GenericException(Exception e) { super(GENERIC_ERR_CODE, e.toString()); }
    }

    public static class DBException extends GcqsQuerySystemException {
        /**
         * The vendor error code goes in the text, so an SQLException with error code 942 and
         * message "table missing" gives "SQL error (942):table missing".
         */
        public DBException(SQLException e) { super(DB_ERR_CODE, "SQL error (" + e.getErrorCode() + "):" + e.getMessage()); }
    }

    public static class ArrayExpectedException extends GcqsQuerySystemException {
        public ArrayExpectedException(Object value) { super(ERR_CODE_ARRAY_EXPECTED, "An array value was expected (" + value + ")"); }
    }

    public static class PrimitiveExpectedException extends GcqsQuerySystemException {
        public PrimitiveExpectedException(Object value) { super(ERR_CODE_PRIMITIVE_EXPECTED, "A primitive value was expected (" + value + ")"); }
    }

    public static class ArgumentsAndQueriesDontMatchException extends GcqsQuerySystemException {
        public ArgumentsAndQueriesDontMatchException(int nQueries, int nArgumentBlocks) {
            // Both counts go in the message, so a method with 3 queries called with 2 argument
            // blocks reads "(queries: 3, blocks: 2)".
            super(ERR_CODE_ARGUMENTS_AND_QUERIES_DONT_MATCH, "Number of argument blocks and number of queries do not match (queries: "
                  + nQueries + ", blocks: " + nArgumentBlocks + ")");
        }
    }

    public static class UnderlyingLayerException extends GcqsQuerySystemException {
        /**
         * One code covers both an unknown method and a method that has no queries, so callers
         * cannot tell the two apart by code.
         */
        public UnderlyingLayerException(String strMethod) { super(ERR_CODE_UNDERLYING_LAYER, "Method not found or without queries (" + strMethod + ")"); }
    }
}
