/*
 * Runs a named method whose queries are stored in the GCQS catalog tables. init must be called
 * first: it loads the error bundle, the pool, the connection map and the default profile. execute
 * then looks the method up, lists its queries by EXECUTION_ORDER and handles each one: it finds
 * the query's connection, picks the SQL text for the current language, binds one argument set and
 * keeps the open ResultSet under the query name. Connections and statements stay open after a
 * successful execute so the results can be read, and closeStatements releases them. The shared
 * _objMessageParams array collects context as processing goes and fills in the localized error
 * messages.
 */
package isf.domain.gcqs;

import isf.db.Pool;
import isf.persistence.gcqs.GcqsArgument;
import isf.persistence.gcqs.GcqsMethod;
import isf.persistence.gcqs.GcqsQuery;
import isf.util.DateConverse;
import isf.util.GcqsQuerySystemException;
import isf.util.NotEnoughArgumentsException;
import isf.util.log.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Holds per-call state in instance fields, so one instance serves one init/execute/closeStatements
 * sequence at a time.
 */
class ExecutorMethodForDevelopment implements IExecutorMethod {

    /**
     * Yields the CONNECTION_NAME of the module that owns the given query id;
     * prepareAndExecuteQuery reads only the first row and reports code 14 when there is none.
     */
    private static final String SQL_CONNECTION =
            "SELECT GCQS_CONNECTION.CONNECTION_NAME FROM " +
            "GCQS_CONNECTION, GCQS_MODULE, GCQS_QUERY WHERE " +
            "(GCQS_MODULE.CONNECTION_ID=GCQS_CONNECTION.CONNECTION_ID) AND " +
            "(GCQS_QUERY.MODULE_ID=GCQS_MODULE.MODULE_ID) AND " +
            "((GCQS_QUERY.MODULE_ID=GCQS_MODULE.MODULE_ID) AND " +
            "(GCQS_MODULE.CONNECTION_ID=GCQS_CONNECTION.CONNECTION_ID) AND " +
            "(GCQS_QUERY.QUERY_ID=?))";
    /**
     * Lists the method's query ids with their bind indicator, sorted by EXECUTION_ORDER, so the
     * i-th row pairs with the i-th argument set in _mvArgumentValues.
     */
    private static final String SQL_QUERY_STRUCTURE =
            "SELECT GCQS_QUERY.QUERY_ID, GCQS_METHOD_QUERY.EXECUTION_ORDER, GCQS_QUERY.BIND_INDICATOR " +
            "FROM GCQS_METHOD, GCQS_METHOD_QUERY, GCQS_QUERY " +
            "WHERE (GCQS_METHOD_QUERY.METHOD_ID=GCQS_METHOD.METHOD_ID) AND " +
            "(GCQS_QUERY.QUERY_ID=GCQS_METHOD_QUERY.QUERY_ID) AND " +
            "((GCQS_METHOD_QUERY.QUERY_ID=GCQS_QUERY.QUERY_ID) AND " +
            "(GCQS_METHOD_QUERY.METHOD_ID=?)) " +
            "ORDER BY GCQS_METHOD_QUERY.EXECUTION_ORDER ASC";

    // execute mode constants
    public static final int MODE_PREPARED = 0;
    public static final int MODE_INMEDIATE = 1;


    /**
     * Argument type names are matched with case-sensitive equals against
     * GcqsArgument.getArgumentType(); a scalar type expects a String value in the argument set.
     */
    public static final String TYPE_NUMBER = "NUMBER";
    public static final String TYPE_BOOLEAN = "BOOLEAN";
    public static final String TYPE_TIMESTAMP = "TIMESTAMP";
    public static final String TYPE_DATE = "DATE";
    public static final String TYPE_STRING = "STRING";
    public static final String TYPE_DECIMAL = "DECIMAL";

    /**
     * Array variants are the scalar names prefixed with "ARRAY_", e.g. "ARRAY_NUMBER"; their
     * values in the argument set must be String[], or a ClassCastException results.
     */
    public static final String TYPE_ARRAY_NUMBER = "ARRAY_" + TYPE_NUMBER;
    public static final String TYPE_ARRAY_BOOLEAN = "ARRAY_" + TYPE_BOOLEAN;
    public static final String TYPE_ARRAY_TIMESTAMP = "ARRAY_" + TYPE_TIMESTAMP;
    public static final String TYPE_ARRAY_DATE = "ARRAY_" + TYPE_DATE;
    public static final String TYPE_ARRAY_STRING = "ARRAY_" + TYPE_STRING;
    public static final String TYPE_ARRAY_DECIMAL = "ARRAY_" + TYPE_DECIMAL;

    /**
     * Splits the query's argument map ("0,2,0") and joins array values when they are put into
     * error messages.
     */
    public final static char ARGUMENT_MAP_SEPARATOR = ',';

    // ========================================================================
    private ResourceBundle _mrbErrorBundle = null;

    // input arguments
    private String _mstrMethodName = null;
    /**
     * One element per query, in execution order; each element is a Vector holding one String or
     * String[] per argument definition.
     */
    private Vector _mvArgumentValues = null;
    private long _mlUserId;
    private String _mstrUserName = null;
    private long _mlProfileId;

    // output objects
    private Vector _mvResults = null;

    /**
     * Receives each query's max-rows limit as an Integer, added before its arguments are bound, so
     * its indexes line up with _mvResults only while every query succeeds.
     */
    private Vector _mvMaxNumberOfRecords = null;

