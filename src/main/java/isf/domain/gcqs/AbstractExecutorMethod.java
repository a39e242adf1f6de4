/*
 * Binds client-supplied argument values to the positional parameters of an SQL statement, and
 * builds localized error messages for bad input. fillAllArguments checks the argument count and
 * turns the comma-separated map into an array of argument indexes through buildMap. For each
 * statement position it then reads the declared type of the mapped SQL argument and calls a typed
 * setter, which parses the string or string array and hands the result to the StatementExecuter.
 * Each failure is raised as a GcqsQuerySystemException with a numeric message ID. The message text
 * comes from a resource bundle chosen by the language and country set earlier, and is formatted
 * with a shared nine-slot parameter array that the parsing steps fill in as they go. Execution,
 * connection and result handling are left abstract for subclasses.
 */
package isf.domain.gcqs;

import isf.persistence.gcqs.GcqsArgument;
import isf.util.DateConverse;
import isf.util.GcqsQuerySystemException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * @description :
 * This is an abstract class for the execution of
 * search and get method.  It serves the purpose
 * of centralizing some common methods between the
 * two classes.
 */
abstract class AbstractExecutorMethod
    implements IExecutorMethod{

    // these constants define the different types of arguments that can be
    // given to the SQL queries.
    public final static String TYPE_NUMBER = "NUMBER";
    /**
     * Each constant is matched by case-sensitive equals against GcqsArgument.getArgumentType() in
     * fillAllArguments. The ARRAY_ kinds expect the client value to be a String[] instead of a
     * String, and BOOLEAN is bound through setLong as a number.
     */
    public final static String TYPE_BOOLEAN = "BOOLEAN";
    public final static String TYPE_TIMESTAMP = "TIMESTAMP";
    public final static String TYPE_DATE = "DATE";
    public final static String TYPE_STRING = "STRING";
    public final static String TYPE_DECIMAL = "DECIMAL";
    public final static String TYPE_ARRAY_NUMBER = "ARRAY_NUMBER";
    public final static String TYPE_ARRAY_BOOLEAN = "ARRAY_BOOLEAN";
    public final static String TYPE_ARRAY_TIMESTAMP = "ARRAY_TIMESTAMP";
    public final static String TYPE_ARRAY_DATE = "ARRAY_DATE";
    public final static String TYPE_ARRAY_STRING = "ARRAY_STRING";
    public final static String TYPE_ARRAY_DECIMAL = "ARRAY_DECIMAL";
    //this is the character used as argument map separator
    public final static char ARGUMENT_MAP_SEPARATOR = ',';
    //locale
    private ResourceBundle resourceBundle = null;
    /**
     * Language and country both feed the Locale built in getResourceBundle. They start null, so
     * both must be set before the first message is formatted, because the Locale constructor
     * throws NullPointerException on a null part.
     */
    private String strLanguage;
    private String strCountry;
    /**
     * Holds the MessageFormat arguments, where slot n fills placeholder {n} of a bundle text. This
     * class writes slot 3 (expected count), slot 4 (map), slot 5 (bad map token), slot 6 (bad
     * index) and slot 8 (offending value). Values are kept per instance across calls, so a slot
     * that is not rewritten still holds whatever an earlier call left in it.
     */
    private  final Object[] _objMessageParams ={null,null,null,null,null,null,null,null,null};

    //methods to handle messages
    protected String getFullMessage(long messageID){
        String strMessage;
        // The bundle key is the decimal text of the ID, so message 17 is looked up under the key
        // "17".
        strMessage= getResourceBundle ().getString (Long.toString (messageID));
        if (strMessage ==null)
            return "(Not specified)";
        else {
            // MessageFormat writes the text null for any placeholder whose slot is still null.
            return MessageFormat.format (strMessage,_objMessageParams);
        }
    }
    protected void setLanguage (String strLanguage){
        this.strLanguage=strLanguage;
    }
    protected void setCountry (String strCountry){
        this.strCountry=strCountry;
    }
    protected ResourceBundle getResourceBundle(){
        // The bundle is looked up again on every call, using the usual ResourceBundle fallback to
        // less specific locales. The field only keeps the most recent one.
        resourceBundle=ResourceBundle.getBundle("isf.domain.gcqs.GcqsQuerySystemBundle", new Locale(strLanguage, strCountry));
        return resourceBundle;
    }
    // this method is responsible of linking an argument of
    // the client to an sql argument of the sql query.
    protected void fillAllArguments(StatementExecuter statement,
                                  Object[] p_arguments,
                                  Vector p_vctSqlArguments,
                                  String map)
        throws SQLException, GcqsQuerySystemException {
        GcqsArgument gq = null;
        String argType = null;
        int numClient = 0;
        // lenght counts the SQL argument descriptions and numClient counts the client values. Both
        // lists are indexed by the same position, so they must be the same size.
        int lenght = p_vctSqlArguments.size();
        numClient = p_arguments.length;
         _objMessageParams[3]=Integer.toString(lenght);
        if (numClient != lenght) {
            // Message 1 is raised before anything is bound, with slot 3 holding the expected
            // count.
            throw new GcqsQuerySystemException(1L,getFullMessage(1L));
        }
        _objMessageParams[4]=map;
        // mapDec[k] names the client value that goes to statement position k+1, and its length,
        // not the argument count, sets how many positions are bound. Example: map "2,0" with three
        // arguments gives {2,0}, so position 1 gets p_arguments[2], position 2 gets
        // p_arguments[0], and argument 1 is not bound.
        int[] mapDec = this.buildMap(map, lenght);
        for (int i = 1; i <= mapDec.length; i++) {
            int ind = mapDec[i-1];
            if (ind >= numClient) {
                _objMessageParams[6]=Integer.toString(ind);
                throw new GcqsQuerySystemException(1L,getFullMessage(1L));
            }
            // The type is taken from the SQL argument description at the same index as the client
            // value, not from the one at the statement position.
            gq = (GcqsArgument) p_vctSqlArguments.elementAt(ind);
            argType = gq.getArgumentType();
            // Slot 8 is set to the value before parsing so that a setter's message can show it.
            // The array setters may replace it with a comma-joined form.
            _objMessageParams[8]=p_arguments[ind];
            Object curVal = p_arguments[ind];
            // Scalar types cast the value to String and array types cast it to String[]. A value
            // of the other kind fails with ClassCastException, not with a
            // GcqsQuerySystemException. A type that matches none of the constants leaves position
            // i unbound.
            if (argType.equals(TYPE_NUMBER)) {
                setArgumentValue_Long(statement, i, (String) curVal);
            } else if (argType.equals(TYPE_BOOLEAN)) {
                setArgumentValue_Boolean(statement, i, (String) curVal);
            } else if (argType.equals(TYPE_TIMESTAMP)) {
                setArgumentValue_Timestamp(statement, i, (String) curVal);
            } else if (argType.equals(TYPE_DATE)) {
                setArgumentValue_Date(statement, i, (String) curVal);
            } else if (argType.equals(TYPE_STRING)) {
                setArgumentValue_String(statement, i, (String) curVal);
            } else if(argType.equals(TYPE_DECIMAL)) {
                setArgumentValue_Double(statement, i, (String) curVal);
            } else if(argType.equals(TYPE_ARRAY_NUMBER)) {
                setArgumentValue_ArrayLong(statement, i, (String[]) curVal);
            } else if (argType.equals(TYPE_ARRAY_BOOLEAN)) {
                setArgumentValue_ArrayBoolean(statement, i, (String[]) curVal);
            } else if (argType.equals(TYPE_ARRAY_TIMESTAMP)) {
                setArgumentValue_ArrayTimestamp(statement, i, (String[]) curVal);
            } else if (argType.equals(TYPE_ARRAY_DATE)) {
                setArgumentValue_ArrayDate(statement, i, (String[]) curVal);
            } else if (argType.equals(TYPE_ARRAY_STRING)) {
                setArgumentValue_ArrayString(statement, i, (String[]) curVal);
            } else if (argType.equals(TYPE_ARRAY_DECIMAL)) {
                setArgumentValue_ArrayDouble(statement, i, (String[]) curVal);
            }
        }
    }
    /**
     * This is used to serialize an array to return into the message
     * @param p_arg String[]
     * @return String
     */
    private static String serializeArray(String[] p_arg){
        // Joins the elements with the map separator, so {"4","7"} becomes "4,7", and StringBuffer
        // appends a null element as the text null. Ten characters per element is only the starting
        // capacity.
        StringBuffer strResult = new StringBuffer(10*p_arg.length);
        for (int i=0;i<p_arg.length;i++){
            strResult.append(p_arg[i]);
            if (i<(p_arg.length -1))
                strResult.append(ARGUMENT_MAP_SEPARATOR);
        }
        return strResult.toString();
    }

    /**
     * This method builds the map of arguments represented in a String into a
     * integer array. It also checks that the indexes are within the size of
     * the parameter array.
     * @param p_map String
     * @param p_lenght int
     * @return int[]
     * @throws GcqsQuerySystemException
     */
    private int[] buildMap(String p_map, int p_lenght)
        throws GcqsQuerySystemException {
        int i = 0;
        String token = null;
        int tmp = 0;
        int[] map = null;
        // With no map, the identity map is built, so three arguments give {0,1,2} and every
        // argument is bound in order.
        if (p_map == null || p_map.trim().length() == 0) {
            map = new int[p_lenght];
            for (i = 0; i < p_lenght; i++) {
                map[i] = i;
            }
        } else {
            StringTokenizer st = new StringTokenizer(p_map,
                String.valueOf(ARGUMENT_MAP_SEPARATOR));
            // StringTokenizer skips empty tokens, so "1,,2" yields two entries. Duplicates such as
            // "0,0" are kept and bind the same value twice.
            map = new int[st.countTokens()];
            try {
                for (i = 0; i < map.length; i++) {
                    token = st.nextToken();
                    // Tokens are not trimmed, so "0, 1" fails here on " 1" and raises message 16
                    // with that token in slot 5.
                    tmp = Integer.parseInt(token);
                    // An index outside 0..p_lenght-1 raises message 17 with the index in slot 6.
                    // That exception is not a NumberFormatException, so it passes the catch below
                    // unchanged.
                    if (tmp < 0 || tmp >= p_lenght){
                        _objMessageParams[6]=Integer.toString(tmp);
                        throw new GcqsQuerySystemException(17L,getFullMessage(17L));
                    }
                    map[i] = tmp;
                }
            } catch (NumberFormatException nfe) {
                _objMessageParams[5]=token;
                throw new GcqsQuerySystemException(16L,getFullMessage(16L));
            }
        }
        return map;
    }

    /**
     * This method sets the argument value of the SQL query.
     * @param statement StatementExecuter
     * @param pos int
     * @param value String
     * @throws SQLException
     * @throws GcqsQuerySystemException
     */
    private void setArgumentValue_Long(StatementExecuter statement, int pos,
                                      String value)
        throws GcqsQuerySystemException, SQLException {
        try {
            // Parsing through Double accepts decimals and exponents, then truncates toward zero:
            // "12.9" binds 12, "-3.7" binds -3 and "1e3" binds 1000. Text that is not a number
            // raises message 3.
            statement.setLong(pos, (new Double(value)).longValue());
        } catch (NumberFormatException nfe) {
            throw new GcqsQuerySystemException(
                3L,getFullMessage(3L));
        }
    }

    /**
     * This method sets the argument value of the SQL query.
     * @param statement StatementExecuter
     * @param pos int
     * @param value String
     * @throws SQLException
     * @throws GcqsQuerySystemException
     */
    private void setArgumentValue_Boolean(StatementExecuter statement,
                                         int pos,
                                         String value)
        throws GcqsQuerySystemException, SQLException {
        try {
            // Only whole numbers parse here, so "1" binds 1, while "1.0" or "true" raises message
            // 3.
            statement.setLong(pos, (new Long(value)).longValue());
        } catch (NumberFormatException nfe) {
            throw new GcqsQuerySystemException(
                3L,getFullMessage(3L));
        }

    }

    /**
     * This method sets the argument value of the SQL query.
     * @param statement StatementExecuter
     * @param pos int
     * @param value String
     * @throws SQLException
     * @throws GcqsQuerySystemException
     */
    private void setArgumentValue_Timestamp(StatementExecuter statement,
                                           int pos, String value)
        throws GcqsQuerySystemException, SQLException {
        Timestamp ts = null;
        try {
            // The string is parsed by DateConverse, and any exception from it becomes message 4.
            // The statement is only touched once a Timestamp has been built.
            java.util.Date timestamp = DateConverse.stringLargerToDate(value);
            ts = new Timestamp(timestamp.getTime());
        } catch (Exception e) {
            throw new GcqsQuerySystemException(
                4L,getFullMessage(4L));
        }
        statement.setTimestamp(pos, ts);
    }

    /**
     * This method sets the argument value of the SQL query.
     * The client sends the argument in a string of the following format:
     *
     *               YYYY-MM-DD
     *
     * @param statement StatementExecuter
     * @param pos int
     * @param value String
     * @throws SQLException
     * @throws GcqsQuerySystemException
     */
    private void setArgumentValue_Date(StatementExecuter statement, int pos,
                                      String value) throws GcqsQuerySystemException,
        SQLException {
        // Only the first ten characters are read, with digits at 0-3, 5-6 and 8-9 for year, month
        // and day. The separators are not checked and any trailing text is ignored.
        if(value.length() < 10){
            throw new GcqsQuerySystemException(
                2L,getFullMessage(2L));
        }
        if(value.length() < 10)
            throw new GcqsQuerySystemException(
                2L,getFullMessage(2L));
        int years = 0;
        int months = 0;
        int days = 0;
        try {
             years = Integer.parseInt(value.substring(0, 4));
             months = Integer.parseInt(value.substring(5, 7));
             days = Integer.parseInt(value.substring(8, 10));
        } catch (NumberFormatException ex) {
            throw new GcqsQuerySystemException(
                2L,getFullMessage(2L));
        }
        // The deprecated constructor takes years since 1900 and a zero-based month, hence the
        // offsets. It normalizes out-of-range fields, so a month of 13 rolls into January of the
        // next year.
        statement.setDate(pos, new java.sql.Date(years - 1900,
            months - 1, days));
    }

    /**
     * This method sets the argument value of the SQL query.
     * @param statement StatementExecuter
     * @param pos int
     * @param value String
     * @throws SQLException
     * @throws GcqsQuerySystemException
     */
    private void setArgumentValue_String(StatementExecuter statement, int pos,
                                        String value) throws
        GcqsQuerySystemException, SQLException {
            // The value is passed through unchanged, with no parse step and so no message of its
            // own.
            statement.setString(pos, value);
    }

    /**
     * This method sets the argument value of the SQL query.
     * @param statement StatementExecuter
     * @param pos int
     * @param value String
     * @throws SQLException
     * @throws GcqsQuerySystemException
     */
    private void setArgumentValue_Double(StatementExecuter statement,
                                        int pos,
                                        String value)
        throws GcqsQuerySystemException, SQLException {
        try {
            statement.setDouble(pos,(new Double(value)).doubleValue());
        } catch (NumberFormatException nfe) {
            throw new GcqsQuerySystemException(
                8L,getFullMessage(8L));
        }
    }
    private void setArgumentValue_ArrayLong(StatementExecuter statement,
                                                int pos, String[] value) throws GcqsQuerySystemException,
           SQLException {
       // An empty array raises message 19 before anything is bound.
       if(value.length == 0){
           _objMessageParams[8]=serializeArray(value);
           throw new GcqsQuerySystemException(19L,getFullMessage(19L));
            }
        try {
            int lenght = value.length;
            long tmpLongs[] = new long[lenght];
            for (int i = 0; i < lenght; i++) {
                // Each element is truncated through Double, as in the scalar NUMBER case. One bad
                // element aborts the whole array with message 3, and slot 8 is set to the joined
                // array.
                tmpLongs[i] = (new Double(value[i])).longValue();
            }
            statement.setArrayLong(pos,tmpLongs);
        } catch (NumberFormatException nfe) {
        	_objMessageParams[8]=serializeArray(value);
            throw new GcqsQuerySystemException(
                3L,getFullMessage(3L));
        }
    }


    private void setArgumentValue_ArrayBoolean(StatementExecuter statement,
                                                int pos, String[] value) throws GcqsQuerySystemException,
           SQLException {
       if(value.length == 0){
    	   _objMessageParams[8]=serializeArray(value);
        throw new GcqsQuerySystemException(19L,getFullMessage(19L));
    }

        try {
            int lenght = value.length;
            long tmpLongs[] = new long[lenght];
            for (int i = 0; i < lenght; i++) {
                // Array booleans are parsed like NUMBER values, so "1.0" is accepted here and
                // binds 1, unlike in the scalar BOOLEAN case.
                tmpLongs[i] = (new Double(value[i])).longValue();
            }
            statement.setArrayLong(pos,tmpLongs);
        } catch (NumberFormatException nfe) {
        	_objMessageParams[8]=serializeArray(value);
            throw new GcqsQuerySystemException(
                3L,getFullMessage(3L));
        }

    }

    private void setArgumentValue_ArrayTimestamp(StatementExecuter statement,
                                                int pos, String[] value) throws GcqsQuerySystemException,
           SQLException {
       if(value.length == 0){
    	   _objMessageParams[8]=serializeArray(value);
        throw new GcqsQuerySystemException(19L,getFullMessage(19L));
    }
        try {
            int lenght = value.length;
            Timestamp tmpTimestamps[] = new Timestamp[lenght];
            for (int i = 0; i < lenght; i++) {
                int iDay = 0;
                int iMonth = 0;
                int iYear = 0;
                int iHour = 0;
                int iMinute = 0;
                int iSecond = 0;
                int iNano = 0;
                String curTimestamp = value[i];
                // An element needs twenty-one characters to reach the fraction digit at index 20.
                // A shorter element raises message 4 with only that element in slot 8.
                if(curTimestamp.length() < 21){
                	_objMessageParams[8]=curTimestamp;
                throw new GcqsQuerySystemException(
                    4L,getFullMessage(4L));
                }
              iYear = Integer.parseInt(curTimestamp.substring(0, 4));
              iMonth = Integer.parseInt(curTimestamp.substring(5, 7));
              iDay = Integer.parseInt(curTimestamp.substring(8, 10));
              iHour = Integer.parseInt(curTimestamp.substring(11, 13));
              iMinute = Integer.parseInt(curTimestamp.substring(14, 16));
              iSecond = Integer.parseInt(curTimestamp.substring(17, 19));
              // Only the single digit at index 20 is read, as tenths of a second, so a fraction
              // digit of 5 gives half a second. The expected
              // layout is yyyy-MM-dd HH:mm:ss.f, and separator characters are not checked.
              iNano = Integer.parseInt(curTimestamp.substring(20, 21)) * 100000000;
                // Year and month are offset as in the DATE case. A failed parse in any element is
                // caught below and puts the whole joined array in slot 8, not the single element.
                tmpTimestamps[i] = new Timestamp(iYear-1900,iMonth-1,iDay,iHour, iMinute, iSecond,iNano);
            }
            statement.setArrayTimestamp(pos,tmpTimestamps );
        } catch (NumberFormatException nfe) {
        	_objMessageParams[8]=serializeArray(value);
            throw new GcqsQuerySystemException(
                4L,getFullMessage(4L));
        }

    }

    private void setArgumentValue_ArrayDate(StatementExecuter statement,
                                                int pos, String[] value) throws GcqsQuerySystemException,
           SQLException {
           if(value.length == 0){
        	   _objMessageParams[8]=serializeArray(value);
            throw new GcqsQuerySystemException(19L,getFullMessage(19L));
        }
            int lenght = value.length;
            java.sql.Date tmpDates[] = new java.sql.Date[lenght];
            // Non-numeric date parts raise message 2 with the offending element in slot 8.
            for (int i = 0; i < lenght; i++) {
                int iDay = 0;
                int iMonth = 0;
                int iYear = 0;
                String curDate = value[i];
                // Each element needs at least ten characters and is read at the same offsets as
                // the scalar DATE case. A short element raises message 2 naming that element.
                if(curDate.length() < 10){
                	_objMessageParams[8]=curDate;
               throw new GcqsQuerySystemException(
                   2L,getFullMessage(2L));
               }
              try {
              iYear = Integer.parseInt(curDate.substring(0, 4));
              iMonth = Integer.parseInt(curDate.substring(5, 7));
              iDay = Integer.parseInt(curDate.substring(8, 10));
              } catch (NumberFormatException nfe) {
                  _objMessageParams[8]=curDate;
                  throw new GcqsQuerySystemException(
                      2L,getFullMessage(2L));
              }
              // Every element must parse before anything is bound, so setArrayDate only receives a
              // fully filled array.
              tmpDates[i] =  new java.sql.Date(iYear-1900,iMonth-1,iDay);
           }
        statement.setArrayDate(pos,tmpDates );
    }

    private void setArgumentValue_ArrayString(StatementExecuter statement,
                                                 int pos,  String[] value) throws GcqsQuerySystemException,
            SQLException {
        if(value.length == 0){
         _objMessageParams[8]=serializeArray(value);
         throw new GcqsQuerySystemException(19L,getFullMessage(19L));
      }

    // Elements are neither checked nor converted, so the only input refused is an empty array.
    statement.setArrayString(pos,value );
    }

    private void setArgumentValue_ArrayDouble(StatementExecuter statement,
                                                int pos, String[] value) throws GcqsQuerySystemException,
           SQLException {
       if(value.length == 0){
            // Slot 8 is not rewritten on this path and still holds the value stored by
            // fillAllArguments.
            throw new GcqsQuerySystemException(19L,getFullMessage(19L));
    }

        try {
            int lenght = value.length;
            double tmpDoubles[] = new double[lenght];
            for (int i = 0; i < lenght; i++) {
                // Each element is parsed as a double, and one bad element raises message 8 with
                // the joined array in slot 8.
                tmpDoubles[i] = (new Double(value[i])).doubleValue();
            }
            statement.setArrayDouble(pos,tmpDoubles );
        } catch (NumberFormatException nfe) {
        	 _objMessageParams[8]=serializeArray(value);
        	 throw new GcqsQuerySystemException(
                8L,getFullMessage(8L));
        }
    }

    //abstract methods

    public abstract ResultSet getResultSet(String columnName) throws
        NameNotFoundException;
    /**
     * Concrete executors supply connection handling, execution, result access and statement
     * cleanup. fillAllArguments is the protected helper they can use to bind parameters.
     */
    public abstract void setConnection(Connection p_connection);
    public abstract boolean execute(int fetchSize) throws
        GcqsQuerySystemException;
    public abstract boolean execute() throws GcqsQuerySystemException;
    public abstract boolean execute(String sqlCode, Vector arguments, int fetchSize) throws
        GcqsQuerySystemException;
    public abstract void init(String sqlCode,
                              Vector arguments,
                              long firstRecord,
                              String format,
                              long query_id,
                              String strParams,
                              String argumentMap);

    public abstract boolean execute(String byLastResults, Vector arguments) throws
        GcqsQuerySystemException;
    public abstract Vector getResults();
    public abstract void closeStatements()
                    throws SQLException;
    public abstract Vector getMaxNumberOfRecords();
}
