package isf.domain.gcdr;

import java.util.HashMap;
import java.util.Map;

/**
 * Utility class to obtain a SQL relational operator from the requested format. 
 * <pre>
 * Map<String,String> SQL_RELATIONAL_OPERATORS =	{"EQ",  "=" },
 * 													{"NEQ", "<>"}, 
 * 													{"GT",  ">" },
 * 													{"GTE", ">="},
 * 													{"LT",  "<" },
 * 													{"LTE", "<="}
 * </pre>
 */
class SQLHelper {
	
	
    /**
     * Built once when the class loads and only read afterwards.
     */
    private static final Map SQL_RELATIONAL_OPERATORS = createRelationalOperatorsMap();

    // All-static class. No need to instantiate
    private SQLHelper() {}

    private static Map createRelationalOperatorsMap() {
        Map rc = new HashMap();

        rc.put( "EQ",  "=" );
        rc.put( "NEQ", "<>" );
        rc.put( "GT",  ">"  );
        rc.put( "GTE", ">=" );
        rc.put( "LT",  "<"  );
        rc.put( "LTE", "<=" );

        return rc;
    }	
	
    /**
     * Maps a code such as "GTE" to ">=". Lookup is case-sensitive, and an unknown code or null
     * gives null.
     */
    public static String getRelationalOperator(String oper) {
        return ((String)SQL_RELATIONAL_OPERATORS.get(oper));
    }
}
