package isf.domain.gcdr;

import isf.domain.gcqs.GcqsQuerySystem;
import isf.persistence.gcdr.GcdrColumn;
import isf.persistence.gcdr.GcdrFilterType;
import isf.servlets.InvalidResult;
import isf.servlets.User;
import isf.util.GcqsQuerySystemException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Clase de utilidades para los metodos relacionados con los Filtros 
 * de las Listas Personalizadas
 */
class FilterHelper {

	public static final String LIST_FILTER_TYPE_ID = "LIST";
	public static final String TEXT_FILTER_TYPE_ID = "TEXT";
	public static final String BOOLEAN_FILTER_TYPE_ID = "BOOLEAN";
	public static final String DATE_FILTER_TYPE_ID = "DATE";
	public static final String NUMBER_FILTER_TYPE_ID = "NUMBER";
	
	public static final String TOKEN_DELIMITER = ",";
	
	//No es necesario instanciar esta clase
	private FilterHelper(){
	}
	
	
	/**
	 * Obtiene la instancia del tipo de filtro indicada
	 */
	public static void fillFilterType(Connection con, String idFilterType, FilterTypeStructure ftStructure) throws SQLException, InvalidResult , FilterTypeException{
	
		GcdrFilterType filterType = GcdrFilterType.read(con, idFilterType);
		if(filterType == null) throw new FilterTypeException("GcdrFilterType: " + idFilterType);
		
		ftStructure.setName(filterType.getName());
		ftStructure.setId(filterType.getIdType());
		ftStructure.setMask(filterType.getMask());

		String operatorsId = filterType.getOperatorIdList();
		// The default delimiters are whitespace, so operator ids must be space-separated. Commas
		// would stay inside the tokens.
		StringTokenizer st = new StringTokenizer(operatorsId);
		while (st.hasMoreTokens()) {
			String idOperator = st.nextToken();
			FilterTypeStructure.Operator operator = new FilterTypeStructure.Operator();
			operator.setId(idOperator);
			ftStructure.addOperator(operator);
		}
	}
	
	/**
	 * Obtiene el Listado de valores posibles a utilizar en el 
	 * filtro de conexion  
	 */
	public static void fillFilterListValues(Connection conn4Drs, Connection conn4Arq, long idTable, long idColumn , FilterValueListStructure flStructure) throws InvalidResult , FilterTypeException, SQLException, GcqsQuerySystemException{
		
		// The column definition comes from the arq connection, while its values are read through
		// the DR connection.
		GcdrColumn column = GcdrColumn.read(conn4Arq, idColumn);
		if(column == null) throw new FilterTypeException("GcdrColumn: " + idColumn);

		//Obtengo la lista de valores para la columna
		List values = getValueList(conn4Drs, column);
		
		//Seteo la información general en la estructura
		flStructure.setIdTable(idTable);
		flStructure.setIdColumn(idColumn);
		flStructure.setJdbcType(column.getJdbcType());
		
		//Seteo la lista de valores de la columna
		for (int i=0, len=values.size(); i<len; i++) {
			flStructure.addValue((FilterValueListStructure.Value) values.get(i));
		}
	
		
	}
	
	/**
	 * Metodo generico para la obtencion de la lista de valores que pueden 
	 * ser mostrados para la columna
	 */
	private static List getValueList(Connection conn, GcdrColumn column) throws GcqsQuerySystemException,InvalidResult , SQLException {
		List values = new LinkedList();
		String qsId = column.getSrcQs();
		
		// These are 1-based JDBC column positions. A null index falls back to column 1, so with
		// both null the visible and data values are the same column.
		int visibleValueIndex = column.isNullVisibleValueIndex() ? 1 : (int) column.getVisibleValueIndex();
		int dataValueIndex = column.isNullDataValueIndex() ? 1 : (int) column.getDataValueIndex();
		
		//1. El origen es un determinado Query System
		if (qsId != null && qsId.length() > 0) {			
			values = getValueListUsingQS(conn, qsId, visibleValueIndex, dataValueIndex);		
		} else {
			//2. El origen es una determinada Select ej: "select col1 from table1" 
			String src_sql = column.getSrcSql();
			if (src_sql != null && src_sql.length() > 0) {
				values = getValueListFromDB(conn, src_sql, visibleValueIndex, dataValueIndex);			
			}else {
				//3. El origen es la lista de valores estatica obtenida de la misma tabla de 
				//definiciones. Por ejempo: "A,B,C,X,Y"
				String src_values = column.getSrcValues();
				if (src_values != null && src_values.length() > 0){
					values = getValueListFromString(src_values);
				}
			}	
		}

		return values;
	}