    // work objects
    private String _mstrLanguage = null;
    private String _mstrCountry = null;
    private Pool _mPool = null;
    /**
     * Pool profile used for the catalog lookups, set by init from GcqsQuerySystemConstants.
     */
    private String _strDefaultPoolProfile;
    private String _strPoolIdName = null;
    /**
     * Maps a trimmed connection profile name to the connection borrowed under it; entries outlive
     * execute because the stored ResultSets depend on them, and freeUsedConnections returns them
     * to the pool.
     */
    private HashMap _mhtConns = null;
    private Vector _mvStatements = null;

    /**
     * When set, every query runs on this connection, and it is never stored in _mhtConns, so
     * freeUsedConnections never hands it to the pool.
     */
    private Connection _mConnExternal;

    /**
     * Positional arguments {0}..{8} for MessageFormat; entries are overwritten as processing
     * advances and are not reset between calls, so a message may show values from an earlier
     * query.
     */
    private final Object[] _objMessageParams = {
            null /* method name */, //0
            null /* total number of queries */, //1
            null /* current query */, //2
            null /* total number of arguments */, //3
            null /* full argument map */, //4
            null /* current map token */, //5
            null /* current map index */, //6
            null /* current argument type */, //7
            null /* current argument value */ //8
    };

    /**
     * Uses the numeric error code as the bundle key and fills its placeholders from
     * _objMessageParams; e.g. code 6 reads key "6", where {0} is the method name and {1} the query
     * count.
     */
    private String getFullMessage(long lErrCode) {
      String strMessage = _mrbErrorBundle.getString(Long.toString(lErrCode));
      if (strMessage == null)
        strMessage = "(Not specified)";
      else
        strMessage = MessageFormat.format(strMessage, _objMessageParams);
      return strMessage;
    }

    public ExecutorMethodForDevelopment (){
        super();
    }

    /**
     * Catalog lookups still use the pool's default-profile connection; only query execution moves
     * to this connection.
     */
    public final void setConnection(Connection connExternal) {
        _mConnExternal = connExternal;
    }

    /**
     * Uses TYPE_FORWARD_ONLY as the mode, which later becomes the JDBC result-set type.
     */
    public boolean execute(String strMethodName, Vector vArgumentValues) throws GcqsQuerySystemException {
      return this.execute(strMethodName, vArgumentValues, ResultSet.TYPE_FORWARD_ONLY);
    }

    /**
     * Clears the previous results and statement list but keeps the connection map, so connections
     * still held from an earlier run can be reused by profile name.
     */
    public boolean execute(String strMethodName, Vector vArgumentValues, int iMode) throws GcqsQuerySystemException {
      _mstrMethodName = strMethodName;
      _mvArgumentValues = vArgumentValues;
      _mvResults = null;
      _mvStatements = null;
      return execute(iMode);
    }

    /**
     * Resolves the query list, checks that there is one argument set per query, then runs the
     * queries in order; any failure is turned into a GcqsQuerySystemException (-1 for SQL, -2 for
     * other errors).
     */
    private void executeQueries(int iMode) throws GcqsQuerySystemException {
      Connection connDefault = null, conn = null;
      GcqsQuery query = null;
      Vector vArguments = new Vector();
      _objMessageParams[0] = _mstrMethodName;
      try {
        // Get the list of query IDs for the current method
        connDefault = (Connection)_mhtConns.get(_strDefaultPoolProfile);
        // Reuses a default-profile connection already held in _mhtConns; otherwise it borrows one
        // that serves only the catalog reads and is returned in the finally block.
        conn = ((null != connDefault) ? connDefault : _mPool.getConnection(_strDefaultPoolProfile, _strPoolIdName));
        Vector vQueries = this.getQueriesList(conn);
        // Check whether the number of queries matches with the number of argument sets
        int iNQueries = vQueries.size();
        _objMessageParams[1] = Integer.toString(iNQueries);
        // Code 6: e.g. a method with 3 queries called with 2 argument sets stops here, before
        // anything is executed.
        if (iNQueries != _mvArgumentValues.size())
          throw new GcqsQuerySystemException(6, this.getFullMessage(6));

        _mvResults = new Vector();
        _mvMaxNumberOfRecords = new Vector();
        _mvStatements = new Vector();
        for(int i=0;i<iNQueries;i++) {
          QueryRef qr = (QueryRef)vQueries.elementAt(i);
          // Reads the full query row, including its SQL text, argument map and max-rows limit,
          // from the catalog connection.
          query = GcqsQuery.read(conn,qr.lId);
          _objMessageParams[2] = query.getQueryName();
          try {
            // Get the list of arguments, validate types against query's and execute
            vArguments.clear();
            vArguments = this.getArgumentsList(query.getQueryId(), conn);
            // Passes i so the query binds the i-th argument set; qr.bPrepared chooses how
            // StatementExecuter runs it.
            this.prepareAndExecuteQuery(conn, query, vArguments, i, qr.bPrepared, iMode);
          } catch (SQLException sexc) {
              Log.getInstance().error(getClass().getName() + ".executeQueries(); Query name: " +
                                      query.getQueryName() + "; Sentence: " + query.getPreparedQueryLong());
            // The log keeps the failing query's name and SQL text, while the exception carries
            // only the driver message.
            throw new GcqsQuerySystemException(-1,sexc.getMessage());
          }
        }
      } catch(GcqsQuerySystemException gqse) {
          // Rethrown as is so the specific error code from deeper calls survives the generic
          // handlers below.
          throw gqse;
      } catch(SQLException sexc) {
        throw new GcqsQuerySystemException(-1,sexc.getMessage());
      } catch(Exception e) {
          Log.getInstance().error(e.toString());
        throw new GcqsQuerySystemException(-2,e.toString());
      } finally {
        // a connection borrowed for this call goes back to the pool, also on errors
        if (null == connDefault && null != conn)
          _mPool.freeConnection(_strDefaultPoolProfile, _strPoolIdName, conn);
      }
    }

