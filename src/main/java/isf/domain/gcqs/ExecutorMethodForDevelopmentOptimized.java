package isf.domain.gcqs;

import isf.db.Pool;
import isf.persistence.gcqs.GcqsArgument;
import isf.util.GcqsQuerySystemException;
import isf.util.NotEnoughArgumentsException;
import isf.util.log.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * <code>ExecutorMethod</code> executes the queries of a GCQS method
 * using lazy result sets.
 */
class ExecutorMethodForDevelopmentOptimized extends AbstractExecutorMethod {

    private String strMethodName;
    private Vector vArgumentValues;

    /**
     * External database connection. When set, the queries run on it
     * instead of the shared pool connections.
     */
    private Connection externalConnection;

    /**
     * Vector of tuples (<query name>, <ResultSet>).
     */
    private Vector mvResults;

    /** Array of integers indicating the max number of records of each query. */
    private Vector mvMaxNumberOfRecords = null;

    /**
     * <p>Last signature of execute.</p>
     * <p>ResultSet.TYPE_SCROLL_INSENSITIVE = 1004</p>
     * <p>ResultSet.TYPE_SCROLL_SENSITIVE = 1005</p>
     * <p>ResultSet.TYPE_FORWARD_ONLY = 1003</p>
     */
    private int browseMode;

    /** Default JDBC pool profile set in init(). */
    private String strDefaultPoolProfile;

    // Short life map of JDBC pool Connections. Allows grouping calls to the same ConnectionName.
    private Map sharedConnections;

    // Message parameters; index 8 is passed to the cast exceptions.
    private final Object[] _objMessageParams = new Object[9];


    /**
     * Sets the external Connection to execute the method.
     *
     * @param i_externalConnection the external Connection to execute the method.
     */
    public void setConnection(final Connection i_externalConnection) {
        externalConnection = i_externalConnection;
    } // setConnection


    /**
     * Executes a sequence of queries.
     *
     * @param i_strMethodName   method name.
     * @param i_vArgumentValues Vector of Vectors of Strings (arguments of each of the query belonging to the method).
     * @return true if all the queries are executed with no exceptions.
     * @throws GcqsQuerySystemException if the queries can't be prepared.
     * @see IExecutorMethod
     */
    public boolean execute(final String i_strMethodName, final Vector i_vArgumentValues) throws GcqsQuerySystemException {
        // The browse mode defaults to forward-only.
        return execute(i_strMethodName, i_vArgumentValues, ResultSet.TYPE_FORWARD_ONLY);
    } // execute


    /**
     * Executes a sequence of queries.
     *
     * @param i_strMethodName   method name.
     * @param i_vArgumentValues Vector of Vectors of Strings (arguments of each of the query belonging to the method).
     * @param i_nBrowseMode     to facilitate browsing data.
     * @return true if all the queries are executed with no exceptions.
     * @throws GcqsQuerySystemException if the queries can't be prepared.
     * @see IExecutorMethod
     */
    public boolean execute(final String i_strMethodName, final Vector i_vArgumentValues, final int i_nBrowseMode)
        throws GcqsQuerySystemException {

        strMethodName = i_strMethodName;
        vArgumentValues = i_vArgumentValues;
        // Results from any previous run are dropped here. mvResults stays null if this run fails
        // before reaching the first query row.
        mvResults = null;

        return execute(i_nBrowseMode);
    } // execute


    /**
     * Gets the result value Vector.
     *
     * @return Vector reference to the Vector of query list name, containing the query ResultSets (framework 1).
     */
    public Vector getResults() {
        // Each element is a (query name, ResultSet) pair in execution order. It is null before a
        // run or when a run failed before its first query row.
        return mvResults;
    } // getResults


    /**
     * Gets the first <code>ResultSet</code> of the query name list (<code>SELECT_name</code> of the query).
     *
     * @param i_strQueryName name of the <b><i><u>simple query</u></i></b>!!! (this framework can't provide result sets for SETs).
     * @return <code>ResultSet</code> limited to MAX_NUM_RET_REG rows when that value is positive.
     * @throws NameNotFoundException if no query has that name.
     */
    public ResultSet getResultSet(final String i_strQueryName) throws NameNotFoundException {
        Vector vResultSet = null;

        // Look for the query name ...
        final int nBound = mvResults.size();
        boolean bFound = false;
        // This is a linear scan; when names are duplicated, the first query in execution order
        // wins.
        for (int loop = 0; !bFound && loop < nBound; ++loop) {
            vResultSet = (Vector) mvResults.get(loop);
            bFound = i_strQueryName.equals(vResultSet.get(0));
        } // for

        // This returns the lazy proxy, not an already executed result set.
        if (bFound) return (ResultSet) vResultSet.get(1);

        throw new NameNotFoundException("Query not found (" + i_strQueryName + ")");
    } // getResultSet


