package isf.domain.gcdr;

import isf.db.Pool;
import isf.domain.gcdr.ReportTypeStructure.Table;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.ISQLIterator;
import isf.persistence.gcdr.GcdrColumn;
import isf.persistence.gcdr.GcdrReportType;
import isf.persistence.gcdr.GcdrReportTypeTable;
import isf.persistence.gcdr.GcdrTable;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 *<p><b>Descripción:</b><br>
 * Proporciona métodos genéricos de CRUD para tipos de Informe.<br>
 */
class ReportTypeHelper {

	private ReportTypeHelper() {}

	/**
	 * Añade un nuevo tipo de informe, indicado por <code>rtStruc</code>, a SystemFactory
	 * utilizando como Usuario de actualización <code>updateUser</code>.
	 *
	 * @param con Conexión a SystemFactory.
	 * @param insertCon Conexión utilizada para crear la definición del nuevo report type.
	 * @param updateUser Usuario que realiza la actualización.
	 * @param rtStruc Estructura indicando el nuevo tipo de informe.
	 * @return El id de informe asignado al nuevo tipo de informe.
	 * @throws SQLException
	 * @throws ReportException
	 * @throws InvalidRequest
	 * @throws UnrelatedTableException
	 * @throws InvalidTableInRelationException
	 * @throws InvalidRelationTypeException
	 */
	public static long addReportType(Connection con, Connection insertCon, String updateUser, ReportTypeStructure rtStruc)
		throws SQLException, ReportException, InvalidRequest, InvalidResult, UnrelatedTableException, InvalidTableInRelationException, InvalidRelationTypeException {

		Log.getInstance().trace("Creating new report type. name: " + rtStruc.getName());
		Map mapTables = createTableMap(rtStruc);
		guessTableRelations(con, rtStruc, mapTables);
		checkRelations(rtStruc, mapTables);

		String sqlJoinCondition = buildSQLJoinCondition(rtStruc, mapTables);
		String sqlTables = buildSQLFromClause(rtStruc);
		long idReportType;
		GcdrReportType rt;

		rt = new GcdrReportType();
		rt.setUpdateUser(updateUser);
		rt.setUpdateProgram(ReportTypeHelper.class.getName());
		rt.newId();
		rt.setName(rtStruc.getName());
		rt.setDescription(rtStruc.getDescription());
		rt.setSqlCondition(sqlJoinCondition);
		rt.setSqlTables(sqlTables);
		rt.insert(insertCon);
		idReportType = rt.getIdReportType();

		GcdrReportTypeTable rtt = new GcdrReportTypeTable();
		for (int i = 0; i < rtStruc.getTableCount(); i++)
		{
			GcdrTable table = TableHelper.getOrCreateTable(con, insertCon, updateUser, rtStruc.getTable(i).getName());
			rtt.setUpdateUser(updateUser);
			rtt.setUpdateProgram(ReportTypeHelper.class.getName());
			rtt.setIdReportType(idReportType);
			rtt.setIdTable(table.getIdTable());
			rtt.insert(insertCon);
		}

		Log.getInstance().trace("Report type created. id: " + rt.getIdReportType() + ", name: " + rt.getName());
		return idReportType;
	}

	/**
	 * Verifica que todas las tablas estan relacionadas entre sí y avoca una excepción <code>UnrelatedTableException</code>
	 * si existe alguna tabla no relacionada.
	 *
	 * @param rtStruc Report type structure.
	 * @param mapTables Mapa que contiene un <String, Table> por cada una de las tablas que aparecen en
	 * el report type, indicando de esta forma su identificador y nombre.
	 * @throws UnrelatedTableException
	 */
	protected static void checkRelations(ReportTypeStructure rtStruc, Map mapTables)
		throws UnrelatedTableException, InvalidTableInRelationException, InvalidRequest {

		Map unrelatedTableMap = new HashMap(mapTables);

		for (int i = 0, nt = rtStruc.getTableCount(); i < nt; i++)
		{
			Table t1 = rtStruc.getTable(i);
			String t1Name = t1.getName();

			for (int j = 0, nr = t1.getRelationCount(); j < nr; j++)
			{
				String t2Name;
				Table t2;
				Table.Relation r;

				r = t1.getRelation(j);
				t2 = (Table)mapTables.get(r.getTargetTableName());
				if (t2 == null)
					throw new InvalidTableInRelationException(r.getTargetTableName());
				t2Name = t2.getName();

				unrelatedTableMap.remove(t1Name);
				unrelatedTableMap.remove(t2Name);
			}
		}

		if (rtStruc.getTableCount() > 1 && unrelatedTableMap.size() > 0)
		{
			// Construct table name list
			String tableNameList = null;
			for (Iterator it = unrelatedTableMap.values().iterator(); it.hasNext(); )
			{
				Table t = (Table)it.next();
				String name = t.getName();

				if (tableNameList == null)
					tableNameList = name;
				else
					tableNameList = tableNameList + ", " + name;
			}

			throw new UnrelatedTableException(tableNameList);
		}
	}