    /**
     * Each element is a two-element Vector [query name, ResultSet] in execution order; null until
     * execute has built it.
     */
    public final Vector getResults() {
      return _mvResults;
    }

    /**
     * Scans the pairs linearly and returns the first whose name equals strName, so with duplicate
     * names the earlier query wins; requires a prior execute, since _mvResults is null before
     * that.
     */
    public ResultSet getResultSet(String strName) throws NameNotFoundException {
      ResultSet rsResult = null;
      int iN = _mvResults.size();
      boolean bFound = false;
      Vector vNuevo = null; //inicializacion siempre a null
      for(int i=0; i<iN && !bFound; i++){
        vNuevo = (Vector)_mvResults.get(i);
        bFound = strName.equals((String)vNuevo.get(0));
      }
      if (bFound)
        rsResult = (ResultSet)vNuevo.get(1);
      else {
          _objMessageParams[2] = strName; // the query name
          // Code 13 reports the missing name through message slot 2.
          throw new NameNotFoundException(13, this.getFullMessage(13)); //Resultset no encontrado
      }
      return rsResult;
    }

    /**
     * Same order as getResults; each entry is the limit given to setMaxRows for that query.
     */
    public final Vector getMaxNumberOfRecords() {
      return _mvMaxNumberOfRecords;
    }


    // Get list of queries to execute
    private Vector getQueriesList( Connection conn ) throws GcqsQuerySystemException {
      Vector v = new Vector();
      Vector vMethodRelated = null;
      long lMethodId = 0L;
      PreparedStatement pstMethod = null;
      ResultSet rs = null;

      try {
          // quotes in the method name are doubled so it stays inside the literal
          String strMethodNameLiteral = (_mstrMethodName == null ? null : _mstrMethodName.replace("'", "''"));
          // E.g. a method name O'Brien becomes the literal 'O''Brien' inside the search condition.
          vMethodRelated = GcqsMethod.search(conn, "METHOD_NAME = '" + strMethodNameLiteral + "'", "");
          // Exactly one catalog row must match: zero or several rows both give code 7.
          if (vMethodRelated.size() == 1)
            lMethodId = ((GcqsMethod)vMethodRelated.elementAt(0)).getMethodId();
          else
            throw new GcqsQuerySystemException(7, getFullMessage(7)); // method not found or not unique

        // get the list of queries (in the correct execution order)
        pstMethod = conn.prepareStatement(SQL_QUERY_STRUCTURE);
        pstMethod.setLong(1, lMethodId);
        rs = pstMethod.executeQuery();
        while(rs.next()) {
           // A BIND_INDICATOR of 0 marks the query as prepared; any other value gives bPrepared
           // false.
           v.add(new QueryRef(rs.getLong("QUERY_ID"), (rs.getByte("BIND_INDICATOR") == 0)));
        }
        pstMethod.close();
        rs.close();

      } catch (GcqsQuerySystemException gqse) {
        throw gqse;
      } catch(SQLException sexc) {
        Log.getInstance().error(sexc.toString());
        throw new GcqsQuerySystemException(-1,sexc.getMessage());
      } catch(Exception e) {
          Log.getInstance().error(e.toString());
          e.printStackTrace(System.err);
        throw new GcqsQuerySystemException(-2,e.toString());
      } finally {
        try {
          if (null != pstMethod) {
            pstMethod.close();
            pstMethod = null;
          }

          if (rs != null) {
            rs.close();
            rs = null;
          }
        } catch(SQLException exc){
          Log.getInstance().error(getClass().getName() + ".getQueriesList(): " + exc.toString());
        }
      }
      return v;
    }

    private Vector getArgumentsList(long lQueryId, Connection conn)
        throws SQLException, GcqsQuerySystemException {
      // Sorted by ARGUMENT_ORDER so that position k in the definitions matches position k in the
      // caller's argument set.
      return GcqsArgument.search(conn, "QUERY_ID = " + lQueryId, "ARGUMENT_ORDER ASC");
    }

    // Cierro los preparedstatements ( en prepareAndExecuteQuery se crean y no
    // se cierran )
    public void closeStatements()
      throws SQLException{
        try {
            // Statements are only recorded here after a query has executed, so this closes the
            // ResultSets handed out by getResults.
            if( null != _mvStatements ){
              int iN = _mvStatements.size();
              StatementExecuter stmt = null;
              try {
                for(int i=0 ; i<iN ; i++){
                  stmt = (StatementExecuter) _mvStatements.elementAt(i);
                  if (null != stmt)
                    stmt.close();
                }
              }
              catch( SQLException sexc ) {
                // The first failing close stops the loop and leaves the list uncleared; the outer
                // handler still frees the connections before rethrowing.
                throw sexc;
              }

              _mvStatements.clear();
              _mvStatements = null;
            }
            // Close all database connections used in this query
            if (null != _mhtConns) {
              // Connections are freed after the statements, since closing a statement needs its
              // connection still open.
              this.freeUsedConnections();
            }
        } catch (SQLException sexc) {
            if (null != _mhtConns)
              this.freeUsedConnections();
            throw sexc;
        } catch (Throwable t) {
            // Any non-SQL failure is only logged, so callers see closeStatements return normally.
            StringWriter sw = new StringWriter();
            t.printStackTrace(new PrintWriter(sw));
            Log.getInstance().error(sw.toString());
        }
    }