    /**
     * Gets the max number of records obtained in the query.
     *
     * @return a vector of integers indicating the max number of records of each query.
     */
    public Vector getMaxNumberOfRecords() {
        return mvMaxNumberOfRecords;
    } // getMaxNumberOfRecords


    /**
     * Closes every ResultSet of the results, logging and chaining any <code>SQLException</code>.
     *
     * @throws SQLException the first exception found, with the others chained.
     */
    public void closeStatements() throws SQLException {
        // There is nothing to close before a run.
        if (mvResults == null) return;

        SQLException firstException = null;

        // The loop keeps going after a failure, so every result set gets a close attempt.
        for (final Iterator itResults = mvResults.iterator(); itResults.hasNext();) try {
            ((LazyResultSetVector) itResults.next()).close();
        } catch (final SQLException sqle) {
            Log.getInstance().error(sqle.toString());

            // Keep the first exception and chain the others to it.
            if (firstException != null) firstException.setNextException(sqle);
            else firstException = sqle;
        } // catch

        // The whole chain is logged once more, with its stack trace, before being thrown.
        if (firstException != null) {
            final StringWriter strw = new StringWriter();
            firstException.printStackTrace(new PrintWriter(strw));
            Log.getInstance().error(strw.toString());

            throw firstException;
        } // if
    } // closeStatements


    /**
     * Executes a sequence of queries indicating a method name.
     *
     * @return true if all the queries are executed with no exceptions.
     * @throws GcqsQuerySystemException if the queries can't be prepared.
     * @see IExecutorMethod
     */
    public boolean execute() throws GcqsQuerySystemException {
        return execute(ResultSet.TYPE_FORWARD_ONLY);
    } // execute


    /**
     * Executes a sequence of queries.
     *
     * @param i_nBrowseMode to facilitate browsing data.
     * @return true if all the queries are executed with no exceptions.
     * @throws GcqsQuerySystemException if the queries can't be prepared.
     * @see ExecutorMethod#getResults()
     */
    public boolean execute(final int i_nBrowseMode) throws GcqsQuerySystemException {
        // The mode is stored before preparing because each lazy result set reads it when building
        // its statement.
        browseMode = i_nBrowseMode;

        prepareAndExecuteQuery();

        // Failures are reported only by exception, so a normal return is always true.
        return true;
    }


