package isf.domain.gcqs;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * <p>Copy of a <code>ResultSetMetaData</code> that keeps the column metadata in memory.</p>
 * <p><b>IMPORTANT: </b>Not all <code>ResultSetMetaData</code> methods are provided yet.</p>
 *
 * @see ResultSetMetaData
 */
class CachedResultSetMetaData implements ResultSetMetaData {

    /**
     * Columns metadata.
     */
    private final Column[] columns;


    /**
     * Creates a new <code>CachedResultSetMetaData</code> instance.
     *
     * @param p_cMetaData metadata to copy.
     * @throws SQLException if the metadata can't be read.
     */
    public CachedResultSetMetaData(final ResultSetMetaData p_cMetaData) throws SQLException {
        // Every column value is read here, once; afterwards no method goes back to the source
        // metadata.
        columns = readColumns(p_cMetaData);
    }


    /**
     * Creates the cached columns from a ResultSetMetaData.
     *
     * @param p_cMetaData metadata to copy.
     * @return Column[]
     * @throws SQLException if the metadata can't be read.
     */
    private Column[] readColumns(final ResultSetMetaData p_cMetaData) throws SQLException {
        // A count of zero gives an empty array, so every per-column call then fails.
        final int cnColumnCount = p_cMetaData.getColumnCount();
        final Column[] loColumns = new Column[cnColumnCount];

        // JDBC numbers columns from 1 and the array from 0, so column 1 goes to slot 0.
        for (int loop = 1; loop <= cnColumnCount; ++loop) {
            // The arguments are positional and must follow the Column constructor order exactly.
            // Many neighbours share a type (boolean, int or String), so swapping two still
            // compiles and silently mixes up the values.
            loColumns[loop - 1] = new Column(p_cMetaData.isAutoIncrement(loop),
                                             p_cMetaData.isCaseSensitive(loop),
                                             p_cMetaData.isSearchable(loop),
                                             p_cMetaData.isCurrency(loop),
                                             p_cMetaData.isNullable(loop),
                                             p_cMetaData.isSigned(loop),
                                             p_cMetaData.getColumnDisplaySize(loop),
                                             p_cMetaData.getColumnLabel(loop),
                                             p_cMetaData.getColumnName(loop),
                                             p_cMetaData.getSchemaName(loop),
                                             p_cMetaData.getPrecision(loop),
                                             p_cMetaData.getScale(loop),
                                             p_cMetaData.getTableName(loop),
                                             p_cMetaData.getCatalogName(loop),
                                             p_cMetaData.getColumnType(loop),
                                             p_cMetaData.getColumnTypeName(loop),
                                             p_cMetaData.isReadOnly(loop),
                                             p_cMetaData.isWritable(loop),
                                             p_cMetaData.isDefinitelyWritable(loop),
                                             p_cMetaData.getColumnClassName(loop));
        } // for

        return loColumns;
    } // readColumns


    /**
     * Checks whether the column is read only.
     *
     * @param p_nnColumn number of the column.
     * @return boolean {@code true} whether it's read only.
     */
    public boolean isReadOnly(final int p_nnColumn) throws SQLException {
        // Every per-column getter maps column n to slot n - 1. A number below 1 or above
        // getColumnCount() throws ArrayIndexOutOfBoundsException, not SQLException.
        return columns[p_nnColumn - 1].bReadOnly;
    } // isReadOnly


    /**
     * Gets the number of columns.
     *
     * @return int number of columns.
     */
    public int getColumnCount() throws SQLException {
        // The size is fixed at construction.
        return columns.length;
    } // getColumnCount


    /**
     * Checks whether the column is auto increment.
     *
     * @param p_nnColumn number of the column.
     * @return boolean {@code true} whether is auto increment.
     */
    public boolean isAutoIncrement(final int p_nnColumn) throws SQLException {
        return columns[p_nnColumn - 1].bAutoIncrement;
    } // isAutoIncrement


