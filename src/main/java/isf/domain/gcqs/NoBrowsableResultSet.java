/*
 * Wraps another ResultSet and forwards column reads, column updates, row-state queries, metadata,
 * warnings and close() to it. It throws SQLException for every call that would move the cursor,
 * change the fetch direction or size, or insert or delete a row. Because next() is refused as
 * well, a caller can only read or update the row the wrapped set is already on when it is wrapped.
 * That row stays fixed for as long as the wrapper is used. Any ResultSet members not declared here
 * are inherited from Jdbc4ResultSetSupport.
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

/**
 * Delegating result set that refuses cursor movement and row insertion/deletion.
 */
class NoBrowsableResultSet extends Jdbc4ResultSetSupport implements ResultSet {

    /**
     * The wrapped result set that every permitted call reaches; the wrapper keeps no state of its
     * own, so all values and positions are those of src at the moment of each call.
     */
    private final ResultSet src;

    /**
     * No null check and no cursor positioning happen here; a null src surfaces as a
     * NullPointerException on the first forwarded call, while refused methods still throw
     * SQLException because they never touch src.
     */
    public NoBrowsableResultSet(ResultSet src) {
        this.src = src;
    }
    public Object getObject(String columnName) throws SQLException {
        return src.getObject(columnName);
    }
    public Object getObject(int columnIndex) throws SQLException {
        return src.getObject(columnIndex);
    }
    /**
     * The raw Map of SQL type names to Java classes is passed through untouched, so custom type
     * mapping behaves exactly as it does on src.
     */
    public Object getObject(String colName, Map map) throws SQLException {
        return src.getObject(colName, map);    
    }
    public Object getObject(int columnIndex, Map map) throws SQLException {
        return src.getObject(columnIndex, map);
    }
    public boolean getBoolean(int columnIndex) throws SQLException {
        return src.getBoolean(columnIndex);
    }
    public boolean getBoolean(String columnName) throws SQLException {
        return src.getBoolean(columnName);
    }
    public byte getByte(String columnName) throws SQLException {
        return src.getByte(columnName);
    }
    public byte getByte(int columnIndex) throws SQLException {
        return src.getByte(columnIndex);
    }
    public short getShort(int columnIndex) throws SQLException {
        return src.getShort(columnIndex);
    }
    public short getShort(String columnName) throws SQLException {
        return src.getShort(columnName);
    }
    public int getInt(String columnName) throws SQLException {
        return src.getInt(columnName);
    }
    public int getInt(int columnIndex) throws SQLException {
        return src.getInt(columnIndex);
    }
    public long getLong(int columnIndex) throws SQLException {
        return src.getLong(columnIndex);
    }
    public long getLong(String columnName) throws SQLException {
        return src.getLong(columnName);
    }
    public float getFloat(String columnName) throws SQLException {
        return src.getFloat(columnName);
    }
    public float getFloat(int columnIndex) throws SQLException {
        return src.getFloat(columnIndex);
    }
    public double getDouble(int columnIndex) throws SQLException {
        return src.getDouble(columnIndex);
    }
    public double getDouble(String columnName) throws SQLException {
        return src.getDouble(columnName);
    }
    public byte[] getBytes(String columnName) throws SQLException {
        return src.getBytes(columnName);
    }
    public byte[] getBytes(int columnIndex) throws SQLException {
        return src.getBytes(columnIndex);
    }
    public Array getArray(String colName) throws SQLException {
        return src.getArray(colName);
    }
    public Array getArray(int columnIndex) throws SQLException {
        return src.getArray(columnIndex);
    }
    /**
     * Refused rather than returning false, so a usual while (rs.next()) loop fails on its first
     * call; code given this wrapper must read the current row directly without advancing.
     */
    public boolean next() throws SQLException {
        throw new SQLException("This resultset is not browsable");
    }
    /**
     * Reports the type of src, which may say scrollable even though this wrapper refuses every
     * scrolling call; callers should not choose navigation based on this value.
     */
    public int getType() throws SQLException { 
        return src.getType();
    }
    /**
     * Refused with the same message as next(), so the cursor cannot step backwards either.
     */
    public boolean previous() throws SQLException {
        throw new SQLException("This resultset is not browsable");
    }
    /**
     * Closing the wrapper closes src itself, so whoever created src must not expect it to stay
     * open after this call.
     */
    public void close() throws SQLException {
        src.close();
    }
    public Ref getRef(String colName) throws SQLException {
        return src.getRef(colName);
    }
    public Ref getRef(int columnIndex) throws SQLException {
        return src.getRef(columnIndex);
    }
    public Date getDate(int columnIndex, Calendar cal) throws SQLException {
        return src.getDate(columnIndex, cal);
    }
    public Date getDate(int columnIndex) throws SQLException {
        return src.getDate(columnIndex);
    }
    public Date getDate(String columnName) throws SQLException {
        return src.getDate(columnName);
    }
    public Date getDate(String columnName, Calendar cal) throws SQLException {
        return src.getDate(columnName, cal);
    }
    public Time getTime(int columnIndex) throws SQLException {
        return src.getTime(columnIndex);
    }
    public Time getTime(String columnName, Calendar cal) throws SQLException {
        return src.getTime(columnName, cal);
    }
    public Time getTime(String columnName) throws SQLException {
        return src.getTime(columnName);
    }
    public Time getTime(int columnIndex, Calendar cal) throws SQLException {
        return src.getTime(columnIndex, cal);
    }
    /**
     * Absolute and relative positioning, as well as jumps to either end, are blocked so the row
     * position seen through the wrapper cannot change.
     */
    public boolean absolute(int row) throws SQLException {
        throw new SQLException("This resultset is not browsable");
    }
    public void afterLast() throws SQLException {
        throw new SQLException("This resultset is not browsable");
    }
    public void beforeFirst() throws SQLException {
        throw new SQLException("This resultset is not browsable");
    }
    /**
     * Pending column updates are allowed and forwarded, so cancelling them is forwarded too; only
     * row insertion and deletion are blocked.
     */
    public void cancelRowUpdates() throws SQLException {
        src.cancelRowUpdates();
    }
    public void clearWarnings() throws SQLException {
        src.clearWarnings();
    }
    /**
     * Deletion is refused here, so a row reached through this wrapper can be updated in place but
     * never removed via it.
     */
    public void deleteRow() throws SQLException {
        throw new SQLException("This resultset is not editable");
    }
    public int findColumn(String columnName) throws SQLException {
        return src.findColumn(columnName);
    }
    /**
     * The move to the first row is refused like the other cursor moves, but with the same message
     * text as deleteRow and insertRow.
     */
    public boolean first() throws SQLException {
        throw new SQLException("This resultset is not editable");
    }
    public InputStream getAsciiStream(int columnIndex) throws SQLException {
        return src.getAsciiStream(columnIndex);
    }
    public InputStream getAsciiStream(String columnName) throws SQLException {
        return src.getAsciiStream(columnName);
    }
    /**
     * The scale argument is handed to src unchanged, so rounding of the returned value is entirely
     * up to the driver.
     */
    public BigDecimal getBigDecimal(String columnName, int scale) throws SQLException {
        return src.getBigDecimal(columnName, scale);
    }
    public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
        return src.getBigDecimal(columnIndex);
    }
    public BigDecimal getBigDecimal(String columnName) throws SQLException {
        return src.getBigDecimal(columnName);
    }
    public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException {
        return src.getBigDecimal(columnIndex, scale);
    }
    public InputStream getBinaryStream(String columnName) throws SQLException {
        return src.getBinaryStream(columnName);
    }
    public InputStream getBinaryStream(int columnIndex) throws SQLException {
        return src.getBinaryStream(columnIndex);
    }
    public Blob getBlob(int columnIndex) throws SQLException {
        return src.getBlob(columnIndex);
    }
    public Blob getBlob(String colName) throws SQLException {
        return src.getBlob(colName);
    }
    public Reader getCharacterStream(String columnName) throws SQLException {
        return src.getCharacterStream(columnName);
    }
    public Reader getCharacterStream(int columnIndex) throws SQLException {
        return src.getCharacterStream(columnIndex);
    }
    public Clob getClob(String colName) throws SQLException {
        return src.getClob(colName);
    }
    public Clob getClob(int columnIndex) throws SQLException {
        return src.getClob(columnIndex);
    }
    /**
     * Reports whether src is updatable; the update methods below succeed or fail according to this
     * concurrency, not according to anything this wrapper checks.
     */
    public int getConcurrency() throws SQLException {
        return src.getConcurrency();
    }
    public String getCursorName() throws SQLException {
        return src.getCursorName();
    }
    /**
     * Reading the fetch direction and size is forwarded, while setFetchDirection and setFetchSize
     * are refused, so these values only reflect how src was configured.
     */
    public int getFetchDirection() throws SQLException {
        return src.getFetchDirection();
    }
    public int getFetchSize() throws SQLException {
        return src.getFetchSize();
    }
    /**
     * Column count, names and types come straight from src, so index-based getters here use the
     * same 1-based numbering.
     */
    public ResultSetMetaData getMetaData() throws SQLException {
        return src.getMetaData();
    }
    /**
     * Returns the row number of src; since no move is allowed through the wrapper, the value only
     * changes if src is moved by other code holding it.
     */
    public int getRow() throws SQLException {
        return src.getRow();
    }
    /**
     * Returns the statement of src, not this wrapper, so code that reaches the result set through
     * getStatement() gets src without these restrictions.
     */
    public Statement getStatement() throws SQLException {
        return src.getStatement();
    }
    public String getString(String columnName) throws SQLException {
        return src.getString(columnName);
    }
    public String getString(int columnIndex) throws SQLException {
        return src.getString(columnIndex);
    }
    public Timestamp getTimestamp(String columnName) throws SQLException {
        return src.getTimestamp(columnName);
    }
    public Timestamp getTimestamp(int columnIndex) throws SQLException {
        return src.getTimestamp(columnIndex);
    }
    public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException {
        return src.getTimestamp(columnIndex, cal);
    }
    public Timestamp getTimestamp(String columnName, Calendar cal) throws SQLException {
        return src.getTimestamp(columnName, cal);
    }
    public InputStream getUnicodeStream(String columnName) throws SQLException {
        return src.getUnicodeStream(columnName);
    }
    public InputStream getUnicodeStream(int columnIndex) throws SQLException {
        return src.getUnicodeStream(columnIndex);
    }
    public SQLWarning getWarnings() throws SQLException {
        return src.getWarnings();
    }
    /**
     * Insertion is refused, and moveToInsertRow is refused as well, so there is no way to build a
     * new row through this wrapper.
     */
    public void insertRow() throws SQLException {
        throw new SQLException("This resultset is not editable");
    }
    /**
     * Position tests are forwarded to src; they answer for the fixed row the wrapper sits on and
     * stay constant while only the wrapper is used.
     */
    public boolean isAfterLast() throws SQLException {
        return src.isAfterLast();
    }
    public boolean isBeforeFirst() throws SQLException {
        return src.isBeforeFirst();
    }
    public boolean isFirst() throws SQLException {
        return src.isFirst();
    }
    public boolean isLast() throws SQLException {
        return src.isLast();
    }
    public boolean last() throws SQLException {
        throw new SQLException("This resultset is not browsable");
    }
    /**
     * Both moves to and from the insert row are refused, which keeps every updateXxx call aimed at
     * the current row instead of a row being built.
     */
    public void moveToCurrentRow() throws SQLException {
        throw new SQLException("This resultset is not browsable");
    }
    public void moveToInsertRow() throws SQLException {
        throw new SQLException("This resultset is not browsable");
    }
    /**
     * Re-reading the current row from the database is forwarded because it does not change the
     * cursor position.
     */
    public void refreshRow() throws SQLException {
        src.refreshRow();
    }
    public boolean relative(int rows) throws SQLException {
        throw new SQLException("This resultset is not browsable");
    }
    /**
     * These flags report what src knows about the current row; since deletion and insertion are
     * refused here, they change only through changes made via src or elsewhere.
     */
    public boolean rowDeleted() throws SQLException {
        return src.rowDeleted();
    }
    public boolean rowInserted() throws SQLException {
        return src.rowInserted();
    }
    public boolean rowUpdated() throws SQLException {
        return src.rowUpdated();
    }
    /**
     * Refused even though it would not move the cursor, so the fetch settings of src cannot be
     * changed through this wrapper.
     */
    public void setFetchDirection(int direction) throws SQLException {
        throw new SQLException("This resultset is not browsable");
    }
    public void setFetchSize(int rows) throws SQLException {
        throw new SQLException("This resultset is not browsable");
    }
    /**
     * Column updates are forwarded with their length argument unchanged; whether they succeed
     * depends on src being updatable, and they only take effect in the database once updateRow()
     * is called.
     */
    public void updateAsciiStream(String columnName, InputStream x,
                                  int length) throws SQLException {
        src.updateAsciiStream(columnName, x, length);
    }
    public void updateAsciiStream(int columnIndex, InputStream x,
                                  int length) throws SQLException {
        src.updateAsciiStream(columnIndex, x, length);
    }
    public void updateBigDecimal(String columnName, BigDecimal x) throws SQLException {
        src.updateBigDecimal(columnName, x);
    }
    public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException {
        src.updateBigDecimal(columnIndex, x);
    }
    public void updateBinaryStream(int columnIndex, InputStream x,
                                  int length) throws SQLException {
        src.updateBinaryStream(columnIndex, x, length);
    }
    public void updateBinaryStream(String columnName, InputStream x,
                                   int length) throws SQLException {
        src.updateBinaryStream(columnName, x, length);
    }
    public void updateBoolean(int columnIndex, boolean x) throws SQLException {
        src.updateBoolean(columnIndex, x);
    }
    public void updateBoolean(String columnName, boolean x) throws SQLException {
        src.updateBoolean(columnName, x);
    }
    public void updateByte(String columnName, byte x) throws SQLException {
        src.updateByte(columnName, x);
    }
    public void updateByte(int columnIndex, byte x) throws SQLException {
        src.updateByte(columnIndex, x);
    }
    /**
     * The byte array is handed to src as is; with the update methods, this wrapper never copies,
     * validates or converts values.
     */
    public void updateBytes(int columnIndex, byte[] x) throws SQLException {
        src.updateBytes(columnIndex, x);
    }
    public void updateBytes(String columnName, byte[] x) throws SQLException {
        src.updateBytes(columnName, x);
    }
    public void updateCharacterStream(int columnIndex, Reader x,
                                      int length) throws SQLException {
        src.updateCharacterStream(columnIndex, x, length);
    }
    public void updateCharacterStream(String columnName, Reader reader,
                                      int length) throws SQLException {
        src.updateCharacterStream(columnName, reader, length);
    }
    public void updateDate(int columnIndex, Date x) throws SQLException {
        src.updateDate(columnIndex, x);
    }
    public void updateDate(String columnName, Date x) throws SQLException {
        src.updateDate(columnName, x);
    }
    public void updateDouble(String columnName, double x) throws SQLException {
        src.updateDouble(columnName, x);
    }
    public void updateDouble(int columnIndex, double x) throws SQLException {
        src.updateDouble(columnIndex, x);
    }
    public void updateFloat(String columnName, float x) throws SQLException {
        src.updateFloat(columnName, x);
    }
    public void updateFloat(int columnIndex, float x) throws SQLException {
        src.updateFloat(columnIndex, x);
    }
    public void updateInt(String columnName, int x) throws SQLException {
        src.updateInt(columnName, x);
    }
    public void updateInt(int columnIndex, int x) throws SQLException {
        src.updateInt(columnIndex, x);
    }
    public void updateLong(int columnIndex, long x) throws SQLException {
        src.updateLong(columnIndex, x);
    }
    public void updateLong(String columnName, long x) throws SQLException {
        src.updateLong(columnName, x);
    }
    /**
     * Setting a column to SQL NULL is forwarded like any other update and likewise needs
     * updateRow() to be stored.
     */
    public void updateNull(int columnIndex) throws SQLException {
        src.updateNull(columnIndex);
    }
    public void updateNull(String columnName) throws SQLException {
        src.updateNull(columnName);
    }
    /**
     * The scale argument is passed through for src to apply to numeric values.
     */
    public void updateObject(String columnName, Object x,
                             int scale) throws SQLException {
        src.updateObject(columnName, x, scale);
    }
    public void updateObject(String columnName, Object x) throws SQLException {
        src.updateObject(columnName, x);
    }
    public void updateObject(int columnIndex, Object x, int scale) throws SQLException {
        src.updateObject(columnIndex, x, scale);
    }
    public void updateObject(int columnIndex, Object x) throws SQLException {
        src.updateObject(columnIndex, x);
    }
    /**
     * Writes the pending column updates of the current row to the database via src; it is the only
     * way updates made through this wrapper are stored.
     */
    public void updateRow() throws SQLException {
        src.updateRow();
    }
    public void updateShort(String columnName, short x) throws SQLException {
        src.updateShort(columnName, x);
    }
    public void updateShort(int columnIndex, short x) throws SQLException {
        src.updateShort(columnIndex, x);
    }
    public void updateString(int columnIndex, String x) throws SQLException {
        src.updateString(columnIndex, x);
    }
    public void updateString(String columnName, String x) throws SQLException {
        src.updateString(columnName, x);
    }
    public void updateTime(int columnIndex, Time x) throws SQLException {
        src.updateTime(columnIndex, x);
    }
    public void updateTime(String columnName, Time x) throws SQLException {
        src.updateTime(columnName, x);
    }
    public void updateTimestamp(String columnName, Timestamp x) throws SQLException {
        src.updateTimestamp(columnName, x);
    }
    public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException {
        src.updateTimestamp(columnIndex, x);
    }
    /**
     * Reports on the last getter called on src; because every getter here forwards to src, call it
     * right after the getter whose value it should qualify.
     */
    public boolean wasNull() throws SQLException {
        return src.wasNull();
    }

}