	/**
	 * Crea un mapa que relaciona el nombre de una tabla con su definición, a partir de, <code>rtStruc</code>.
	 *
	 * @param rtStruc Report type structure.
	 * @return Mapa que contiene un <String, Table> por cada una de las tablas que aparecen en
	 * el report type, indicando de esta forma su identificador y nombre.
	 */
	protected static Map createTableMap(ReportTypeStructure rtStruc) throws InvalidRequest
	{
		Map mapTables = new HashMap();

		for (int i = 0, n = rtStruc.getTableCount(); i < n; i++)
		{
			Table t;

			t = rtStruc.getTable(i);
			mapTables.put(t.getName(), t);
		}

		return mapTables;
	}

	/**
	 * Construye la cláusula SQL FROM a partir de <code>rtStruc</code>.
	 *
	 * @param rtStruc Report Type Structure
	 * @return La cláusula SQL FROM.
	 * @throws InvalidTableInRelationException
	 * @throws InvalidRelationTypeException
	 */
	protected static String buildSQLFromClause(ReportTypeStructure rtStruc)
			throws InvalidTableInRelationException, InvalidRelationTypeException, InvalidRequest {

		String sqlFrom = "";
		for (int i = 0, nt = rtStruc.getTableCount(); i < nt; i++)
		{
			String t1Name = rtStruc.getTable(i).getName();

			if (sqlFrom.length() > 0)
				sqlFrom += ",";
			sqlFrom += t1Name;
		}

		Log.getInstance().trace("FROM clause of report type. id: " + rtStruc.getId() + ", name: " + rtStruc.getName()
				+ " -> " + sqlFrom);

		return sqlFrom;
	}

	/**
	 * Construye la condición de JOIN en cláusula SQL WHERE a partir de <code>rtStruc</code>.<br>
	 * Las tablas relacionadas en <code>rtStruc</code> son reemplazadas por los objetos <code>Table</code>
	 * de <code>mapTables</code>.
	 *
	 * @param rtStruc Report type structure.
	 * @param mapTables Mapa que contiene un <String, Table> por cada una de las tablas que aparecen en
	 * el report type, indicando de esta forma su identificador y nombre.
	 * @return La cláusula SQL WHERE.
	 * @throws InvalidTableInRelationException
	 * @throws InvalidRelationTypeException
	 */
	protected static String buildSQLJoinCondition (ReportTypeStructure rtStruc, Map mapTables)
			throws InvalidTableInRelationException, InvalidRelationTypeException, InvalidRequest{

		String sqlWhere = "";
		for (int i = 0, nt = rtStruc.getTableCount(); i < nt; i++)
		{
			Table t1 = rtStruc.getTable(i);
			String t1Name = t1.getName();

			for (int j = 0, nr = t1.getRelationCount(); j < nr; j++)
			{
				Table.Relation r = t1.getRelation(j);
				Table t2 = (Table)mapTables.get(r.getTargetTableName());
				if (t2 == null)
					throw new InvalidTableInRelationException(r.getTargetTableName());

				String t2Name = t2.getName();

				for (int k = 0, nc = r.getFieldCount(); k < nc; k++)
				{
					Table.Relation.Field f = r.getField(k);
					String t2Column = f.getTargetName();
					String t1Column = f.getSourceName();
					String relationalOperator = SQLHelper.getRelationalOperator(f.getType());
					String equalTest;

					if (relationalOperator == null)
						throw new InvalidRelationTypeException(f.getType());

					equalTest = "(" + t1Name + "." + t1Column +
									relationalOperator +
									t2Name + "." + t2Column + ")";
					if (sqlWhere.indexOf(equalTest) == -1)
					{
						if (sqlWhere.length() > 0)
							sqlWhere += " AND ";

						sqlWhere += equalTest;
					}
				}
			}
		}

		Log.getInstance().trace("Join condition of report type. id: " + rtStruc.getId() + ", name: " + rtStruc.getName()
				+ " -> " + sqlWhere);

		return sqlWhere;
	}