    /**
     * Returns every borrowed connection to the pool under the profile it was borrowed with, then
     * empties the map so a later run borrows fresh ones.
     */
    private void freeUsedConnections() {
      Connection tempConn = null;
      String strUsedConnProfile = null;
      // iterate over a copy of the keys, entries are removed inside the loop
      for (Iterator it = new ArrayList(_mhtConns.keySet()).iterator(); it.hasNext(); ) {
        strUsedConnProfile = (String)it.next();
        if (null != strUsedConnProfile) {
          // Only the removal is synchronized on the map; the pool call runs outside the lock.
          synchronized (_mhtConns) {
            tempConn = (Connection)_mhtConns.remove(strUsedConnProfile);
          }
          if (null != tempConn)
            _mPool.freeConnection(strUsedConnProfile, _strPoolIdName, tempConn);
        }
      }
      _mhtConns.clear();
    }

    private void prepareAndExecuteQuery(Connection conn, GcqsQuery query,
                                        Vector vArguments, int iArgumentSetIndex,
                                        boolean bPrepared, int iResultSetMode)
      throws GcqsQuerySystemException {
      long lQueryId = 0L;
      String strConnection_Name;
      PreparedStatement pstmtConnection = null;
      ResultSet rs = null;
      Vector vTemp = new Vector(2);
      Connection connTemp = null;
      StatementExecuter stexc = null;
      int iBindIndicator = 0;
      try {
        lQueryId = query.getQueryId();
        // iResultSetMode is used as the JDBC result-set type, paired with read-only concurrency.
        pstmtConnection = conn.prepareStatement(SQL_CONNECTION, iResultSetMode, ResultSet.CONCUR_READ_ONLY);
        pstmtConnection.setLong(1, lQueryId);
        rs = pstmtConnection.executeQuery();
        if (rs.next())
          strConnection_Name = rs.getString("CONNECTION_NAME");
        else {
          rs.close();
          pstmtConnection.close();
          // Closes the lookup cursor and statement before throwing, since the finally-less flow
          // here would otherwise leave them open.
          throw new GcqsQuerySystemException(14, getFullMessage(14)); // unknown query id
        }
        rs.close();
        pstmtConnection.close();

        connTemp = null;
        // An external connection overrides the catalog's connection name for every query.
        if (null != _mConnExternal)
            connTemp = _mConnExternal;
        else {
            // The trimmed name is both the map key and the pool profile, so queries sharing a
            // connection name share one borrowed connection.
            connTemp = (Connection)_mhtConns.get(strConnection_Name.trim());
            if (null == connTemp) {
              // the pool identifies the connection by its profile name
              connTemp = _mPool.getConnection(strConnection_Name.trim(), _strPoolIdName);
              _mhtConns.put(strConnection_Name.trim(), connTemp);
            }
        }
        // Reads the SQL text through the catalog connection, not through the connection the query
        // will run on.
        String strQuery = this.getQueryString(conn, query);
        // The statement is created before its arguments are bound; StatementExecuter prepares or
        // runs it according to bPrepared.
        stexc = new StatementExecuter(connTemp, strQuery, bPrepared, iResultSetMode);
        // set the maximum number of records that the JDBC driver will return
        // for this query
        int iMaxNumberOfRecords = (int)query.getMaxNumRetReg();
        _mvMaxNumberOfRecords.addElement(new Integer(iMaxNumberOfRecords));
        stexc.setMaxRows(iMaxNumberOfRecords);
        // Picks the argument set at the same index as this query's execution position.
        Vector vArgumentValuesSet = (Vector)_mvArgumentValues.elementAt(iArgumentSetIndex);
        this.fillAllArguments(stexc, vArgumentValuesSet, vArguments, query.getArgumentsMap());
        rs = stexc.executeQuery();
        // The [name, ResultSet] pair and the statement are only recorded after a successful
        // executeQuery.
        vTemp.addElement(query.getQueryName());
        vTemp.addElement(rs);
        _mvResults.addElement(vTemp);
        _mvStatements.addElement(stexc);
      }
      catch (NotEnoughArgumentsException nargexc) {
        Log.getInstance().error("method=" + _mstrMethodName + " (" + nargexc.getMessage() + ")");
        // Code 1 means the count or types of arguments do not fit the current query.
        throw new GcqsQuerySystemException (1, this.getFullMessage(1)); // incorrect number of arguments (or argument types) for the current query
      }
      catch(GcqsQuerySystemException sexc){
        // Closes only this query's statement; statements from earlier queries stay open for the
        // caller.
        if (null != stexc)
          try { stexc.close(); } catch (SQLException exc) { }
        throw sexc;
      }
      catch(ClassCastException ce) {
        Log.getInstance().error("method=" + _mstrMethodName + " (" + ce.getMessage() + ")");
        // Thrown when an argument value is not the String or String[] its type expects;
        // iBindIndicator is not reassigned in this method, so code 12 is the one chosen here.
        long lError = (iBindIndicator != 0 ? 11 : 12);
        throw new GcqsQuerySystemException(lError, this.getFullMessage(lError)); // incorrect number of arguments (or argument types) for the current query
      }
      catch(SQLException sexc) {
          // on SQL errors, close the statements to release their resources
          try { closeStatements(); } catch (SQLException sexc1) { }
          sexc.printStackTrace(System.err);
          throw new GcqsQuerySystemException(-1,
                  "SQL error (" + sexc.getErrorCode() + "):" + sexc.getMessage());
      } catch (Exception e) {
          // Other runtime failures, such as a NumberFormatException from
          // setArgumentValue_ArrayDate, also close all statements and give code -2.
          try { closeStatements(); } catch (SQLException exc) { }
          Log.getInstance().error(getClass().getName() + "prepareAndExecuteQuery():" + e.toString());
          e.printStackTrace(System.err);
          throw new GcqsQuerySystemException(-2, e.toString());
      }
    }

