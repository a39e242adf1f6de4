package isf.domain.gcdr;

import isf.persistence.gcdr.GcdrColumn;
import isf.persistence.gcdr.GcdrReportField;
import isf.persistence.gcdr.GcdrReportFilter;
import isf.persistence.gcdr.GcdrReportOrder;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 	<p>
 * 	Helper to simplify the building of report queries. It provides
 * 	separate ways of adding fields, filters and order columns.
 *	</p>
 *	<p>
 *	Once all parts had been added, the generation of the SQL may
 *	be simply made by invoking the 'getSQL' method.
 * </p>
 */
class SQLReportStatement {
	
	/**
	 * Used both to split sqlJoin and to chain conditions, so its surrounding spaces matter.
	 */
	public static final String AND_CLAUSE = " AND ";
	
	private static final boolean OPTIMIZE_JOIN = true;	
	
    /** Fields ordered by their field position */
    private SortedMap fieldMap;

    /** Filter ordered by their filter position */
    private SortedMap filterMap;

    /** Order fields ordered by their position */
    private SortedMap orderMap;

    /** Associates a table id with the table name */
    private Map tableMap;

    /** Associates an "KEY_ID_TABLE.ID_COLUMN" with the table_name.column_name */
    private Map columnMap;

    /** Connection to retrieve information from database */
    private Connection connection;
    
    /**
     * Join expressions separated by AND_CLAUSE. Only those naming two tables of the report reach
     * the WHERE clause.
     */
    private String sqlJoin;
    
    private String sqlTables;
    
    
    /**
     * 	<p>
     * 	This is a class to store (table_id, column_id) pair of values
     * 	</p>
     *	<p>
     *	"key" attribute "KEY_" + table_id + "." + column_id" to be used as a key for other
     * 	maps.
     *	</p>
     */
    private static class ColumnId {
        private long tableId;
        private long columnId;
        private String key;

        public ColumnId(long tableId, long columnId) {
            this.tableId = tableId;
            this.columnId = columnId;
            // For example, table 3 and column 7 give "KEY_3.7". Equal pairs give equal keys, so a
            // column shared by fields, filters and orders is resolved only once.
            this.key =
                new StringBuffer().append("KEY_").append(tableId).append(".").append(columnId).toString();
        }
    }

    public SQLReportStatement(Connection connection) {
        this.connection = connection;

        this.fieldMap  = new TreeMap();
        this.filterMap = new TreeMap();
        this.orderMap  = new TreeMap();

        this.tableMap  = new HashMap();
        this.columnMap = new HashMap();
    }
    
    public void setSQLJoin (String sqlJoin) {
    	this.sqlJoin = sqlJoin;
    }
    
    public void setSqlTables (String sqlTables) {
    	this.sqlTables = sqlTables;
    }    

    /** Add a column using a GcdrReportField object as a parameter*/
    private void addColumn(GcdrReportField field)
    throws SQLException {

        ColumnId columnId = new ColumnId(field.getIdTable(), field.getIdColumn());

        if (!columnMap.containsKey(columnId.key))
            addColumn(columnId, field.relatingGcdrColumnByIdColumn(connection));
    }

    /** Add a column using a GcdrReportFilter object as a paramter*/
    private void addColumn(GcdrReportFilter filter)
    throws SQLException {
        ColumnId columnId = new ColumnId(filter.getIdTable(), filter.getIdColumn());

        if (!columnMap.containsKey(columnId.key))
            addColumn(columnId, filter.relatingGcdrColumnByIdColumn(connection));
    }

    /** Add a column using a GcdrReportOrder object as a parameter*/
    private void addColumn(GcdrReportOrder order)
    throws SQLException {
        ColumnId columnId = new ColumnId(order.getIdTable(), order.getIdColumn());

        if (!columnMap.containsKey(columnId.key))
            addColumn(columnId, order.relatingGcdrColumnByIdColumn(connection));
    }

    /** Add a column using generic input attributes */
    private void addColumn(ColumnId columnId, GcdrColumn column)
    throws
    SQLException {


        Long longTableId = new Long(columnId.tableId);

        // Table names are cached by id, so each table is read from the database once and appears
        // once in FROM.
        String tableName = (String)tableMap.get(longTableId);

        if (tableName == null) {
            tableName = column.relatingGcdrTableByIdTable(connection).getName();
            tableMap.put(longTableId, tableName);
        }


        // For example, table T and column A give "T.A".
        String nameUp =
                new StringBuffer().append(tableName).append(".").append(column.getName()).toString();

        columnMap.put(columnId.key, nameUp);
    }


