package isf.domain.gcdr;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.ISQLIterator;
import isf.persistence.gcdr.GcdrColumn;
import isf.persistence.gcdr.GcdrTable;
import isf.servlets.InvalidRequest;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;

/**
 * Métodos estáticos para tratar as tabelas e suas colunas.
 */
public class TableHelper {

    private TableHelper() {
    } //impede a criação externa de objetos desta classe  

    /**
     * Inclui no repositório uma tabela de um arquivo ou banco de dados de um
     * outro sistema.
     *
     * @param oDRConn :Conexao com o arquivo ou base de dados de um outro
     * sistema.
     * @param oARQConn :Conexao com a base de dados arquivo.
     * @param userName : Identificador do usuario
     * @param tableName: Nome da tabela que devera ser incluida.
     * @throws java.sql.SQLException :Algum problema ocorreu durante a execucao
     * de uma instrucao SQL.
     * @throws isf.domain.gcdr.TableNotFoundException : A tabela nao foi
     * encontrada no banco de dados do outro sistema.
     * @return : o identificador da tabela incluida
     *
     */
    public static long addTable(Connection oDRConn,
            Connection oARQConn,
            String userName,
            String tableName)
            throws SQLException,
            TableNotFoundException {
        // Always creates a new table entry with its columns; unlike getOrCreateTable, it never
        // looks for an existing entry with the same name first.
        return createTable(oDRConn, oARQConn, userName, tableName).getIdTable();
    }

    /**
     * Cria uma tabela e suas colunas.
     *
     * @param oDRConn : A conexão com um arquivo ou a base de dados de um outro
     * sistema.
     * @param oARQConn : A conexão com a base de dados arquivo.
     * @param userName: O nome do usuário.
     * @param tableName : O nome da tabela.
     * @throws SQLException : Erro ao executar uma instrucao SQL.
     * @throws TableNotFoundException : A tabela não foi encontrada.
     * @return @see GcdrTable : a tabela incluida
     */
    protected static GcdrTable
    createTable(Connection oDRConn,
            Connection oARQConn,
            String userName,
            String tableName)
            throws SQLException,
            TableNotFoundException {
        //Cria a tabela
        Log.getInstance().trace(new StringBuffer().append("Creating new table. Table name: ").append(tableName).toString());
        // Table and column definitions come from the source connection's metadata; only the
        // archive connection is written to.
        DatabaseMetaData oDatabaseMetaData = oDRConn.getMetaData();
        GcdrTable oTable = createTableObject(oDatabaseMetaData, userName, tableName);
        // The table is written before any column, since every column row carries the table's id.
        oTable.insert(oARQConn);
        //Cria as colunas
        String sCatalog = null;
        String sSchema = null;
        String sTableName = tableName;
        ResultSet oTableResultSet
                = oDatabaseMetaData.getTables(null, null, tableName, null);
        try {
            if (oTableResultSet.next()) {
                sCatalog = oTableResultSet.getString("TABLE_CAT");
                sSchema = oTableResultSet.getString("TABLE_SCHEM");
                sTableName = oTableResultSet.getString("TABLE_NAME");
            }
        } finally {
            oTableResultSet.close();
        }
        ResultSet oColumnResultSet
                = oDatabaseMetaData.getColumns(
                        sCatalog,
                        sSchema,
                        tableName,
                        null);
        // The column lookup is restricted to the catalog and schema of the first table row, the
        // one createTableObject uses, and only columns of that exact table name are kept.
        try {
            String sColumnName;
            // One column object is reused for every row; each pass sets its table, name,
            // description and type and calls newId, so every insert gets its own id.
            GcdrColumn oColumn = new GcdrColumn();
            while (oColumnResultSet.next()) {
                if (!sTableName.equals(oColumnResultSet.getString("TABLE_NAME"))) {
                    continue;
                }
                oColumn.setUpdateUser(userName);
                oColumn.setUpdateProgram(TableHelper.class.getName());
                oColumn.setIdTable(oTable.getIdTable());
                oColumn.newId();
                sColumnName = oColumnResultSet.getString("COLUMN_NAME");
                oColumn.setName(sColumnName);
                String sColumnDescription
                        = oColumnResultSet.getString("REMARKS");
                // Missing or empty remarks fall back to table.column, e.g. table ORDERS and column
                // TOTAL give "ORDERS.TOTAL".
                if (sColumnDescription == null
                        || sColumnDescription.length() == 0) {
                    sColumnDescription
                            = new StringBuffer().append(tableName).append(".").append(sColumnName).toString();
                }
                oColumn.setDescription(sColumnDescription);
                // DATA_TYPE is a java.sql.Types constant, and the default filter type is derived
                // from it.
                int iJDBCType = oColumnResultSet.getInt("DATA_TYPE");
                oColumn.setJdbcType(iJDBCType);
                oColumn.setIdFilterType(FilterHelper.getDefaultFilterTypeId(iJDBCType));
                oColumn.insert(oARQConn);
                Log.getInstance().trace(new StringBuffer().append("Column added. Column name: ").append(sColumnName).toString());
            }
        } finally {
            // Closed even when an insert fails, so the metadata cursor is not left open.
            oColumnResultSet.close();
        }
        Log.getInstance().trace(new StringBuffer().append("Table created. Table name: ").append(tableName).toString());
        return oTable;
    }