    /**
     * Binds one value per map entry, at JDBC positions 1, 2, 3 and so on, converting each value
     * according to the type of the argument definition it points to.
     */
    protected void fillAllArguments(StatementExecuter stexc,
                                    Vector vArgumentValuesSet, Vector vArgumentDefs,
                                    String strArgumentsMap)
            throws SQLException, GcqsQuerySystemException {
        int iArgumentCounter = 0;
        String strCurrentArgumentType = null;
        int iCurrentIndex = 0;

        int iNumberOfArguments = vArgumentDefs.size();
        int iNumberOfArgumentValues = vArgumentValuesSet.size();
        _objMessageParams[3] = Integer.toString(iNumberOfArguments);
        // The value count must equal the definition count even when the map reuses or skips some
        // of them; code 1 otherwise.
        if (iNumberOfArgumentValues != iNumberOfArguments)
            throw new GcqsQuerySystemException(1, this.getFullMessage(1));

        // Build the final index map for query arguments
        int[] rgFinalArgumentIndexes = this.buildMap(strArgumentsMap, iNumberOfArguments);

        // Check whether the index map is correct (map size and elements indices)
        //  and set the values
        for (iArgumentCounter = 1; iArgumentCounter <= rgFinalArgumentIndexes.length; iArgumentCounter++) {
            // E.g. with map "0,2,0", position 2 takes argument 2 and position 3 takes argument 0
            // again.
            iCurrentIndex = rgFinalArgumentIndexes[iArgumentCounter - 1];
            if (iCurrentIndex >= iNumberOfArgumentValues) {
                _objMessageParams[6] = Integer.toString(iCurrentIndex);
                throw new GcqsQuerySystemException(1, this.getFullMessage(1));
            }
            // The definition chosen by the map index decides the conversion, e.g. "NUMBER" parses
            // the value as a long.
            strCurrentArgumentType =
                    ((GcqsArgument)vArgumentDefs.elementAt(iCurrentIndex)).getArgumentType();
            _objMessageParams[8] = vArgumentValuesSet.elementAt(iCurrentIndex);
            // A type name matching none of these branches binds nothing at that position, so the
            // statement has an unbound parameter.
            if (strCurrentArgumentType.equals(TYPE_NUMBER))
                this.setArgumentValue_Long(stexc, iArgumentCounter, (String)vArgumentValuesSet.elementAt(iCurrentIndex));
            else if (strCurrentArgumentType.equals(TYPE_BOOLEAN))
                this.setArgumentValue_Boolean(stexc, iArgumentCounter, (String)vArgumentValuesSet.elementAt(iCurrentIndex));
            else if (strCurrentArgumentType.equals(TYPE_TIMESTAMP))
                this.setArgumentValue_Timestamp(stexc, iArgumentCounter, (String)vArgumentValuesSet.elementAt(iCurrentIndex));
            else if (strCurrentArgumentType.equals(TYPE_DATE))
                this.setArgumentValue_Date(stexc, iArgumentCounter, (String)vArgumentValuesSet.elementAt(iCurrentIndex));
            else if (strCurrentArgumentType.equals(TYPE_STRING))
                this.setArgumentValue_String(stexc, iArgumentCounter, (String)vArgumentValuesSet.elementAt(iCurrentIndex));
            else if (strCurrentArgumentType.equals(TYPE_DECIMAL))
                this.setArgumentValue_Double(stexc, iArgumentCounter, (String)vArgumentValuesSet.elementAt(iCurrentIndex));
            else if (strCurrentArgumentType.equals(TYPE_ARRAY_NUMBER))
                this.setArgumentValue_ArrayLong(stexc, iArgumentCounter, (String[])vArgumentValuesSet.elementAt(iCurrentIndex));
            else if (strCurrentArgumentType.equals(TYPE_ARRAY_BOOLEAN))
                this.setArgumentValue_ArrayBoolean(stexc, iArgumentCounter, (String[])vArgumentValuesSet.elementAt(iCurrentIndex));
            else if (strCurrentArgumentType.equals(TYPE_ARRAY_TIMESTAMP))
                this.setArgumentValue_ArrayTimestamp(stexc, iArgumentCounter, (String[])vArgumentValuesSet.elementAt(iCurrentIndex));
            else if (strCurrentArgumentType.equals(TYPE_ARRAY_DATE))
                this.setArgumentValue_ArrayDate(stexc, iArgumentCounter, (String[])vArgumentValuesSet.elementAt(iCurrentIndex));
            else if (strCurrentArgumentType.equals(TYPE_ARRAY_STRING))
                this.setArgumentValue_ArrayString(stexc, iArgumentCounter, (String[])vArgumentValuesSet.elementAt(iCurrentIndex));
            else if (strCurrentArgumentType.equals(TYPE_ARRAY_DECIMAL))
                this.setArgumentValue_ArrayDouble(stexc, iArgumentCounter, (String[])vArgumentValuesSet.elementAt(iCurrentIndex));
        }
    }

    /**
     * Joins with the map separator, e.g. {"1","x"} becomes "1,x" and an empty array becomes "";
     * the buffer reserves about 10 characters per element.
     */
    private static String serializeArray(String[] rgValues) {
        StringBuffer sb = new StringBuffer(rgValues.length * 10);
        for (int i = 0; i < rgValues.length; i++) {
            if (i == rgValues.length - 1)
                sb.append(rgValues[i]);
            else
                sb.append(rgValues[i]).append(ARGUMENT_MAP_SEPARATOR);
        }
        return sb.toString();
    }

