/*
 * Wraps a JDBC result set that is built only when first needed. Subclasses supply
 * createSourceResultSet, and each ResultSet method here gets that source through getSource and
 * forwards the call unchanged. The source is created once and cached in src, so the first call of
 * any kind (even close or getWarnings) pays the cost of creating it, and every later call shares
 * the same cursor. Exceptions from creation or from the source pass straight through. Any
 * ResultSet method not forwarded here has to come from Jdbc4ResultSetSupport or from a subclass.
 */
package isf.domain.gcqs;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

abstract class LazyResultSet extends Jdbc4ResultSetSupport implements ResultSet {
    /**
     * Null until the first forwarded call succeeds in creating the source. It is never cleared
     * afterwards, so it stays the target of every call even after close.
     */
    private ResultSet src;

    // The underlying result set is created on first access.
    private final ResultSet getSource() throws SQLException {
        // Assigns and returns in one expression. If createSourceResultSet throws, src stays null
        // and the next call tries to create the source again.
        return src == null ? src = createSourceResultSet() : src;
    }

    /**
     * A null return makes the forwarding call throw NullPointerException and leaves src null, so
     * creation is attempted again on the next call.
     */
    protected abstract ResultSet createSourceResultSet() throws SQLException;

    /**
     * Column names and indexes are resolved by the source, so an unknown name or an index outside
     * 1 to the column count raises the source's SQLException.
     */
    public byte[] getBytes(String columnName) throws SQLException {
        return getSource().getBytes(columnName);
    }

    public byte[] getBytes(int columnIndex) throws SQLException {
        return getSource().getBytes(columnIndex);
    }

    /**
     * Moves the shared source cursor forward. It returns false once the rows are used up, and on
     * the very first call for an empty result.
     */
    public boolean next() throws SQLException {
        return getSource().next();
    }

    /**
     * Moving backwards works only if the source was created with a scrollable type; a forward-only
     * source throws SQLException here.
     */
    public boolean previous() throws SQLException {
        return getSource().previous();
    }

    /**
     * Primitive getters such as this one return false or zero for SQL NULL; call wasNull right
     * after to tell the two apart.
     */
    public boolean getBoolean(int columnIndex) throws SQLException {
        return getSource().getBoolean(columnIndex);
    }

    public boolean getBoolean(String columnName) throws SQLException {
        return getSource().getBoolean(columnName);
    }

    /**
     * Reports the scroll type the source was created with, which decides whether previous, first,
     * last, absolute and relative are allowed.
     */
    public int getType() throws SQLException {
        return getSource().getType();
    }

    public long getLong(String columnName) throws SQLException {
        return getSource().getLong(columnName);
    }

    public long getLong(int columnIndex) throws SQLException {
        return getSource().getLong(columnIndex);
    }

    /**
     * If no other method has run yet, this first creates the source and then closes it. src keeps
     * the closed result set, so later calls reach that closed object.
     */
    public void close() throws SQLException {
        getSource().close();
    }

    public Object getObject(int columnIndex) throws SQLException {
        return getSource().getObject(columnIndex);
    }

    /**
     * The map goes to the source as it is and maps SQL user-defined type names to Java classes for
     * this one read.
     */
    public Object getObject(int columnIndex, Map map) throws SQLException {
        return getSource().getObject(columnIndex, map);
    }

    public Object getObject(String colName) throws SQLException {
        return getSource().getObject(colName);
    }

    public Object getObject(String colName, Map map) throws SQLException {
        return getSource().getObject(colName, map);
    }

    public Ref getRef(String colName) throws SQLException {
        return getSource().getRef(colName);
    }

    public Ref getRef(int columnIndex) throws SQLException {
        return getSource().getRef(columnIndex);
    }

    /**
     * The Calendar supplies the time zone the source uses to build the value when the database
     * stores none.
     */
    public Time getTime(String columnName, Calendar cal) throws SQLException {
        return getSource().getTime(columnName, cal);
    }

    public Time getTime(int columnIndex, Calendar cal) throws SQLException {
        return getSource().getTime(columnIndex, cal);
    }

    public Time getTime(int columnIndex) throws SQLException {
        return getSource().getTime(columnIndex);
    }

    public Time getTime(String columnName) throws SQLException {
        return getSource().getTime(columnName);
    }

    public Date getDate(String columnName) throws SQLException {
        return getSource().getDate(columnName);
    }

    public Date getDate(int columnIndex, Calendar cal) throws SQLException {
        return getSource().getDate(columnIndex, cal);
    }

    public Date getDate(int columnIndex) throws SQLException {
        return getSource().getDate(columnIndex);
    }

    public Date getDate(String columnName, Calendar cal) throws SQLException {
        return getSource().getDate(columnName, cal);
    }