    /**
     * Checks whether the column is case sensitive.
     *
     * @param p_nnColumn number of the column.
     * @return boolean {@code true} whether case sensitive.
     */
    public boolean isCaseSensitive(final int p_nnColumn) throws SQLException {
        return columns[p_nnColumn - 1].bCaseSensitive;
    } // isCaseSensitive


    /**
     * Checks whether the column is searchable or not.
     *
     * @param p_nnColumn number of column.
     * @return boolean {@code true} whether is searchable.
     */
    public boolean isSearchable(final int p_nnColumn) throws SQLException {
        return columns[p_nnColumn - 1].bSearchable;
    } // isSearchable


    /**
     * Checks whether the column is money or not.
     *
     * @param p_nnColumn number of column.
     * @return boolean {@code true} whether is money.
     */
    public boolean isCurrency(final int p_nnColumn) throws SQLException {
        return columns[p_nnColumn - 1].bCurrency;
    } // isCurrency


    /**
     * Gets the nullability of the column.
     *
     * @param p_nnColumn number of column.
     * @return int nullability status of the column.
     */
    public int isNullable(final int p_nnColumn) throws SQLException {
        // This is the JDBC nullability code as copied (columnNoNulls, columnNullable or
        // columnNullableUnknown), not a boolean.
        return columns[p_nnColumn - 1].nNullable;
    } // isNullable


    /**
     * Checks whether the column is signed or not.
     *
     * @param p_nnColumn number of column.
     * @return boolean {@code true} whether is signed.
     */
    public boolean isSigned(final int p_nnColumn) throws SQLException {
        return columns[p_nnColumn - 1].bSigned;
    } // isSigned


    /**
     * Gets the column display size.
     *
     * @param p_nnColumn number of column.
     * @return int display size.
     */
    public int getColumnDisplaySize(final int p_nnColumn) throws SQLException {
        return columns[p_nnColumn - 1].nColumnDisplaySize;
    } // getColumnDisplaySize


    /**
     * Gets the column label.
     *
     * @param p_nnColumn is the column.
     * @return String column label
     */
    public String getColumnLabel(final int p_nnColumn) throws SQLException {
        // Label and name are copied separately; the label reflects any alias in the query, the
        // name does not.
        return columns[p_nnColumn - 1].strColumnLabel;
    } // getColumnLabel


    /**
     * Gets the column name.
     *
     * @param p_nnColumn number of column.
     * @return String column name.
     */
    public String getColumnName(final int p_nnColumn) throws SQLException {
        return columns[p_nnColumn - 1].strColumnName;
    } // getColumnName


    /**
     * Gets the column schema name.
     *
     * @param p_nnColumn number of column.
     * @return String column schema name.
     */
    public String getSchemaName(final int p_nnColumn) throws SQLException {
        return columns[p_nnColumn - 1].strSchemaName;
    } // getSchemaName


    /**
     * Gets the columns precision.
     *
     * @param p_nnColumn number of column.
     * @return int column precision.
     */
    public int getPrecision(final int p_nnColumn) throws SQLException {
        return columns[p_nnColumn - 1].nPrecision;
    } // getPrecision


    /**
     * Gets the columns scale.
     *
     * @param p_nnColumn number of column.
     * @return int column scale.
     */
    public int getScale(final int p_nnColumn) throws SQLException {
        return columns[p_nnColumn - 1].nScale;
    } // getScale


    /**
     * Gets the columns table name.
     *
     * @param p_nnColumn number of column.
     * @return String column table name.
     */
    public String getTableName(final int p_nnColumn) throws SQLException {
        return columns[p_nnColumn - 1].strTableName;
    } // getTableName


    /**
     * Gets the columns catalog name.
     *
     * @param p_nnColumn number of column.
     * @return String column catalog name.
     */
    public String getCatalogName(final int p_nnColumn) throws SQLException {
        return columns[p_nnColumn - 1].strCatalogName;
    } // getCatalogName


    /**
     * Gets the columns type.
     *
     * @param p_nnColumn number of column.
     * @return int column type.
     */
    public int getColumnType(final int p_nnColumn) throws SQLException {
        // This is a java.sql.Types code as the source reported it.
        return columns[p_nnColumn - 1].nColumnType;
    } // getColumnType