	/**
	 * Devuelve la lista de valores ejecutando una sentencia SQL contra
	 * la B.D.
	 */
	private static List getValueListFromDB(Connection conn, String src_sql, int visibleValueIndex, int dataValueIndex) throws InvalidResult , SQLException {
		LinkedList values = new LinkedList();
		
		Statement st = conn.createStatement();
		try {
		ResultSet rs = st.executeQuery(src_sql);
		
		while(rs.next()) {
			FilterValueListStructure.Value v = new FilterValueListStructure.Value();
			// Every row needs non-NULL values in both columns. A SQL NULL comes back as null and
			// toString throws.
			v.setVisibleValue(rs.getObject(visibleValueIndex).toString());
			v.setDataValue(rs.getObject(dataValueIndex).toString());
			values.add(v);
		}
		} finally {
		st.close();
		}
		
		return values;
	}

	/**
	 * Devuelve la lista de valores ejecutando un Query System 
	 */
	private static List getValueListUsingQS(Connection conn, String qsId, int visibleValueIndex, int dataValueIndex) throws GcqsQuerySystemException,InvalidResult , SQLException {	
		LinkedList values = new LinkedList();
		Vector filterStructureV = new Vector();
		filterStructureV.add(new Vector()); // the value list query takes no arguments
		
		//Obtengo los datos del usuario
		User user = new User();
		
		//Obtengo información relacionada con el Locale
		Locale loc = Locale.getDefault();
		String lang = loc.getLanguage();
		String country = loc.getCountry();
		
		//Ejecuto el Query System sobre la conexion indicada
		GcqsQuerySystem qs =	new GcqsQuerySystem(qsId,filterStructureV,user.getId(),user.getName(),0,lang,country);	
		qs.setConnection(conn);
		try {
		qs.execute();	
		
		Vector results = qs.getResults();
		
		int resultsSize = results.size();		
		// Rows from every result set are appended in the order returned.
		for (int i=0; i<resultsSize; i++)  {	
			ResultSet rs = (ResultSet) ((Vector) results.get(i)).get(1);
			
			while(rs.next()){
				FilterValueListStructure.Value v = new FilterValueListStructure.Value();
				v.setVisibleValue(rs.getObject(visibleValueIndex).toString());
				v.setDataValue(rs.getObject(dataValueIndex).toString());
				values.add(v);
			} // end while
		}	 	
		} finally {
		qs.closeStatements();
		}
		
		return values;
	}

	
	private static List getValueListFromString(String src_values) throws GcqsQuerySystemException,SQLException, InvalidResult {
		LinkedList values = new LinkedList();
		
		StringTokenizer st = new StringTokenizer(src_values);
		while (st.hasMoreTokens()) {
			
			// Passing the delimiter switches the tokenizer to commas for this and later calls.
			// "A,,B" gives "A" and "B", and spaces around commas are kept as part of the values.
			String val = st.nextToken(FilterHelper.TOKEN_DELIMITER);
			
			FilterValueListStructure.Value v = new FilterValueListStructure.Value();
			v.setVisibleValue(val);
			v.setDataValue(val);
			values.add(v);
			
		}
		
		return values;
	}


	/**
	 * Obtiene el tipo de filtro a utilizar de acuerdo al tipo de la columna 
	 */
	public static String getDefaultFilterTypeId(int jdbcType) {
		// Any type not listed, including Types.BOOLEAN, falls back to TEXT. Only Types.BIT maps to
		// BOOLEAN.
		String filterTypeId = FilterHelper.TEXT_FILTER_TYPE_ID;
		
		switch (jdbcType) {
		// Numeric types
			case Types.BIGINT:
			case Types.INTEGER:
			case Types.SMALLINT:
			case Types.TINYINT:
			case Types.FLOAT:
			case Types.DOUBLE:
			case Types.DECIMAL:
			case Types.NUMERIC:
			case Types.REAL:
				filterTypeId = FilterHelper.NUMBER_FILTER_TYPE_ID;
				break;
		// Date types
			case Types.DATE:
			case Types.TIME:
			case Types.TIMESTAMP:
				filterTypeId = FilterHelper.DATE_FILTER_TYPE_ID;
				break;
			case Types.BIT:
				filterTypeId = FilterHelper.BOOLEAN_FILTER_TYPE_ID;
				break;
		// Text types
			case Types.CHAR:
			case Types.LONGVARCHAR:
			case Types.VARCHAR:
				filterTypeId = FilterHelper.TEXT_FILTER_TYPE_ID;
				break;
		}
		return filterTypeId;
	}
	
	
	
}