    public byte getByte(int columnIndex) throws SQLException {
        return getSource().getByte(columnIndex);
    }

    public byte getByte(String columnName) throws SQLException {
        return getSource().getByte(columnName);
    }

    /**
     * Returns null for SQL NULL, unlike the primitive getters, so wasNull is not needed here.
     */
    public String getString(String columnName) throws SQLException {
        return getSource().getString(columnName);
    }

    public String getString(int columnIndex) throws SQLException {
        return getSource().getString(columnIndex);
    }

    /**
     * Like each update method here, this changes only the source's current row or insert row;
     * nothing reaches the database until updateRow or insertRow runs.
     */
    public void updateTime(String columnName, Time x) throws SQLException {
        getSource().updateTime(columnName, x);
    }

    public void updateTime(int columnIndex, Time x) throws SQLException {
        getSource().updateTime(columnIndex, x);
    }

    public int getInt(String columnName) throws SQLException {
        return getSource().getInt(columnName);
    }

    public int getInt(int columnIndex) throws SQLException {
        return getSource().getInt(columnIndex);
    }

    public short getShort(String columnName) throws SQLException {
        return getSource().getShort(columnName);
    }

    public short getShort(int columnIndex) throws SQLException {
        return getSource().getShort(columnIndex);
    }

    public float getFloat(String columnName) throws SQLException {
        return getSource().getFloat(columnName);
    }

    public float getFloat(int columnIndex) throws SQLException {
        return getSource().getFloat(columnIndex);
    }

    public double getDouble(String columnName) throws SQLException {
        return getSource().getDouble(columnName);
    }

    public double getDouble(int columnIndex) throws SQLException {
        return getSource().getDouble(columnIndex);
    }

    /**
     * Refers to the last column read through this wrapper. Because every getter forwards to the
     * same source, this is also the last read on the source.
     */
    public boolean wasNull() throws SQLException {
        return getSource().wasNull();
    }

    /**
     * Deprecated JDBC form. The scale goes to the source, which decides the rounding.
     */
    public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException {
        return getSource().getBigDecimal(columnIndex, scale);
    }

    public BigDecimal getBigDecimal(String columnName, int scale) throws SQLException {
        return getSource().getBigDecimal(columnName, scale);
    }

    public BigDecimal getBigDecimal(String columnName) throws SQLException {
        return getSource().getBigDecimal(columnName);
    }