    /**
     * @return The array containing the argument index to bind at each query position:
     * the identity map when no argument map is given, otherwise the indexes listed in the map
     */
    private int[] buildMap(String strArgumentsMap, int iNumberOfArguments)
            throws GcqsQuerySystemException {
        int[] rgFinalArgumentIndexes = null; // the object to build and return
        // A null or blank map gives the identity map, e.g. 3 arguments produce [0,1,2].
        if (strArgumentsMap == null || strArgumentsMap.trim().length() == 0) {
            // Build the default (identical) map
            rgFinalArgumentIndexes = new int[iNumberOfArguments];
            for (int i = 0; i < iNumberOfArguments; i++)
                rgFinalArgumentIndexes[i] = i;
        }
        else {
            // We have a map: several arguments need to be combined
            //    or distributed as stexc methods need them
            StringTokenizer st = new StringTokenizer(strArgumentsMap, String.valueOf(ARGUMENT_MAP_SEPARATOR));
            rgFinalArgumentIndexes = new int[st.countTokens()];
            String strCurrentToken = null;
            int iCurrentIndex;
            try {
                for (int i = 0; i < rgFinalArgumentIndexes.length; i++) {
                    strCurrentToken = st.nextToken();
                    iCurrentIndex = Integer.parseInt(strCurrentToken);
                    // Each index must fall in 0..iNumberOfArguments-1; e.g. "3" with three
                    // arguments gives code 17 with the index in message slot 6.
                    if (iCurrentIndex < 0 || iCurrentIndex >= iNumberOfArguments) {
                        _objMessageParams[6] = Integer.toString(iCurrentIndex);
                        throw new GcqsQuerySystemException(17, this.getFullMessage(17)); // index out of bounds
                    }
                    else
                        rgFinalArgumentIndexes[i] = iCurrentIndex;
                }
            }
            catch (NumberFormatException nfe) {
                // Code 16 reports the token that failed to parse; a token with spaces such as " 1"
                // fails too, since parseInt does not trim.
                _objMessageParams[5] = strCurrentToken;
                throw new GcqsQuerySystemException(16, this.getFullMessage(16)); // invalid map token
            }
        }
        // All index elements within bounds
        return rgFinalArgumentIndexes;
    }

    private void setArgumentValue_Long(StatementExecuter stexc, int pos, String value)
            throws GcqsQuerySystemException, SQLException {
        try {
            // Parsed as a double and truncated, so "3.9" binds 3 and "1e3" binds 1000.
            stexc.setLong(pos, (new Double(value)).longValue());
        } catch (NumberFormatException e) {
            throw new GcqsQuerySystemException(3, this.getFullMessage(3)); // incorrect number
        }
    }

    private void setArgumentValue_Boolean(StatementExecuter stexc, int pos, String value)
            throws GcqsQuerySystemException, SQLException {
        try {
            // Booleans are bound as numbers parsed by Long, so "1" binds 1, while "true" or "1.0"
            // give code 3.
            stexc.setLong(pos, (new Long(value)).longValue());
        } catch (NumberFormatException e) {
            throw new GcqsQuerySystemException(3, this.getFullMessage(3)); // incorrect number
        }
    }

    private void setArgumentValue_Timestamp(StatementExecuter stexc, int pos, String value)
            throws GcqsQuerySystemException, SQLException {
        Timestamp ts = null;
        try {
            // Any failure in the conversion, including a null result from it, is reported as code
            // 4.
            Date d = DateConverse.stringLargerToDate(value);
            ts = new Timestamp(d.getTime());
        } catch (Exception e) {
            throw new GcqsQuerySystemException(4, this.getFullMessage(4)); // incorrect date
        }
        stexc.setTimestamp(pos, ts);
    }

    private void setArgumentValue_Date(StatementExecuter stexc, int pos, String value)
            throws GcqsQuerySystemException, SQLException {
        // Only the length is checked; the characters at offsets 4 and 7 may be any separator.
        if (value.length() < 10)
            throw new GcqsQuerySystemException(2, this.getFullMessage(2)); // Incorrect date
        if (value.length() < 10)
            throw new GcqsQuerySystemException(2, this.getFullMessage(2)); // Incorrect date
        int iYear;
        int iMonth;
        int iDate;
        try {
            // E.g. "2004-04-22" gives year 2004, month 4 and day 22; characters after offset 10
            // are ignored.
            iYear = Integer.parseInt(value.substring(0, 4));
            iMonth = Integer.parseInt(value.substring(5, 7));
            iDate = Integer.parseInt(value.substring(8, 10));
        } catch (NumberFormatException nfe ){
          throw new GcqsQuerySystemException(2, this.getFullMessage(2)); // Incorrect date
        }
        // The deprecated constructor takes the year minus 1900 and a zero-based month, so the
        // example becomes Date(104, 3, 22).
        stexc.setDate(pos, new java.sql.Date(iYear - 1900, iMonth - 1, iDate));
    }

    private void setArgumentValue_String(StatementExecuter stexc, int pos, String value)
            throws GcqsQuerySystemException, SQLException {
            // Strings are bound unchanged, with no conversion or length check.
            stexc.setString(pos, value);
    }

    private void setArgumentValue_Double(StatementExecuter stexc, int pos, String value)
            throws GcqsQuerySystemException, SQLException {
        try {
            // Code 8, not 3, reports an unparsable decimal.
            stexc.setDouble(pos, (new Double(value)).doubleValue());
        } catch (NumberFormatException e) {
            throw new GcqsQuerySystemException(8, this.getFullMessage(8)); // invalid number format
        }
    }