	/**
	 * Intenta construir las relaciones entre tablas de un tipo de informe mediante la herencia
	 * de relaciones de integridad referencial definidas en base de datos (claves externas).
	 *
	 * @param con Conexion
	 * @param rtStruc
	 * @param mapTables
	 */
	protected static void guessTableRelations(Connection con, ReportTypeStructure rtStruc, Map mapTables)
		throws InvalidRequest, InvalidResult, SQLException {

		DatabaseMetaData dma = con.getMetaData();

		for (Iterator t1it = mapTables.keySet().iterator(); t1it.hasNext(); )
		{
			String t1Name = (String)t1it.next();
			Table t1 = (Table)mapTables.get(t1Name);

			if (t1.getRelationCount() == 0)
			{
				List exportedKeyList;

				// Recuperamos todas las claves primarias que son foráneas de otras tablas
				// y las almacenamos en exportedKeyList.
				exportedKeyList = getExportedKeyList(dma, t1Name);

				if (!exportedKeyList.isEmpty())
				{
					for (Iterator t2it = mapTables.keySet().iterator(); t2it.hasNext(); )
					{
						String t2Name = (String)t2it.next();

						if (!t1Name.equals(t2Name))
						{
							// Se procede a crear una relación con una tabla a partir de su lista de clave
							// primaria/externa.
							Table.Relation relation = null;
							for (ExportedKey exportedKey = removeExportedKey(exportedKeyList, t2Name);
									exportedKey != null;
									exportedKey = removeExportedKey(exportedKeyList, t2Name))
							{
								// Creamos la relación sólo si es requerida.
								if (relation == null)
								{
									relation = new Table.Relation();
									relation.setTargetTableName(t2Name);
								}

								Table.Relation.Field field;

								// Añadimos el campo de relación
								field = new Table.Relation.Field();
								field.setSourceName(exportedKey.PKCOLUMN_NAME);
								field.setTargetName(exportedKey.FKCOLUMN_NAME);
								relation.addField(field);

								Log.getInstance().trace("Join condition added: " + t1Name + "." + exportedKey.PKCOLUMN_NAME + " -> " +
										t2Name + "." + exportedKey.FKCOLUMN_NAME);
							}

							// Añadimos la relación, en caso de haberla.
							if (relation != null)
								t1.addRelation(relation);
						}
					}
				}
			}
		}
	}

	private static class ExportedKey {
		public String FKTABLE_NAME;
		public String PKCOLUMN_NAME;
		public String FKCOLUMN_NAME;

		private ExportedKey(ResultSet rs) throws SQLException {
			FKTABLE_NAME = rs.getString("FKTABLE_NAME");
			PKCOLUMN_NAME = rs.getString("PKCOLUMN_NAME");
			FKCOLUMN_NAME = rs.getString("FKCOLUMN_NAME");
		}
	}

	private static List getExportedKeyList(DatabaseMetaData dma, String tableName) throws SQLException {
		Log.getInstance().trace("Retrieving exported keys of table: " + tableName);
		List exportedKeyList = new LinkedList();

		ResultSet rs;
		rs = dma.getExportedKeys(null, null, tableName);
		while (rs.next()) {
			ExportedKey exportedKey = new ExportedKey(rs);
			exportedKeyList.add(exportedKey);
		}
		Log.getInstance().trace("Retrieved " + exportedKeyList.size() + " exported keys of table: " + tableName);
		rs.close();

		return exportedKeyList;
	}

	private static ExportedKey removeExportedKey(List exportedKeyList, String FKTABLE_NAME) {

		ExportedKey exportedKey = null;
		for (int i = 0, n = exportedKeyList.size(); exportedKey == null && i < n; i++)
		{
			ExportedKey head = (ExportedKey)exportedKeyList.get(i);

			if (head.FKTABLE_NAME.equals(FKTABLE_NAME))
			{
				exportedKey = head;
				exportedKeyList.remove(i);
			}
		}

		return exportedKey;
	}