    public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
        return getSource().getBigDecimal(columnIndex);
    }

    /**
     * Unlike getDate and getTime, the Timestamp keeps the fractional seconds down to nanoseconds.
     */
    public Timestamp getTimestamp(int columnIndex) throws SQLException {
        return getSource().getTimestamp(columnIndex);
    }

    public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException {
        return getSource().getTimestamp(columnIndex, cal);
    }

    public Timestamp getTimestamp(String columnName) throws SQLException {
        return getSource().getTimestamp(columnName);
    }

    public Timestamp getTimestamp(String columnName, Calendar cal) throws SQLException {
        return getSource().getTimestamp(columnName, cal);
    }

    public InputStream getAsciiStream(String columnName) throws SQLException {
        return getSource().getAsciiStream(columnName);
    }

    public InputStream getAsciiStream(int columnIndex) throws SQLException {
        return getSource().getAsciiStream(columnIndex);
    }

    /**
     * Deprecated in JDBC and forwarded unchanged like the rest.
     */
    public InputStream getUnicodeStream(String columnName) throws SQLException {
        return getSource().getUnicodeStream(columnName);
    }

    public InputStream getUnicodeStream(int columnIndex) throws SQLException {
        return getSource().getUnicodeStream(columnIndex);
    }

    public InputStream getBinaryStream(int columnIndex) throws SQLException {
        return getSource().getBinaryStream(columnIndex);
    }

    public InputStream getBinaryStream(String columnName) throws SQLException {
        return getSource().getBinaryStream(columnName);
    }

    /**
     * Even a warnings query creates the source if it does not exist yet, so it can run the query
     * as a side effect.
     */
    public SQLWarning getWarnings() throws SQLException {
        return getSource().getWarnings();
    }

    public void clearWarnings() throws SQLException {
        getSource().clearWarnings();
    }

    public String getCursorName() throws SQLException {
        return getSource().getCursorName();
    }

    /**
     * Column count, names and types come from the source and so are fixed by whatever
     * createSourceResultSet produces.
     */
    public ResultSetMetaData getMetaData() throws SQLException {
        return getSource().getMetaData();
    }

    /**
     * Maps a column name to the 1-based index that the int-keyed getters take; a name the source
     * does not know raises SQLException.
     */
    public int findColumn(String columnName) throws SQLException {
        return getSource().findColumn(columnName);
    }

    public Reader getCharacterStream(int columnIndex) throws SQLException {
        return getSource().getCharacterStream(columnIndex);
    }

    public Reader getCharacterStream(String columnName) throws SQLException {
        return getSource().getCharacterStream(columnName);
    }

    /**
     * Position queries reflect the shared source cursor. For a result with no rows, JDBC reports
     * false here.
     */
    public boolean isBeforeFirst() throws SQLException {
        return getSource().isBeforeFirst();
    }

    public boolean isAfterLast() throws SQLException {
        return getSource().isAfterLast();
    }

    public boolean isFirst() throws SQLException {
        return getSource().isFirst();
    }

    public boolean isLast() throws SQLException {
        return getSource().isLast();
    }

    /**
     * Like the other absolute moves, this needs a scrollable source; after it, next lands on the
     * first row.
     */
    public void beforeFirst() throws SQLException {
        getSource().beforeFirst();
    }

    public void afterLast() throws SQLException {
        getSource().afterLast();
    }

    public boolean first() throws SQLException {
        return getSource().first();
    }

    public boolean last() throws SQLException {
        return getSource().last();
    }

    public int getRow() throws SQLException {
        return getSource().getRow();
    }

    /**
     * Row numbers are 1-based, negative values count back from the last row, and 0 places the
     * cursor before the first row, per JDBC.
     */
    public boolean absolute(int row) throws SQLException {
        return getSource().absolute(row);
    }

    public boolean relative(int rows) throws SQLException {
        return getSource().relative(rows);
    }

    public void setFetchDirection(int direction) throws SQLException {
        getSource().setFetchDirection(direction);
    }

    public int getFetchDirection() throws SQLException {
        return getSource().getFetchDirection();
    }

    /**
     * Only a hint to the source's driver; 0 leaves the choice to the driver.
     */
    public void setFetchSize(int rows) throws SQLException {
        getSource().setFetchSize(rows);
    }

    public int getFetchSize() throws SQLException {
        return getSource().getFetchSize();
    }

    /**
     * The update and row-change methods below succeed only when the source reports
     * CONCUR_UPDATABLE here.
     */
    public int getConcurrency() throws SQLException {
        return getSource().getConcurrency();
    }

    /**
     * Whether the driver can detect the change depends on the source, so false does not prove the
     * row is unchanged.
     */
    public boolean rowUpdated() throws SQLException {
        return getSource().rowUpdated();
    }

    public boolean rowInserted() throws SQLException {
        return getSource().rowInserted();
    }

    public boolean rowDeleted() throws SQLException {
        return getSource().rowDeleted();
    }

    /**
     * Marks the column as SQL NULL in the pending row; it takes effect only with a later updateRow
     * or insertRow.
     */
    public void updateNull(int columnIndex) throws SQLException {
        getSource().updateNull(columnIndex);
    }

    public void updateNull(String columnName) throws SQLException {
        getSource().updateNull(columnName);
    }

    public void updateBoolean(String columnName, boolean x) throws SQLException {
        getSource().updateBoolean(columnName, x);
    }

    public void updateBoolean(int columnIndex, boolean x) throws SQLException {
        getSource().updateBoolean(columnIndex, x);
    }

    public void updateByte(String columnName, byte x) throws SQLException {
        getSource().updateByte(columnName, x);
    }

    public void updateByte(int columnIndex, byte x) throws SQLException {
        getSource().updateByte(columnIndex, x);
    }

    public void updateShort(String columnName, short x) throws SQLException {
        getSource().updateShort(columnName, x);
    }

    public void updateShort(int columnIndex, short x) throws SQLException {
        getSource().updateShort(columnIndex, x);
    }

    public void updateInt(String columnName, int x) throws SQLException {
        getSource().updateInt(columnName, x);
    }

    public void updateInt(int columnIndex, int x) throws SQLException {
        getSource().updateInt(columnIndex, x);
    }

    public void updateLong(int columnIndex, long x) throws SQLException {
        getSource().updateLong(columnIndex, x);
    }

    public void updateLong(String columnName, long x) throws SQLException {
        getSource().updateLong(columnName, x);
    }

    public void updateFloat(int columnIndex, float x) throws SQLException {
        getSource().updateFloat(columnIndex, x);
    }

    public void updateFloat(String columnName, float x) throws SQLException {
        getSource().updateFloat(columnName, x);
    }

    public void updateDouble(int columnIndex, double x) throws SQLException {
        getSource().updateDouble(columnIndex, x);
    }

    public void updateDouble(String columnName, double x) throws SQLException {
        getSource().updateDouble(columnName, x);
    }

    public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException {
        getSource().updateBigDecimal(columnIndex, x);
    }

    public void updateBigDecimal(String columnName, BigDecimal x) throws SQLException {
        getSource().updateBigDecimal(columnName, x);
    }

    public void updateString(int columnIndex, String x) throws SQLException {
        getSource().updateString(columnIndex, x);
    }

    public void updateString(String columnName, String x) throws SQLException {
        getSource().updateString(columnName, x);
    }

    public void updateBytes(String columnName, byte[] x) throws SQLException {
        getSource().updateBytes(columnName, x);
    }

    public void updateBytes(int columnIndex, byte[] x) throws SQLException {
        getSource().updateBytes(columnIndex, x);
    }

    public void updateDate(int columnIndex, Date x) throws SQLException {
        getSource().updateDate(columnIndex, x);
    }

    public void updateDate(String columnName, Date x) throws SQLException {
        getSource().updateDate(columnName, x);
    }

    public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException {
        getSource().updateTimestamp(columnIndex, x);
    }

    public void updateTimestamp(String columnName, Timestamp x) throws SQLException {
        getSource().updateTimestamp(columnName, x);
    }

    /**
     * The length is an int count passed to the source, and the driver reads the stream, not this
     * class. Keep the stream open until updateRow or insertRow.
     */
    public void updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException {
        getSource().updateAsciiStream(columnIndex, x, length);
    }

    public void updateAsciiStream(String columnName, InputStream x, int length) throws SQLException {
        getSource().updateAsciiStream(columnName, x, length);
    }

    public void updateBinaryStream(int columnIndex, InputStream x, int length) throws SQLException {
        getSource().updateBinaryStream(columnIndex, x, length);
    }

    public void updateBinaryStream(String columnName, InputStream x, int length) throws SQLException {
        getSource().updateBinaryStream(columnName, x, length);
    }

    public void updateCharacterStream(String columnName, Reader reader, int length) throws SQLException {
        getSource().updateCharacterStream(columnName, reader, length);
    }

    public void updateCharacterStream(int columnIndex, Reader x, int length) throws SQLException {
        getSource().updateCharacterStream(columnIndex, x, length);
    }

    public void updateObject(String columnName, Object x, int scale) throws SQLException {
        getSource().updateObject(columnName, x, scale);
    }

    public void updateObject(int columnIndex, Object x) throws SQLException {
        getSource().updateObject(columnIndex, x);
    }

    public void updateObject(int columnIndex, Object x, int scale) throws SQLException {
        getSource().updateObject(columnIndex, x, scale);
    }

    public void updateObject(String columnName, Object x) throws SQLException {
        getSource().updateObject(columnName, x);
    }

    /**
     * Needs an earlier moveToInsertRow on the same source. Caching src makes sure both calls reach
     * the same object.
     */
    public void insertRow() throws SQLException {
        getSource().insertRow();
    }

    /**
     * Writes the pending updates of the current row to the database through the source; it cannot
     * be called while on the insert row.
     */
    public void updateRow() throws SQLException {
        getSource().updateRow();
    }

    public void deleteRow() throws SQLException {
        getSource().deleteRow();
    }

    /**
     * Reloads the current row from the database. Updates made since the last updateRow are
     * dropped, as JDBC defines.
     */
    public void refreshRow() throws SQLException {
        getSource().refreshRow();
    }

    public void cancelRowUpdates() throws SQLException {
        getSource().cancelRowUpdates();
    }

    /**
     * The source remembers the current position, so moveToCurrentRow can return to it afterwards.
     */
    public void moveToInsertRow() throws SQLException {
        getSource().moveToInsertRow();
    }

    public void moveToCurrentRow() throws SQLException {
        getSource().moveToCurrentRow();
    }

    /**
     * Returns the source's statement, not this wrapper. It can be null when the source was not
     * produced by a statement.
     */
    public Statement getStatement() throws SQLException {
        return getSource().getStatement();
    }

    /**
     * Blob, Clob and Array values belong to the source's driver and are returned without wrapping.
     */
    public Blob getBlob (String colName) throws SQLException {
        return getSource().getBlob(colName);
    }

    public Blob getBlob (int columnIndex) throws SQLException {
        return getSource().getBlob(columnIndex);
    }

    public Clob getClob (int columnIndex) throws SQLException {
        return getSource().getClob(columnIndex);
    }

    public Clob getClob (String colName) throws SQLException {
        return getSource().getClob(colName);
    }

    /**
     * The elements are read through the returned java.sql.Array, not through this wrapper.
     */
    public Array getArray(String colName) throws SQLException {
        return getSource().getArray(colName);
    }

    public Array getArray(int columnIndex) throws SQLException {
        return getSource().getArray(columnIndex);
    }
}