    /**
     * Builds an unsaved table object from the source metadata, with a fresh id and the user and
     * this class stamped as updater. Only the first matching metadata row is used; no match throws
     * TableNotFoundException.
     */
    protected static GcdrTable
    createTableObject(DatabaseMetaData oDatabaseMetaData,
            String sUserName,
            String sTableName)
            throws SQLException,
            TableNotFoundException {
        // Null catalog and schema place no restriction on them; the name is a JDBC pattern, so '_'
        // and '%' in it act as wildcards.
        ResultSet oTableResultSet
                = oDatabaseMetaData.getTables(
                        null,
                        null,
                        sTableName,
                        null);
        try {
            if (oTableResultSet.next()) {
                GcdrTable oTable = new GcdrTable();
                oTable.setUpdateUser(sUserName);
                oTable.setUpdateProgram(TableHelper.class.getName());
                oTable.newId();
                oTable.setName(oTableResultSet.getString("TABLE_NAME"));
                oTable.setDescription(oTableResultSet.getString("REMARKS"));
                return oTable;
            } else {
                throw new TableNotFoundException(sTableName);
            }
        } finally {
            oTableResultSet.close();
        }
    }

    /**
     * Returns the archived table with this exact name if one exists; only otherwise is the source
     * metadata read and a new table created. With several matches the first one is returned.
     */
    public static GcdrTable
    getOrCreateTable(Connection oDRConn,
            Connection oARQConn,
            String userName,
            String tableName)
            throws SQLException,
            TableNotFoundException {
        ISQLIterator oTableSQLIt
                = GcdrTable.searchIterator(
                        oARQConn,
                        "name='" + (tableName == null ? null : tableName.replace("'", "''")) + "'",
                        null);
        GcdrTable oTable;
        try {
            if (oTableSQLIt.hasNext()) {
                oTable = (GcdrTable) oTableSQLIt.next();
            } else {
                oTable = createTable(oDRConn, oARQConn, userName, tableName);
            }
        } finally {
            oTableSQLIt.close();
        }
        return oTable;
    }

    /**
     * Overwrites the table's name and description, then updates each column of the structure in
     * order. An unknown table id throws before anything is written, and the first failing column
     * stops the remaining ones.
     */
    public static void updateTable(Connection oARQConn,
            String sUserName,
            TableStructure oTableStructure)
            throws SQLException,
            TableNotFoundException,
            InvalidRequest,
            GcgcCorruptedRegisterException,
            TableColumnNotFoundException {
        GcdrTable oTable
                = GcdrTable.read(oARQConn, oTableStructure.getId());
        if (oTable == null) {
            throw new TableNotFoundException(oTableStructure.getId());
        }
        oTable.setName(oTableStructure.getName());
        oTable.setDescription(oTableStructure.getDescription());
        oTable.update(oARQConn);
        Iterator oIt = oTableStructure.getColumnIterator();
        TableStructure.Column oColumn;
        while (oIt.hasNext()) {
            oColumn = (TableStructure.Column) oIt.next();
            updateTableColumn(oARQConn, sUserName, oColumn);
        }
    }

    /**
     * Looks the column up by its id; an existing column gets its name, description, type and both
     * value sources replaced from the structure.
     */
    protected static void updateTableColumn(Connection oARQConn,
            String sUserName,
            TableStructure.Column oTableColumnStructure)
            throws SQLException,
            TableColumnNotFoundException,
            InvalidRequest,
            GcgcCorruptedRegisterException {
        GcdrColumn oColumn
                = GcdrColumn.read(oARQConn, oTableColumnStructure.getId());
        boolean bNewRegister = false;
        if (oColumn == null) {
            // Uma coluna ainda nao registrada nao pode ser gravada aqui (falta a tabela): a
            // atualizacao falha com TableColumnNotFoundException
            GcdrColumn oNewColumn = new GcdrColumn();
            oNewColumn.setUpdateUser(sUserName);
            oNewColumn.newId();
            throw new TableColumnNotFoundException(oTableColumnStructure.getId());
        } else {
            oColumn.setName(oTableColumnStructure.getName());
            oColumn.setDescription(oTableColumnStructure.getDescription());
            oColumn.setJdbcType(oTableColumnStructure.getJdbcType());
            oColumn.setSrcSql(oTableColumnStructure.getSrcSql());
            oColumn.setSrcQs(oTableColumnStructure.getSrcQs());
            if (bNewRegister) {
                oColumn.insert(oARQConn);
            } else {
                oColumn.update(oARQConn);
            }
        }
    }

    /**
     * Deletes the table entry by id; an id with no entry throws TableNotFoundException instead of
     * doing nothing.
     */
    public static void removeTable(Connection oARQConn,
            String sUserName,
            long idTable)
            throws SQLException,
            TableNotFoundException,
            GcgcCorruptedRegisterException {
        GcdrTable oTable
                = GcdrTable.read(oARQConn, idTable);
        if (oTable == null) {
            throw new TableNotFoundException(idTable);
        }
        oTable.delete(oARQConn);
    }

    /**
     * Adds each table named on the command line, reading its definition from the archive
     * connection itself.
     */
    public static void main(String[] args) {
        //Obtem a conexão
        String appName = "TableHelper";
        String username = "ARQv10";
        Connection oArqConn = Pool.getInstance().getConnection(GCDRProperties.getDbProfile(), appName);
        try {
            // Auto-commit is off so all named tables are committed together at the end; any
            // exception skips the commit.
            oArqConn.setAutoCommit(false);
            for (int iCount = 0; iCount < args.length; iCount++) {
                String tableName = args[iCount];
                long tableId
                        = addTable(
                                oArqConn,
                                oArqConn,
                                username,
                                tableName);
                Log.getInstance().info(new StringBuffer().append("Table and columns added. Table name: ").append(tableName).append(", table id: ").append(tableId).toString());
            }
            oArqConn.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The log is dumped whether or not the tables were added.
        Log.getInstance().dump();
    }
}