    /**
     * 	<p>
     * 	Add a report field an so the table and column linked to it.
     * 	Column and table information must belong to GCDR database.
     *	</p>
     *
     * 	@param field report field to add
     * 	@throws SQLException if the column or table cannot be read
     */
    public void addField(GcdrReportField field)
    throws SQLException {
        int position = (int)field.getPosition();

        // Position is the sort key. A later field at the same position replaces the earlier one,
        // while the earlier one's column stays in columnMap.
        fieldMap.put(new Integer(position), field);
        addColumn(field);
    }

    public void addFilter(GcdrReportFilter filter)
    throws SQLException {

        int position = (int)filter.getPosition();

        filterMap.put(new Integer(position), filter);
        addColumn(filter);
    }


    public void addOrder(GcdrReportOrder order)
    throws SQLException {
        int position = (int)order.getPosition();

        orderMap.put(new Integer(position), order);
        addColumn(order);
    }

    /**
     * Each field is removed as it is read, so a second call returns an empty string. An empty map
     * gives "".
     */
    public String getFieldsSQL() {
        GcdrReportField field;
        ColumnId columnId;
        String colName = "";
        String rc = "";

        while (!fieldMap.isEmpty()) {
            field = (GcdrReportField)fieldMap.remove(fieldMap.firstKey());
            columnId = new ColumnId(field.getIdTable(), field.getIdColumn());
            colName = (String)columnMap.get(columnId.key);

            if (rc.length() > 0)
                rc = new StringBuffer().append(rc).append(", ").toString();

            rc = new StringBuffer().append(rc).append(colName).toString();
        }

        return rc;
    }

    /**
     * Table order follows HashMap iteration, which is unspecified.
     */
    public String getTablesSQL() {
        String rc = "";
        
        if (this.sqlTables != null) {
        }
        
        Collection values = tableMap.values();
        Iterator it = values.iterator();
        String tableName;

        while (it.hasNext()) {
            tableName = (String)it.next();
            if (rc.length() > 0)
                rc = new StringBuffer().append(rc).append(", ").toString();

            rc = new StringBuffer().append(rc).append(tableName).toString();
        }
        
        return rc;
    }

    public String getFiltersSQL() {
        GcdrReportFilter filter;
        String colName;
        String operatorLog;
        String operatorRel;
        ColumnId columnId;
        String rc = "";

        while (!filterMap.isEmpty()) {
            filter     = (GcdrReportFilter)filterMap.remove(filterMap.firstKey());
            columnId   = new ColumnId(filter.getIdTable(),    filter.getIdColumn());
            colName    = (String)columnMap.get(columnId.key);
            operatorLog = filter.getOperatorLog();
            operatorRel = SQLHelper.getRelationalOperator(filter.getOperatorRel());
            
            if (rc.length() > 0) {
                // The logical operator is written only between filters. The first filter's
                // operator is never used.
                if (operatorLog != null && operatorLog.length() > 0)
                        rc = new StringBuffer().append(rc).append(operatorLog).append(" ").toString();
            }
            // For example, column "T.A" with code "GTE" gives "T.A>=? ". Each ? is a bind
            // parameter, so values must be bound in filter-position order, before any join
            // expressions.
            rc = new StringBuffer().append(rc).append(colName).toString();
            rc = new StringBuffer().append(rc).append(operatorRel).toString();
            rc = new StringBuffer().append(rc).append("? ").toString();
        }
        
        // The filters go in parentheses before the join expressions are appended with AND, so an
        // OR between filters does not bind the join to the last filter alone.
        return optimizeJoin(rc.length() > 0 ? "(" + rc + ")" : rc);
    }
    
    
    /**
     * 	<p>
     * 	Appends to the filter clause the join expressions of "sqlJoin"
     * 	(like "a.id=b.id AND a.id=b.desc ...") that relate two different
     * 	tables involved in the report. Join expressions that do not
     * 	mention two of those tables are left out.
     *	</p>
     *	<p>
     *	To fulfill this behaviour, OPTIMIZE_JOIN must be set to "true".
     *	</p>
     * @param rc	original clause to filter
     * @return	the filter clause with the selected join expressions
     */
    private String optimizeJoin (String rc) {
    	// OPTIMIZE_JOIN is constant true, so this method never returns early here.
    	if (OPTIMIZE_JOIN == false)
    		return rc;
    	
    	
    	List parseJoinList= parseJoinList(this.sqlJoin);
    	int length = parseJoinList.size();
    	
    	if (length > 0) {
    		// Keep only those join expressions that mention two different
    		// tables of the report.
    		
    		Iterator it2;
    		Iterator it;
    		List vTableIdRelNew = new LinkedList();
    		Collection values = this.tableMap.values();
    		
    		for (int i=0; i<length; i++) {
    			String rc2 = (String) parseJoinList.get(i);
    			boolean added = false;
    			// An expression is added at most once, as soon as two distinct report tables are
    			// found in it.
    			for (it=values.iterator(); it.hasNext() && !added; ) {
    	            String tableName = (String)it.next();
    	            // Matching is by substring, so a table name that appears inside another name
    	            // or a column name also counts as mentioned.
    	            if (rc2.indexOf(tableName) > -1) {
    	            	for (it2=values.iterator(); it2.hasNext() && !added; ) {
    	 	            	String tableName2 = (String)it2.next();
    		            	if (!tableName.equals(tableName2))
    		            		if (rc2.indexOf(tableName2) > -1) {
    		            			vTableIdRelNew.add(rc2); added = true; 
    		            		}
    		            	
    	            	}
    	            }
    			}
			}
    		// Append the selected join expressions to the filter clause,
    		// joined with AND.
    		
    		length = vTableIdRelNew.size();
    		if (length > 0) {
    			if (rc == null)
    				rc = "";
    	   		for (int i=0; i<length; i++) {
    	    		// AND_CLAUSE goes only between entries. With no filters, the first join
    	    		// expression starts the clause.
    	    		if (rc.length() > 0)
    	    			rc = new StringBuffer().append(rc).append(AND_CLAUSE).toString();
    	    			
    				String rc2 = (String) vTableIdRelNew.get(i);
    	    		rc = new StringBuffer().append(rc).append(rc2).toString();
    			}
    		}
    	}

		return rc;
	}
    