	protected static void guessTableRelationsBACKUP(Connection con, ReportTypeStructure rtStruc, Map mapTables)
		throws InvalidRequest, InvalidResult, SQLException {

		DatabaseMetaData dma = con.getMetaData();

		for (Iterator t1it = mapTables.keySet().iterator(); t1it.hasNext(); )
		{
			String t1Name = (String)t1it.next();
			Table t1 = (Table)mapTables.get(t1Name);

			if (t1.getRelationCount() == 0)
			{
				// Se procede a crear una relación con una tabla a partir de su lista de clave
				// primaria/externa.
				for (Iterator t2it = mapTables.keySet().iterator(); t2it.hasNext(); )
				{
					String t2Name = (String)t2it.next();

					if (!t1Name.equals(t2Name))
					{
						ResultSet rs;

						rs = dma.getExportedKeys(null, null, t1Name);
						Table.Relation relation = null;
						for (int i = 1; rs.next(); i++)
						{
							FOREING_KEY_TRACE(t1Name, rs);
							if (t2Name.equals(rs.getString("FKTABLE_NAME")))
							{
								String pkColumnname = null;
								String fkColumnName = null;
								Table.Relation.Field field;
								// Creamos la relación sólo si es requerida.
								if (relation == null)
								{
									relation = new Table.Relation();
									relation.setTargetTableName(t2Name);
								}

								pkColumnname = rs.getString("PKCOLUMN_NAME");
								fkColumnName = rs.getString("FKCOLUMN_NAME");

								// Añadimos el campo de relación
								field = new Table.Relation.Field();
								field.setSourceName(pkColumnname);
								field.setTargetName(fkColumnName);
								relation.addField(field);
							}
						}
						if (rs != null) rs.close();
						// Añadimos la relación, en caso de haberla.
						if (relation != null)
						{
							t1.addRelation(relation);
							relation = null;
						}
					}
				}
			}
		}
	}

	private static void FOREING_KEY_TRACE(String tableName, ResultSet rs)
	{
		String msg = "FOREING_KEY_TRACE() " + tableName + "\n";
		try
		{
			msg += "  FKTABLE_NAME: " + rs.getString("FKTABLE_NAME") + "\n";
			msg += "  PKCOLUMN_NAME: " + rs.getString("PKCOLUMN_NAME") + "\n";
			msg += "  FKCOLUMN_NAME: " + rs.getString("FKCOLUMN_NAME") + "\n";
		} catch (SQLException err)
		{
			err.printStackTrace();
		}

		Log.getInstance().trace(msg);
	}

	/**
	 * Asigna a <code>rtStruc</code> una definición de un tipo de informe SystemFactory a partir de <code>reportTypeId</code>.
	 * </pre>
	 *
	 * @param con Conexión a SystemFactory.
	 * @param reportTypeId Id first level.
	 * @param rtStruc Report type.
	 * @throws ReportTypeNotFoundException
	 * @throws SQLException
	 * @throws InvalidResult
	 */
	public static void fillReportTypeDetail(Connection con, long reportTypeId, ReportTypeStructure rtStruc) throws SQLException, ReportTypeNotFoundException, InvalidResult {

		GcdrReportType rt = GcdrReportType.read(con, reportTypeId);
		if (rt == null) {
			throw new ReportTypeNotFoundException(reportTypeId);
		}

		rtStruc.setName(rt.getName());
		rtStruc.setId(rt.getIdReportType());
		rtStruc.setDescription(rt.getDescription());

		// Find the report type related tables
		ISQLIterator relatedIt = rt.relatedGcdrReportTypeTableByIdReportType(con, null);
		while (relatedIt.hasNext()) {
			GcdrTable relatingTable;
			GcdrReportTypeTable rtt = (GcdrReportTypeTable)relatedIt.next();
        	relatingTable = rtt.relatingGcdrTableByIdTable(con);
			ReportTypeStructure.Table t = new ReportTypeStructure.Table();
			t.setName(relatingTable.getName());
			t.setDescription(relatingTable.getDescription());
			t.setIdTable(relatingTable.getIdTable());

			// Add table column data
			ISQLIterator relatedColumnIt = relatingTable.relatedGcdrColumnByIdTable(con, "id_column");
			while (relatedColumnIt.hasNext()) {
				GcdrColumn column = (GcdrColumn)relatedColumnIt.next();
				ReportTypeStructure.Table.Column tc = new ReportTypeStructure.Table.Column();

				tc.setName(column.getName());
				tc.setId(column.getIdColumn());
				tc.setDescription(column.getDescription());
				tc.setFilterTypeId(column.getIdFilterType());
				t.addColumn(tc);
			}
			relatedColumnIt.close();

			rtStruc.addTable(t);
		}
		relatedIt.close();
	}