    private void setArgumentValue_ArrayLong(StatementExecuter stexc, int pos, String[] rgValues)
            throws GcqsQuerySystemException, SQLException {
        // An empty array gives code 19 and leaves message slot 8 as the empty string.
        if (rgValues.length == 0) {
            _objMessageParams[8] = serializeArray(rgValues);
            throw new GcqsQuerySystemException(19, this.getFullMessage(19)); // invalid array (0 elements)
        }
        else {
            try {
                long[] rgLongValues = new long[rgValues.length];
                for (int i = 0; i < rgValues.length; i++)
                    rgLongValues[i] = (new Double(rgValues[i])).longValue();
                stexc.setArrayLong(pos, rgLongValues);
            }
            catch (NumberFormatException e) {
                _objMessageParams[8] = serializeArray(rgValues);
                throw new GcqsQuerySystemException(3, this.getFullMessage(3)); // incorrect number in one or more elements
            }
        }
    }

    private void setArgumentValue_ArrayBoolean(StatementExecuter stexc, int pos, String[] rgValues)
            throws GcqsQuerySystemException, SQLException {
        if (rgValues.length == 0) {
            _objMessageParams[8] = serializeArray(rgValues);
            throw new GcqsQuerySystemException(19, this.getFullMessage(19)); // invalid array (0 elements)
        }
        else {
            try {
                long[] rgLongValues = new long[rgValues.length];
                for (int i = 0; i < rgValues.length; i++)
                    rgLongValues[i] = (new Double(rgValues[i])).longValue();
                stexc.setArrayLong(pos, rgLongValues);
            }
            catch (NumberFormatException e) {
                _objMessageParams[8] = serializeArray(rgValues);
                throw new GcqsQuerySystemException(3, this.getFullMessage(3)); // incorrect number in one or more elements
            }
        }
    }

    private void setArgumentValue_ArrayTimestamp(StatementExecuter stexc, int pos, String[] rgValues)
            throws GcqsQuerySystemException, SQLException {
        if (rgValues.length == 0) {
            _objMessageParams[8] = serializeArray(rgValues);
            throw new GcqsQuerySystemException(19, this.getFullMessage(19)); // invalid array (0 elements)
        }
        else {
            String strSingleValue = null;
            try {
                java.sql.Timestamp[] rgTimestampValues = new java.sql.Timestamp[rgValues.length];
                for (int i = 0; i < rgValues.length; i++) {
                    strSingleValue = rgValues[i];
                    // e.g. "2004-04-22 15:51:35:0"
                    if (strSingleValue.length() < 21) {
                        _objMessageParams[8] = strSingleValue;
                        throw new GcqsQuerySystemException(4, this.getFullMessage(4));
                    }

                    // "year-month-day hour:min:sec:tenths" (the separator between the date
                    // and the time depends on the DBMS)

                    int iYear = Integer.parseInt(strSingleValue.substring(0, 4));
                    int iMonth = Integer.parseInt(strSingleValue.substring(5, 7));
                    int iDate = Integer.parseInt(strSingleValue.substring(8, 10));
                    int iHours = Integer.parseInt(strSingleValue.substring(11, 13));
                    int iMinutes = Integer.parseInt(strSingleValue.substring(14, 16));
                    int iSeconds = Integer.parseInt(strSingleValue.substring(17, 19));
                    // Only the single character at offset 20 is read, as tenths of a second.
                    // ":5" gives half a second, and anything after offset 20 is ignored.
                    int iNanoSeconds = Integer.parseInt(strSingleValue.substring(20, 21)) * 100000000;
                    // E.g. "2004-04-22 15:51:35:0" becomes Timestamp(104, 3, 22, 15, 51, 35, 0).
                    rgTimestampValues[i] = new Timestamp(iYear-1900, iMonth-1, iDate, iHours,
                                                         iMinutes, iSeconds, iNanoSeconds);
                }
                stexc.setArrayTimestamp(pos, rgTimestampValues);
            }
            catch (NumberFormatException e) {
                _objMessageParams[8] = serializeArray(rgValues);
                // A non-numeric field anywhere in the array reports code 4 with the whole array
                // joined in message slot 8.
                throw new GcqsQuerySystemException(4, this.getFullMessage(4)); // incorrect date in one or more elements
            }
        }
    }

    private void setArgumentValue_ArrayDate(StatementExecuter stexc, int pos, String[] rgValues)
            throws GcqsQuerySystemException, SQLException {
        if (rgValues.length == 0) {
            _objMessageParams[8] = serializeArray(rgValues);
            throw new GcqsQuerySystemException(19, this.getFullMessage(19)); // invalid array (0 elements)
        }
        else {
            java.sql.Date[] rgDateValues = new java.sql.Date[rgValues.length];
            for (int i = 0; i < rgValues.length; i++) {
                String strSingleValue = rgValues[i];
                // A short entry gives code 2 with that single entry in message slot 8.
                if (strSingleValue.length() < 10) {
                    _objMessageParams[8] = strSingleValue;
                    throw new GcqsQuerySystemException(2, this.getFullMessage(2)); // Incorrect date
                }
                // There is no NumberFormatException handler here, so a non-numeric field is
                // reported through prepareAndExecuteQuery's generic handler as code -2.
                int iYear = Integer.parseInt(strSingleValue.substring(0, 4));
                int iMonth = Integer.parseInt(strSingleValue.substring(5, 7));
                int iDate = Integer.parseInt(strSingleValue.substring(8, 10));
                rgDateValues[i] = new java.sql.Date(iYear-1900, iMonth-1, iDate);
            }
            stexc.setArrayDate(pos, rgDateValues);
        }
    }