    /**
     * Prepares every query listed in the method described by {@link #strMethodName}.
     * Results are left in {@link #mvResults}. We throw different exceptions depending on the kind of problem
     * when running the query. Results are Vectors of results made up of a Vector with the queryName and its result ResultSet.
     *
     * @throws GcqsQuerySystemException             GCQS errors, rethrown as they are.
     * @throws IExecutorMethod.GenericException           unexpected foreseeable exception.
     * @throws IExecutorMethod.ArgumentsAndQueriesDontMatchException method arguments do not match queries argument number.
     * @throws IExecutorMethod.UnderlyingLayerException   the method has no queries.
     * @see IExecutorMethod#execute
     */
    protected void prepareAndExecuteQuery()
        throws GcqsQuerySystemException, IExecutorMethod.GenericException, IExecutorMethod.ArrayExpectedException,
        IExecutorMethod.PrimitiveExpectedException, IExecutorMethod.ArgumentsAndQueriesDontMatchException,
        IExecutorMethod.UnderlyingLayerException {

        // Connection to read the method definition.
        final Connection con = Pool.getInstance().getConnection(strDefaultPoolProfile, getClass().getName());

        int nCastExceptionType = 0;
        PreparedStatement ps = null;

        try {
            String strArgumentsMap;

            // Preparing the super query that extracts the list of ordered queries ...
            final String strSQL =
                "SELECT GCQS_CONNECTION.CONNECTION_NAME, GCQS_QUERY.QUERY_ID, GCQS_QUERY.MAX_NUM_RET_REG, GCQS_QUERY.ARGUMENTS_MAP, "
                + "GCQS_QUERY.QUERY_NAME, GCQS_QUERY.BIND_INDICATOR, GCQS_QUERY.PREPARED_QUERY_LONG "
                + "FROM GCQS_METHOD, GCQS_METHOD_QUERY, GCQS_QUERY, GCQS_CONNECTION, GCQS_MODULE "
                + "WHERE (GCQS_METHOD_QUERY.METHOD_ID=GCQS_METHOD.METHOD_ID) AND "
                + "(GCQS_METHOD_QUERY.QUERY_ID=GCQS_QUERY.QUERY_ID) AND "
                + "(GCQS_CONNECTION.CONNECTION_ID=GCQS_MODULE.CONNECTION_ID) AND "
                + "(GCQS_MODULE.MODULE_ID=GCQS_QUERY.MODULE_ID) AND "
                + "(GCQS_METHOD.METHOD_NAME=?) " + "ORDER BY GCQS_METHOD_QUERY.EXECUTION_ORDER ASC";

            // This pool connection only reads the method definition and argument declarations. The
            // queries themselves run later on shared or external connections.
            ps = con.prepareStatement(strSQL, ResultSet.TYPE_FORWARD_ONLY,
                                      ResultSet.CONCUR_READ_ONLY);

            ps.setString(1, strMethodName);
            // Rows come in EXECUTION_ORDER, and the i-th row is paired with the i-th argument
            // Vector.
            final ResultSet rsQueryIndexes = ps.executeQuery();

            // First extraction of values.
            if (!rsQueryIndexes.next()) throw new IExecutorMethod.UnderlyingLayerException(strMethodName);

            // Traversal of Queries: every row of the resultSet holds the name and value of one query.
            String strQueryName,
                strQueryValue;

            mvResults = new Vector(vArgumentValues.size());
            mvMaxNumberOfRecords = new Vector(vArgumentValues.size());

            // There is one entry per distinct CONNECTION_NAME. The key must equal the profile
            // given to each LazyResultSetVector, because getSharedConnection looks it up by that
            // profile.
            sharedConnections = new HashMap(vArgumentValues.size());
            final String strUserName = getClass().getName() + "(" + strMethodName + ")";

            final Iterator itArgumentValues = vArgumentValues.iterator();
            int nnumQueriesPerformed = 0;
            do {
                ++nnumQueriesPerformed;

                // Fewer argument Vectors than queries: count the remaining queries and fail.
                if (!itArgumentValues.hasNext()) {
                    // For example, with 3 query rows and 2 argument Vectors, the third pass finds
                    // no Vector, the count reaches 3, and the exception reports 3 against 2.
                    // Surplus argument Vectors are left unused once the rows run out.
                    while (rsQueryIndexes.next())
                        ++nnumQueriesPerformed;
                    throw new IExecutorMethod.ArgumentsAndQueriesDontMatchException(nnumQueriesPerformed,
                                                                                    vArgumentValues.size());
                } // if

                final String connectionNameLabel = rsQueryIndexes.getString("CONNECTION_NAME");

                // QUERY PARAMETERS
                final long nQueryId = rsQueryIndexes.getLong("QUERY_ID");
                final int nMaxRecords = rsQueryIndexes.getInt("MAX_NUM_RET_REG");
                // These are kept in the same order as mvResults, one entry per query.
                mvMaxNumberOfRecords.add(new Integer(nMaxRecords));
                strArgumentsMap = rsQueryIndexes.getString("ARGUMENTS_MAP");

                strQueryName = rsQueryIndexes.getString("QUERY_NAME");
                // A BIND_INDICATOR of 0 selects prepared mode; any other value does not.
                final boolean bPrepared = rsQueryIndexes.getByte("BIND_INDICATOR") == 0;
                strQueryValue = rsQueryIndexes.getString("PREPARED_QUERY_LONG");

                // No query runs here. Argument declarations are read now, on con, while it is
                // still open.
                mvResults.add(new LazyResultSetVector(this, strQueryName, strQueryValue, connectionNameLabel,
                                                      GcqsArgument.search(con, "QUERY_ID=" + nQueryId,
                                                                          "ARGUMENT_ORDER ASC"),
                                                      (Vector) itArgumentValues.next(), bPrepared,
                                                      nMaxRecords, strArgumentsMap));

                // One shared connection per connection name, counting its uses.
                LazySharedConnection sharedConnection = (LazySharedConnection) sharedConnections.get(connectionNameLabel);
                if (sharedConnection == null)
                    sharedConnections.put(connectionNameLabel, sharedConnection = new LazySharedConnection(connectionNameLabel,
                                                                                                           strUserName));

                // This counts how many result sets will use the connection; each one decrements
                // the count when it closes.
                sharedConnection.incUses();
            } while (rsQueryIndexes.next());

            //
            // Releasing resources ...
            //
            rsQueryIndexes.close();
            ps.close();
        } catch (final GcqsQuerySystemException sspe) {
            // The exception is rethrown unchanged. This clause must stay before catch (Exception),
            // which would otherwise wrap it.
            throw sspe;
        } catch (final ClassCastException cce) {
            Log.getInstance().error("method=" + strMethodName + " (" + cce.getMessage() + ")");

            if (nCastExceptionType != 0)
                throw new IExecutorMethod.ArrayExpectedException(_objMessageParams[8]);
            throw new IExecutorMethod.PrimitiveExpectedException(_objMessageParams[8]);
        } catch (final SQLException sqle) {
            sqle.printStackTrace(System.err);

            throw new IExecutorMethod.DBException(sqle);
        } catch (final Exception e) {
            Log.getInstance().error(getClass().getName() + "prepareAndExecuteQuery():" + e.toString());
            e.printStackTrace(System.err);

            throw new IExecutorMethod.GenericException(e);
        }
        // The pool connection is released whatever happens.
        finally {
            // This frees only the definition-reading connection; shared connections stay with the
            // lazy result sets.
            if (ps != null) try {
                ps.close();
            } catch (final SQLException sqle) {
                Log.getInstance().error(sqle.toString());
            }
            if (con != null) Pool.getInstance().freeConnection(strDefaultPoolProfile, getClass().getName(), con);
        } // finally
    } // prepareAndExecuteQuery