	/**
	 * Asigna a <code>rtStruc</code> una definición de un tipo de informe SystemFactory a partir de <code>reportTypeId</code>.
	 * </pre>
	 *
	 * @param con Conexión a SystemFactory.
	 * @param reportTypeId Id first level.
	 * @param rtStruc Report type.
	 * @throws ReportTypeNotFoundException
	 * @throws SQLException
	 * @throws InvalidResult
	 */
	public static void fillReportTypeMaster(Connection con, long reportTypeId, ReportTypeStructure rtStruc) throws SQLException, ReportTypeNotFoundException, InvalidResult {

		GcdrReportType rt = GcdrReportType.read(con, reportTypeId);
		if (rt == null) {
			throw new ReportTypeNotFoundException(reportTypeId);
		}

		rtStruc.setName(rt.getName());
		rtStruc.setId(rt.getIdReportType());
		rtStruc.setDescription(rt.getDescription());
	}

	/**
	 * Quita de SystemFactory la definición de tipo de informe indicado por <code>idReportType</code>.
	 *
	 * @param con Conexión a SystemFactory.
	 * @param updateUser Usuario de actualización de los datos.
	 * @param idReportType el id del tipo de informe que se va a borrar.
	 * @throws ReportTypeNotFoundException
	 * @throws GcgcCorruptedRegisterException
	 * @throws SQLException
	 */
	public static void removeReportType(Connection con, String updateUser, long idReportType)
		throws SQLException, ReportTypeNotFoundException, GcgcCorruptedRegisterException {

		GcdrReportType rt = GcdrReportType.read(con, idReportType);

		if (rt == null) {
			throw new ReportTypeNotFoundException(idReportType);
		}
		rt.delete(con);
	}

	public static ReportTypeStructure crearTipoInformeDR(int n) throws InvalidResult {
		ReportTypeStructure rtStruc;

		rtStruc = new ReportTypeStructure();
		rtStruc.setId(0);
		rtStruc.setName("Tipo informe DR " + n);
		rtStruc.setDescription("Descripción informe de pruebas");

		addTable(rtStruc, "GCDR_TABLE");

		return rtStruc;
	}

	private static void addTable(ReportTypeStructure rtStruc, String tablename) throws InvalidResult {
		Table t = new Table();
		t.setName(tablename);
		rtStruc.addTable(t);
	}

	public static ReportTypeStructure crearTipoInformeQS(int n) throws InvalidResult {
		ReportTypeStructure rtStruc;

		rtStruc = new ReportTypeStructure();
		rtStruc.setId(0);
		rtStruc.setName("Tipo informe QS " + n);
		rtStruc.setDescription("Descripción informe de pruebas");

		addTable(rtStruc, "GCQS_ARGUMENT");
		addTable(rtStruc, "GCQS_CONNECTION");
		addTable(rtStruc, "GCQS_METHOD");
		addTable(rtStruc, "GCQS_METHOD_QUERY");
		addTable(rtStruc, "GCQS_MODULE");
		addTable(rtStruc, "GCQS_PROCESS");
		addTable(rtStruc, "GCQS_PROFILE");
		addTable(rtStruc, "GCQS_QUERY");
		addTable(rtStruc, "GCQS_RIGHTS");
		addTable(rtStruc, "GCQS_USER");
		addTable(rtStruc, "GCQS_USER_MODULE");
		addTable(rtStruc, "GCDR_REPORT");
		addTable(rtStruc, "GCDR_REPORT_TYPE");
		addTable(rtStruc, "GCDR_TABLE");
		addTable(rtStruc, "GCDR_REPORT_TYPE_TABLE");
		addTable(rtStruc, "GCDR_COLUMN");
		addTable(rtStruc, "GCDR_REPORT_FIELD");
		addTable(rtStruc, "GCDR_REPORT_FILTER");
		addTable(rtStruc, "GCDR_REPORT_ORDER");

		return rtStruc;
	}

	public static void main(String[] args) {

		String updateUser = "ReportTypeHelper.main";
		Connection con = Pool.getInstance().getConnection(GCDRProperties.getDbProfile(), updateUser);
		try {
			ReportTypeStructure rtStruc;
			rtStruc = crearTipoInformeDR(1000);

			con.setAutoCommit(false);
			addReportType(con, con, updateUser, rtStruc);

			con.commit();
		} catch (Exception err) {
			if (con != null)
				try {con.rollback();} catch (SQLException err1) {err1.printStackTrace();}
			err.printStackTrace();
		} finally {
			if (con != null) Pool.getInstance().freeConnection(GCDRProperties.getDbProfile(), updateUser, con);
		}
	}
}
