package isf.domain.gcqs;

import isf.persistence.gcqs.GcqsArgument;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Description of a query system method read from the GCQS tables, for the class generators.
 */
public class GeneratorMethodStruct {

    /** Argument types; the code of a type is its position here plus one */
    private static final String[] TYPES = { "ARRAY_BOOLEAN", "ARRAY_DATE", "ARRAY_DECIMAL", "ARRAY_NUMBER",
        "ARRAY_STRING", "ARRAY_TIMESTAMP", "BOOLEAN", "DATE", "DECIMAL", "NUMBER", "STRING", "TIMESTAMP" };

    private static final String SQL_METHOD = "SELECT DESCRIPTION, UPDATE_DATE FROM GCQS_METHOD WHERE METHOD_NAME=?";

    private static final String SQL_QUERIES =
        "SELECT GCQS_CONNECTION.CONNECTION_NAME, GCQS_QUERY.QUERY_ID, GCQS_QUERY.MAX_NUM_RET_REG, GCQS_QUERY.ARGUMENTS_MAP, "
        + "GCQS_QUERY.QUERY_NAME, GCQS_QUERY.BIND_INDICATOR, GCQS_QUERY.PREPARED_QUERY_LONG "
        + "FROM GCQS_METHOD, GCQS_METHOD_QUERY, GCQS_QUERY, GCQS_CONNECTION, GCQS_MODULE "
        + "WHERE (GCQS_METHOD_QUERY.METHOD_ID=GCQS_METHOD.METHOD_ID) AND "
        + "(GCQS_METHOD_QUERY.QUERY_ID=GCQS_QUERY.QUERY_ID) AND "
        + "(GCQS_CONNECTION.CONNECTION_ID=GCQS_MODULE.CONNECTION_ID) AND "
        + "(GCQS_MODULE.MODULE_ID=GCQS_QUERY.MODULE_ID) AND "
        + "(GCQS_METHOD.METHOD_NAME=?) ORDER BY GCQS_METHOD_QUERY.EXECUTION_ORDER ASC";

    private final String strName;
    private final String strPackage;
    private String strDescription;
    private Object updateDate;
    private final Vector vQueries = new Vector();
    private final Vector vDBs = new Vector();

    /**
     * @throws SQLException when the tables can't be read or the method does not exist
     */
    public GeneratorMethodStruct(String strMethodName, Connection conn, String strPackageName) throws SQLException {
        strName = GcqsQuerySystemConstants.scapeMethodName(strMethodName);
        strPackage = strPackageName;
        PreparedStatement ps = conn.prepareStatement(SQL_METHOD);
        try {
            ps.setString(1, strMethodName);
            ResultSet rs = ps.executeQuery();
            if (!rs.next()) throw new SQLException("Method not found: " + strMethodName);
            strDescription = rs.getString(1);
            updateDate = rs.getTimestamp(2);
            ps.close();
            ps = conn.prepareStatement(SQL_QUERIES);
            ps.setString(1, strMethodName);
            rs = ps.executeQuery();
            while (rs.next()) {
                QueryStruct q = new QueryStruct();
                q.strDB = rs.getString("CONNECTION_NAME").trim();
                q.strName = rs.getString("QUERY_NAME");
                q.iMaxRows = rs.getInt("MAX_NUM_RET_REG");
                q.bBind = rs.getInt("BIND_INDICATOR") != 0;
                q.strSentence = rs.getString("PREPARED_QUERY_LONG");
                q.strMap = rs.getString("ARGUMENTS_MAP");
                q.lId = rs.getLong("QUERY_ID");
                vQueries.add(q);
                if (!vDBs.contains(q.strDB)) vDBs.add(q.strDB);
            }
            rs.close();
        } finally {
            ps.close();
        }
        for (int i = 0; i < vQueries.size(); i++) {
            QueryStruct q = getQuery(i);
            Vector vArgs = GcqsArgument.search(conn, "QUERY_ID=" + q.lId, "ARGUMENT_ORDER ASC");
            q.iTypes = new int[vArgs.size()];
            for (int j = 0; j < q.iTypes.length; j++)
                q.iTypes[j] = Arrays.binarySearch(TYPES, ((GcqsArgument) vArgs.get(j)).getArgumentType()) + 1;
        }
    }

    /** @return the name of the generated class */
    public String getName() { return strName; }
    public String getPackage() { return strPackage; }
    public String getDescription() { return strDescription; }
    public Object getUpdateDate() { return updateDate; }
    public int queryCount() { return vQueries.size(); }
    public QueryStruct getQuery(int iPos) { return (QueryStruct) vQueries.get(iPos); }
    /** @return the number of different connection names of the queries */
    public int getDifferentDB() { return vDBs.size(); }
    public String getDB(int iPos) { return (String) vDBs.get(iPos); }

    /**
     * One query of the method, in execution order.
     */
    public static class QueryStruct {
        private String strName, strSentence, strMap, strDB;
        private int iMaxRows;
        private boolean bBind;
        private long lId;
        private int[] iTypes;

        public String getName() { return strName; }
        public String getDB() { return strDB; }
        /** @return true when the query is not prepared (BIND_INDICATOR not 0) */
        public boolean isBindQuery() { return bBind; }
        public int getMaxNumberOfRows() { return iMaxRows; }
        /** @return the number of declared arguments, the size of the client's vector */
        public int countUniqueArguments() { return iTypes.length; }

        /** @return the SQL text escaped for a Java string literal */
        public String getSentence() {
            return strSentence.replace("\\", "\\\\").replace("\"", "\\\"").replace("\r", "\\r").replace("\n", "\\n");
        }

        /** @return for each placeholder, the index of its argument */
        public int[] getArgumentsMap() {
            if (strMap == null || strMap.trim().length() == 0) {
                int[] map = new int[iTypes.length];
                for (int i = 0; i < map.length; i++) map[i] = i;
                return map;
            }
            StringTokenizer st = new StringTokenizer(strMap, ",");
            int[] map = new int[st.countTokens()];
            for (int i = 0; i < map.length; i++) map[i] = Integer.parseInt(st.nextToken().trim());
            return map;
        }

        /** @return the type code of the argument bound at placeholder iPos */
        public int getArgumentType(int iPos) { return iTypes[getArgumentsMap()[iPos]]; }
    }
}