    /**
     * Initializes this instance.
     *
     * @param i_strMethodName     Method name.
     * @param i_vArgumentValues   Vector with arguments sent to this method.
     * @param i_lPrimaryKey       Primary key (not used here).
     * @param i_strArgSeparator   Argument separator (not used here).
     * @param i_lLanguage         Language identifier (not used here).
     * @param i_strLanguageISOSet Iso name.
     * @param i_strCountryISO     Country identifier.
     */
    public void init(final String i_strMethodName, final Vector i_vArgumentValues, final long i_lPrimaryKey, final String i_strArgSeparator,
                     final long i_lLanguage, final String i_strLanguageISOSet, final String i_strCountryISO) {

        setLanguage(i_strLanguageISOSet);
        setCountry(i_strCountryISO);

        strMethodName = i_strMethodName;
        vArgumentValues = i_vArgumentValues;
        mvResults = null;
        // Shared connections exist only after prepareAndExecuteQuery creates the map.
        sharedConnections = null;

        strDefaultPoolProfile = GcqsQuerySystemConstants.getDBProfile();
    } // init


    protected LazySharedConnection getSharedConnection(final String i_strProfileName, final String i_strUserName) {
        final LazySharedConnection con = (LazySharedConnection) sharedConnections.get(i_strProfileName);
        // The name must have been registered during prepareAndExecuteQuery; otherwise this
        // unchecked exception escapes.
        if (con == null) throw new RuntimeException("No connections found in profile '" + i_strProfileName + "', methodName=" + strMethodName);
        return con;
    } // getSharedConnection


    protected void releaseSharedConnection(final String i_strProfileName, final String i_strUserName,
                                           final LazySharedConnection i_sharedConnection) throws SQLException {
        // Only the use count changes here; the profile and user name are not consulted.
        i_sharedConnection.decUses();
    }


    /**
     * Tuple (query name, lazy ResultSet) whose query runs on first access to the ResultSet.
     */
    private static class LazyResultSetVector extends Vector {
        private final String queryName;
        private final String querySQL;
        private final String profile;
        private final Object[] argumentValues;
        private final Vector argumentDeclarations;
        private final boolean preparedMode;
        private final int maxRecords;

        private ResultSet resultSet;