    private void setArgumentValue_ArrayString(StatementExecuter stexc, int pos, String[] rgValues)
            throws GcqsQuerySystemException, SQLException {
        if (rgValues.length == 0) {
            _objMessageParams[8] = serializeArray(rgValues);
            throw new GcqsQuerySystemException(19, this.getFullMessage(19)); // invalid array (0 elements)
        }
        else {
            // String arrays are bound without any conversion.
            stexc.setArrayString(pos, rgValues);
        }
    }

    private void setArgumentValue_ArrayDouble(StatementExecuter stexc, int pos, String[] rgValues)
            throws GcqsQuerySystemException, SQLException {
        // An empty array gives code 19 without updating message slot 8, unlike the other array
        // setters.
        if (rgValues.length == 0)
            throw new GcqsQuerySystemException(19, this.getFullMessage(19)); // invalid array (0 elements)
        else {
            try {
                double[] rgDoubleValues = new double[rgValues.length];
                for (int i = 0; i < rgValues.length; i++)
                    rgDoubleValues[i] = (new Double(rgValues[i])).doubleValue();
                stexc.setArrayDouble(pos, rgDoubleValues);
            }
            catch (NumberFormatException e) {
                _objMessageParams[8] = serializeArray(rgValues);
                throw new GcqsQuerySystemException(8, this.getFullMessage(8)); // invalid number format
            }
        }
    }

    // ==========================================================================
    // verify if there is a different query string for the current language
    private String getQueryString(Connection conn, GcqsQuery query) throws SQLException {
      // Falls back to the catalog's PREPARED_QUERY_LONG when no translated text is found or the
      // lookup fails.
      String strQuery = null;
      // do not verify for the default language; the table name is built from the
      // language, so only plain identifiers are looked up
      if (!_mstrLanguage.equalsIgnoreCase("es") && _mstrLanguage.matches("[A-Za-z0-9_]+"))
      {
          ResultSet rsLanguageTable = null;
          PreparedStatement psLanguageTable = null;
          try {
              // E.g. language "en" reads table GCQS_QUERY_en; the pattern check above limits the
              // name to letters, digits and underscores.
              psLanguageTable = conn.prepareStatement("SELECT * FROM GCQS_QUERY_" + _mstrLanguage + " WHERE QUERY_ID = ?");
              psLanguageTable.setLong(1, query.getQueryId());
              rsLanguageTable = psLanguageTable.executeQuery();
              if (rsLanguageTable.next())
                strQuery = rsLanguageTable.getString("PREPARED_QUERY_LONG");
          } catch (SQLException sexc) {
              // A missing translation table is only logged as a warning, and the default SQL text
              // is used.
              Log.getInstance().warning("Error reading query " + query.getQueryId() +
                      " from table GCQS_QUERY_" + _mstrLanguage + " (SQL error code=" +
                      sexc.getErrorCode() + ", message=" + sexc.getMessage() + "): using default query");
          } finally  {
              try {
                  if (psLanguageTable != null) {
                    psLanguageTable.close();
                    psLanguageTable = null;
                  }
                  if (rsLanguageTable != null) {
                    rsLanguageTable.close();
                    rsLanguageTable = null;
                  }
              } catch(SQLException ex) {
              }
          }
      }
      if (null == strQuery)
        strQuery = query.getPreparedQueryLong();
      return strQuery;
    }

    // ==========================================================================
    public boolean execute() throws GcqsQuerySystemException {
        // Runs with the method name and argument sets given to init.
        return this.execute(ResultSet.TYPE_FORWARD_ONLY);
    }

    /**
     * Returns true on success; on failure it frees the connections borrowed so far and rethrows,
     * so true is the only value it returns.
     */
    public boolean execute(int iMode) throws GcqsQuerySystemException {
      try {
          executeQueries(iMode);
          return true;
      } catch (GcqsQuerySystemException ex) {
          this.freeUsedConnections();
          throw ex;
      }
    }

    public void init(String strMethodName, Vector vArgumentValues,
                     long lUserId, String strUserName, long lProfileId,
                     String strLanguage, String strCountry) {
        // The error bundle follows the caller's locale, so the messages from getFullMessage are
        // localized.
        _mrbErrorBundle = ResourceBundle.getBundle("isf.domain.gcqs.GcqsQuerySystemBundle",
                                                   new Locale(strLanguage, strCountry));
        _mstrMethodName = strMethodName;
        _mvArgumentValues = vArgumentValues;
        _mlUserId = lUserId;
        _mstrUserName = strUserName;
        _mlProfileId = lProfileId;
        _mvResults = null;
        _mvStatements = null;
        _mstrLanguage = strLanguage;
        _mstrCountry = strCountry;
        _mPool = Pool.getInstance();
        _mhtConns = new HashMap();
        // Tags borrowed connections with the class and method name, e.g.
        // "isf.domain.gcqs.ExecutorMethodForDevelopment(getOrders)".
        _strPoolIdName = new StringBuffer(this.getClass().getName())
                             .append("(").append(_mstrMethodName).append(")").toString();
        _strDefaultPoolProfile = GcqsQuerySystemConstants.getDBProfile();
    }

    /**
     * Pairs a query id with whether its BIND_INDICATOR was 0, as read by getQueriesList.
     */
    private static class QueryRef {

      public long lId;
      public boolean bPrepared;
      public QueryRef (long lId, boolean bPrepared) {
        this.lId        = lId;
        this.bPrepared = bPrepared;
      }
    }

}