    /**
	 * <p>
	 * Splits a sqlJoin that contains something like:
	 * </p>
	 * <code>
	 * <pre>
	 * tableA.id=tableB.id AND a=b AND tableC.id=tableD.id AND d=e</pre>
	 * </code>
	 * 
	 * <p>Into a 4 elements list:</p>
	 * 
	 * <ul>
	 * <li>tableA.id=tableB.id</li>
	 * <li>a=b</li>
	 * <li>tableC.id=tableD.id</li>
	 * <li>d=e</li>
	 * </ul>
	 * 
     * @param sqlJoin join expressions separated by " AND "
     * @return the list of join expressions
     */
    private static List parseJoinList (String sqlJoin) {
    	List rc = new LinkedList();
		if (sqlJoin != null) {
			int length2 = sqlJoin.length();

			if (length2 > 0) {
				String valueSep = AND_CLAUSE;
				int valueSepLength = valueSep.length();
				int i, i3 = 0;

				String piece;
				// i marks the start of the current piece and i3 its end. For example, "a=b AND
				// c=d" gives ["a=b", "c=d"]. Pieces are not trimmed, and a trailing " AND " adds
				// an empty last piece.
				for (i = 0; i3 < length2; i = i3 + valueSepLength) {
					i3 = sqlJoin.indexOf(valueSep, i);

					if (i3 < 0)
						i3 = length2;

					piece = sqlJoin.substring(i, i3);
					rc.add(piece);
				}
			}
		}
		return rc;
	}   
    
    /**
     * Just a test
     */
    public static void main (String[] args) {
    	// Prints "[ (TABLA1.CAMPO1=TABLA2.CAMPO1), (TABLA1.CAMPO2=TABLA2.CAMPO2) ]", with the
    	// outer spaces kept inside the pieces.
    	String sqlJoin = " (TABLA1.CAMPO1=TABLA2.CAMPO1) AND (TABLA1.CAMPO2=TABLA2.CAMPO2) ";
    	List r = parseJoinList(sqlJoin);
    	System.out.println(r);
    }
    
    public String getOrdersSQL() {
        GcdrReportOrder order;
        String colName;
        String orderType;
        ColumnId columnId;
        String rc = "";

        while (!orderMap.isEmpty()) {
            order = (GcdrReportOrder)orderMap.remove(orderMap.firstKey());
            columnId = new ColumnId(order.getIdTable(), order.getIdColumn());
            colName  = (String)columnMap.get(columnId.key);

            // For example, two orders give "T.A ASC, T.B DESC".
            orderType = (order.getAscendent() ? "ASC" : "DESC");

            if (rc.length() > 0)
                rc = new StringBuffer().append(rc).append(", ").toString();

            rc = new StringBuffer().append(rc).append(colName).append(" ").toString();
            rc = new StringBuffer().append(rc).append(orderType).toString();
        }

        return rc;
    }

    /**
     * Call once, after every part has been added, because the builders drain their maps. WHERE and
     * ORDER BY are omitted when empty, but the field list is not checked.
     */
    public String getSQL() {
        String fields = getFieldsSQL();
        String tables = getTablesSQL();
        String where  = getFiltersSQL();
        String orders = getOrdersSQL();

        String rc = new StringBuffer().append("SELECT ").append(fields).append(
            " FROM ").append(tables).toString();

        if (where != null && where.length() > 0)
            rc = new StringBuffer().append(rc).append(" WHERE ").append(where).toString();

        if (orders != null && orders.length() > 0)
            rc = new StringBuffer().append(rc).append(" ORDER BY ").append(orders).toString();

        return rc;
    }

}