        private Connection connection;
        private boolean connectionIsInternal;
        private String userName;
        private String strArgumentsMap;
        private final ExecutorMethodForDevelopmentOptimized executor;

        public LazyResultSetVector(final ExecutorMethodForDevelopmentOptimized i_cExecutor, final String i_strQueryName,
                                   final String i_strQuerySQL, final String i_strProfile, final Vector i_vArgumentDeclarations,
                                   final Vector i_vArgumentValues, final boolean i_bPrepared, final int i_nMaxNumberOfRecords,
                                   final String i_strArgumentsMap) {

            // This sets capacity only. The inherited storage stays empty, and the two elements are
            // served by the overridden accessors below.
            super(2);
            executor = i_cExecutor;
            queryName = i_strQueryName;
            querySQL = i_strQuerySQL;
            profile = i_strProfile;
            // The values are copied to an array, so later changes to the caller's Vector don't
            // reach this query.
            argumentValues = i_vArgumentValues.toArray();
            argumentDeclarations = i_vArgumentDeclarations;
            preparedMode = i_bPrepared;
            maxRecords = i_nMaxNumberOfRecords;
            strArgumentsMap = i_strArgumentsMap;
            // The proxy is created at once, so get(1) never returns null.
            resultSet = new AutoClosingResultSetProxy();
        } // LazyResultSetVector


        public Object elementAt(final int i_nIndex) {
            return get(i_nIndex);
        } // elementAt


        public Object lastElement() {
            return get(1);
        } // lastElement


        public Object firstElement() {
            return get(0);
        } // firstElement


        /**
         * Index 0 is the query name and 1 is the result set; any other index throws
         * NoSuchElementException.
         */
        public Object get(final int i_nIndex) {
            switch (i_nIndex) {
                case 0:
                    return queryName;
                case 1:
                    return resultSet;
                default:
                    throw new NoSuchElementException();
            } // switch
        } // get


        public void close() throws SQLException {
            resultSet.close();
        } // close

        /**
         * Lazy ResultSet that closes itself, and releases its shared connection, when the rows run out.
         */
        private class AutoClosingResultSetProxy extends LazyResultSet {

            private String userName;
            private LazySharedConnection sharedConnection;


            protected ResultSet createSourceResultSet() throws SQLException {
                userName = getClass().getName() + "(" + executor.strMethodName + "/" + queryName + ")";
                final Connection con;
                // An external connection takes precedence. sharedConnection then stays null, and
                // close() releases nothing.
                if (executor.externalConnection == null) {
                    con = sharedConnection = executor.getSharedConnection(profile, userName);
                } // if
                else con = executor.externalConnection;

                try {
                    final StatementExecuter se = new StatementExecuter(con, querySQL, preparedMode, executor.browseMode);
                    // A row cap is set only when MAX_NUM_RET_REG is positive; for 0 or less, no
                    // cap is set here.
                    if (maxRecords > 0) se.setMaxRows(maxRecords);

                    executor.fillAllArguments(se, argumentValues, argumentDeclarations, strArgumentsMap);
                    return se.executeQuery();
                } catch (final NotEnoughArgumentsException neae) {
                    // Checked exceptions become SQLException because that is the only one this
                    // method declares. Only the message text is kept, not the cause.
                    throw new SQLException(neae.toString());
                } catch (final GcqsQuerySystemException e) {
                    throw new SQLException(e.toString());
                }
            } // createSourceResultSet


            public boolean next() throws SQLException {
                final boolean result = super.next();
                // Reaching the end closes the statement and releases the shared connection use, so
                // a full forward read needs no explicit close.
                if (!result) close();
                return result;
            } // next


            public void close() throws SQLException {
                final Statement statement = getStatement();
                // When getStatement() returns null, nothing is closed or released.
                if (statement != null) {
                    // The connection is fetched before closing, because a closed JDBC statement
                    // rejects further calls.
                    final Connection con = statement.getConnection();
                    super.close();
                    statement.close();

                    // A use is released only when a shared connection was used.
                    if (con != null && sharedConnection != null) {
                        executor.releaseSharedConnection(profile, userName, sharedConnection);
                    } // if
                } // if
            } // close

        } // Class AutoClosingResultSetProxy

    } // Class LazyResultSetVector

} // Class ExecutorMethodForDevelopmentOptimized