    /**
     * Gets the columns type name.
     *
     * @param p_nnColumn number of column.
     * @return String column type name.
     */
    public String getColumnTypeName(final int p_nnColumn) throws SQLException {
        return columns[p_nnColumn - 1].strColumnTypeName;
    } // getColumnTypeName


    /**
     * Checks whether the column is writable or not.
     *
     * @param p_nnColumn number of the column.
     * @return boolean {@code true} whether it's writable.
     */
    public boolean isWritable(final int p_nnColumn) throws SQLException {
        return columns[p_nnColumn - 1].bWritable;
    } // isWritable


    /**
     * Checks whether the column is definitely writable or not.
     *
     * @param p_nnColumn number of the column.
     * @return boolean {@code true} whether it's definitely writable.
     */
    public boolean isDefinitelyWritable(final int p_nnColumn) throws SQLException {
        return columns[p_nnColumn - 1].bDefinitelyWritable;
    } // isDefinitelyWritable


    /**
     * Gets the columns class name.
     *
     * @param p_nnColumn number of column.
     * @return String column class name.
     */
    public String getColumnClassName(final int p_nnColumn) throws SQLException {
        return columns[p_nnColumn - 1].strColumnClassName;
    } // getColumnClassName


    /**
     * Holds the basic metadata column data.
     */
    private class Column {
        /**
         * All fields are final and set once in the constructor, so a cached column never changes
         * after readColumns.
         */
        public final boolean bAutoIncrement;
        public final boolean bCaseSensitive;
        public final boolean bSearchable;
        public final boolean bCurrency;
        public final int nNullable;
        public final boolean bSigned;
        public final int nColumnDisplaySize;
        public final String strColumnLabel;
        public final String strColumnName;
        public final String strSchemaName;
        public final int nPrecision;
        public final int nScale;
        public final String strTableName;
        public final String strCatalogName;
        public final int nColumnType;
        public final String strColumnTypeName;
        public final boolean bReadOnly;
        public final boolean bWritable;
        public final boolean bDefinitelyWritable;
        public final String strColumnClassName;

        /**
         * Creates a new <code>Column</code> instance.
         */
        public Column(final boolean p_bAutoIncrement, final boolean p_bCaseSensitive, final boolean p_bSearchable,
                      final boolean p_bCurrency, final int p_nNullable, final boolean p_bSigned,
                      final int p_nColumnDisplaySize, final String p_strColumnLabel, final String p_strColumnName,
                      final String p_strSchemaName, final int p_nPrecision, final int p_nScale,
                      final String p_strTableName, final String p_strCatalogName, final int p_nColumnType,
                      final String p_strColumnTypeName, final boolean p_bReadOnly, final boolean p_bWritable,
                      final boolean p_bDefinitelyWritable, final String p_strColumnClassName) {

            // Assignments follow the parameter order, which in turn matches the call in
            // readColumns.
            bAutoIncrement = p_bAutoIncrement;
            bCaseSensitive = p_bCaseSensitive;
            bSearchable = p_bSearchable;
            bCurrency = p_bCurrency;
            nNullable = p_nNullable;
            bSigned = p_bSigned;
            nColumnDisplaySize = p_nColumnDisplaySize;
            strColumnLabel = p_strColumnLabel;
            strColumnName = p_strColumnName;
            strSchemaName = p_strSchemaName;
            nPrecision = p_nPrecision;
            nScale = p_nScale;
            strTableName = p_strTableName;
            strCatalogName = p_strCatalogName;
            nColumnType = p_nColumnType;
            strColumnTypeName = p_strColumnTypeName;
            bReadOnly = p_bReadOnly;
            bWritable = p_bWritable;
            bDefinitelyWritable = p_bDefinitelyWritable;
            strColumnClassName = p_strColumnClassName;
        }
    } // Class Column

    public <T> T unwrap(Class<T> c) throws SQLException { throw new java.sql.SQLFeatureNotSupportedException(); }
    public boolean isWrapperFor(Class<?> c) { return false; }

} // class CachedResultSetMetaData
