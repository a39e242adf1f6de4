/*
 * Wraps a JDBC ResultSet so that running out of rows also releases the statement and connection
 * behind it. Nearly every method forwards its call, with the same arguments, straight to the
 * wrapped result set. The exception is next: when the wrapped cursor reports no further row, next
 * closes the result set, then its statement, then that statement's connection, in that order. A
 * caller who loops on next until it returns false therefore frees all three without further calls.
 * A caller who stops early must close them some other way, since close here releases only the
 * result set.
 */
package isf.domain.gcqs;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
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
 * Holds one wrapped result set and answers the full ResultSet interface by delegating to it. Only
 * next adds behaviour on top of the wrapped call.
 */
public class AutoClosingResultSetProxy extends Jdbc4ResultSetSupport implements ResultSet {

    /**
     * The wrapped result set that receives every call. It is assigned only in the constructor, so
     * one proxy serves one result set for its whole life.
     */
    private ResultSet src;

    /**
     * Keeps the given reference without checking or copying it. A null src makes the first
     * forwarded call fail with a NullPointerException, so callers must pass a live result set.
     */
    public AutoClosingResultSetProxy(ResultSet src) {
        this.src = src;
    }

    /**
     * Forwards to src, so the bytes come from the wrapped cursor's current row.
     */
    public byte[] getBytes(String columnLabel) throws SQLException {
        return src.getBytes(columnLabel);
    }

    public byte[] getBytes(int columnIndex) throws SQLException {
        return src.getBytes(columnIndex);
    }

    /**
     * Advances the wrapped cursor and releases resources on the first false. With three rows, the
     * first three calls return true and the fourth returns false after closing everything.
     */
    public boolean next() throws SQLException {
        // The result is captured before any closing, so the caller still receives the wrapped
        // cursor's answer.
        boolean next = src.next();
        if(!next) {
            // Once the rows are exhausted, release the result set, its statement and the connection.
            Statement statement = getStatement();
            // Both handles are read first because JDBC throws on getStatement for a closed result
            // set and on getConnection for a closed statement.
            Connection connection = statement.getConnection();
            // This goes through this class's close, which closes only src. The statement and
            // connection are closed next, innermost first.
            close();
            statement.close();
            // If any of the three close calls throws an SQLException, it leaves next at once and
            // the closes after it in this sequence are not reached.
            connection.close();
        }
        // Once false has been returned, everything behind the proxy is closed. A further next call
        // reaches src.next on a closed result set, which JDBC answers with an SQLException.
        return next;
    }

    /**
     * Moving backwards never triggers the release. Only a false from next does, even if previous
     * runs off the first row.
     */
    public boolean previous() throws SQLException {
        return src.previous();
    }

    public boolean getBoolean(int columnIndex) throws SQLException {
        return src.getBoolean(columnIndex);
    }

    public boolean getBoolean(String columnLabel) throws SQLException {
        return src.getBoolean(columnLabel);
    }

    public int getType() throws SQLException {
        return src.getType();
    }

    public long getLong(String columnLabel) throws SQLException {
        return src.getLong(columnLabel);
    }

    public long getLong(int columnIndex) throws SQLException {
        return src.getLong(columnIndex);
    }

    /**
     * Closes only the wrapped result set. Its statement and connection stay open, so a caller who
     * stops before next returns false must close those separately.
     */
    public void close() throws SQLException {
        src.close();
    }

    public Object getObject(int columnIndex) throws SQLException {
        return src.getObject(columnIndex);
    }

    /**
     * The map is handed unchanged to src, which uses it to map SQL types to Java classes for this
     * column.
     */
    public Object getObject(int columnIndex, Map map) throws SQLException {
        return src.getObject(columnIndex, map);
    }

    public Object getObject(String columnLabel) throws SQLException {
        return src.getObject(columnLabel);
    }

    public Object getObject(String columnLabel, Map map) throws SQLException {
        return src.getObject(columnLabel, map);
    }

    public Ref getRef(String columnLabel) throws SQLException {
        return src.getRef(columnLabel);
    }

    public Ref getRef(int columnIndex) throws SQLException {
        return src.getRef(columnIndex);
    }

    public Time getTime(String columnLabel, Calendar cal) throws SQLException {
        return src.getTime(columnLabel, cal);
    }

    public Time getTime(int columnIndex, Calendar cal) throws SQLException {
        return src.getTime(columnIndex, cal);
    }

    public Time getTime(int columnIndex) throws SQLException {
        return src.getTime(columnIndex);
    }

    public Time getTime(String columnLabel) throws SQLException {
        return src.getTime(columnLabel);
    }

    public Date getDate(String columnLabel) throws SQLException {
        return src.getDate(columnLabel);
    }

    public Date getDate(int columnIndex, Calendar cal) throws SQLException {
        return src.getDate(columnIndex, cal);
    }

    public Date getDate(int columnIndex) throws SQLException {
        return src.getDate(columnIndex);
    }

    public Date getDate(String columnLabel, Calendar cal) throws SQLException {
        return src.getDate(columnLabel, cal);
    }

    public byte getByte(int columnIndex) throws SQLException {
        return src.getByte(columnIndex);
    }

    public byte getByte(String columnLabel) throws SQLException {
        return src.getByte(columnLabel);
    }

    public String getString(String columnLabel) throws SQLException {
        return src.getString(columnLabel);
    }

    public String getString(int columnIndex) throws SQLException {
        return src.getString(columnIndex);
    }

    public void updateTime(String columnLabel, Time x) throws SQLException {
        src.updateTime(columnLabel, x);
    }

    public void updateTime(int columnIndex, Time x) throws SQLException {
        src.updateTime(columnIndex, x);
    }

    public int getInt(String columnLabel) throws SQLException {
        return src.getInt(columnLabel);
    }

    public int getInt(int columnIndex) throws SQLException {
        return src.getInt(columnIndex);
    }

    public short getShort(String columnLabel) throws SQLException {
        return src.getShort(columnLabel);
    }

    public short getShort(int columnIndex) throws SQLException {
        return src.getShort(columnIndex);
    }

    public float getFloat(String columnLabel) throws SQLException {
        return src.getFloat(columnLabel);
    }

    public float getFloat(int columnIndex) throws SQLException {
        return src.getFloat(columnIndex);
    }

    public double getDouble(String columnLabel) throws SQLException {
        return src.getDouble(columnLabel);
    }

    public double getDouble(int columnIndex) throws SQLException {
        return src.getDouble(columnIndex);
    }

    /**
     * Reports on the last getter read from src. Because getters here forward directly, it reflects
     * the last getter called through this proxy, unless src is also read elsewhere.
     */
    public boolean wasNull() throws SQLException {
        return src.wasNull();
    }

    /**
     * The scale argument is passed through unchanged; any rounding is done by the wrapped driver.
     */
    public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException {
        return src.getBigDecimal(columnIndex, scale);
    }

    public BigDecimal getBigDecimal(String columnLabel, int scale) throws SQLException {
        return src.getBigDecimal(columnLabel, scale);
    }

    public BigDecimal getBigDecimal(String columnLabel) throws SQLException {
        return src.getBigDecimal(columnLabel);
    }

    public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
        return src.getBigDecimal(columnIndex);
    }

    public Timestamp getTimestamp(int columnIndex) throws SQLException {
        return src.getTimestamp(columnIndex);
    }

    public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException {
        return src.getTimestamp(columnIndex, cal);
    }

    public Timestamp getTimestamp(String columnLabel) throws SQLException {
        return src.getTimestamp(columnLabel);
    }

    public Timestamp getTimestamp(String columnLabel, Calendar cal) throws SQLException {
        return src.getTimestamp(columnLabel, cal);
    }

    /**
     * The stream reads from the wrapped cursor's current row. It must be consumed before another
     * column is read or the cursor moves, and in particular before the final next call closes the
     * result set.
     */
    public InputStream getAsciiStream(String columnLabel) throws SQLException {
        return src.getAsciiStream(columnLabel);
    }

    public InputStream getAsciiStream(int columnIndex) throws SQLException {
        return src.getAsciiStream(columnIndex);
    }

    public InputStream getUnicodeStream(String columnLabel) throws SQLException {
        return src.getUnicodeStream(columnLabel);
    }

    public InputStream getUnicodeStream(int columnIndex) throws SQLException {
        return src.getUnicodeStream(columnIndex);
    }

    public InputStream getBinaryStream(int columnIndex) throws SQLException {
        return src.getBinaryStream(columnIndex);
    }

    public InputStream getBinaryStream(String columnLabel) throws SQLException {
        return src.getBinaryStream(columnLabel);
    }

    public SQLWarning getWarnings() throws SQLException {
        return src.getWarnings();
    }

    public void clearWarnings() throws SQLException {
        src.clearWarnings();
    }

    public String getCursorName() throws SQLException {
        return src.getCursorName();
    }

    /**
     * Returns the wrapped result set's metadata as is; it is not wrapped by this class.
     */
    public ResultSetMetaData getMetaData() throws SQLException {
        return src.getMetaData();
    }

    public int findColumn(String columnLabel) throws SQLException {
        return src.findColumn(columnLabel);
    }

    public java.io.Reader getCharacterStream(int columnIndex) throws SQLException {
        return src.getCharacterStream(columnIndex);
    }

    public java.io.Reader getCharacterStream(String columnLabel) throws SQLException {
        return src.getCharacterStream(columnLabel);
    }

    public boolean isBeforeFirst() throws SQLException {
        return src.isBeforeFirst();
    }

    public boolean isAfterLast() throws SQLException {
        return src.isAfterLast();
    }

    public boolean isFirst() throws SQLException {
        return src.isFirst();
    }

    public boolean isLast() throws SQLException {
        return src.isLast();
    }

    /**
     * Repositioning works only while resources are open. After next has returned false, src is
     * closed and this call fails.
     */
    public void beforeFirst() throws SQLException {
        src.beforeFirst();
    }

    /**
     * Moving past the last row this way does not release anything. Only a false from next closes
     * the result set, statement and connection.
     */
    public void afterLast() throws SQLException {
        src.afterLast();
    }

    /**
     * A false from first means there are no rows, but unlike next it does not trigger the release.
     */
    public boolean first() throws SQLException {
        return src.first();
    }

    public boolean last() throws SQLException {
        return src.last();
    }

    public int getRow() throws SQLException {
        return src.getRow();
    }

    /**
     * Jumping past either end makes src return false without closing anything; only next closes
     * the resources.
     */
    public boolean absolute(int row) throws SQLException {
        return src.absolute(row);
    }

    public boolean relative(int rows) throws SQLException {
        return src.relative(rows);
    }

    /**
     * The fetch direction and the fetch size below are hints stored on src. The proxy itself never
     * reads them.
     */
    public void setFetchDirection(int direction) throws SQLException {
        src.setFetchDirection(direction);
    }

    public int getFetchDirection() throws SQLException {
        return src.getFetchDirection();
    }

    /**
     * Passing zero leaves the batch size to the wrapped driver. The proxy's own behaviour does not
     * change.
     */
    public void setFetchSize(int rows) throws SQLException {
        src.setFetchSize(rows);
    }

    public int getFetchSize() throws SQLException {
        return src.getFetchSize();
    }

    public int getConcurrency() throws SQLException {
        return src.getConcurrency();
    }

    public boolean rowUpdated() throws SQLException {
        return src.rowUpdated();
    }

    public boolean rowInserted() throws SQLException {
        return src.rowInserted();
    }

    public boolean rowDeleted() throws SQLException {
        return src.rowDeleted();
    }

    /**
     * The update methods change only the wrapped cursor's current row buffer or insert row. The
     * database sees nothing until updateRow or insertRow is called.
     */
    public void updateNull(int columnIndex) throws SQLException {
        src.updateNull(columnIndex);
    }

    public void updateNull(String columnLabel) throws SQLException {
        src.updateNull(columnLabel);
    }

    public void updateBoolean(String columnLabel, boolean x) throws SQLException {
        src.updateBoolean(columnLabel, x);
    }

    public void updateBoolean(int columnIndex, boolean x) throws SQLException {
        src.updateBoolean(columnIndex, x);
    }

    public void updateByte(String columnLabel, byte x) throws SQLException {
        src.updateByte(columnLabel, x);
    }

    public void updateByte(int columnIndex, byte x) throws SQLException {
        src.updateByte(columnIndex, x);
    }

    public void updateShort(String columnLabel, short x) throws SQLException {
        src.updateShort(columnLabel, x);
    }

    public void updateShort(int columnIndex, short x) throws SQLException {
        src.updateShort(columnIndex, x);
    }

    public void updateInt(String columnLabel, int x) throws SQLException {
        src.updateInt(columnLabel, x);
    }

    public void updateInt(int columnIndex, int x) throws SQLException {
        src.updateInt(columnIndex, x);
    }

    public void updateLong(int columnIndex, long x) throws SQLException {
        src.updateLong(columnIndex, x);
    }

    public void updateLong(String columnLabel, long x) throws SQLException {
        src.updateLong(columnLabel, x);
    }

    public void updateFloat(int columnIndex, float x) throws SQLException {
        src.updateFloat(columnIndex, x);
    }

    public void updateFloat(String columnLabel, float x) throws SQLException {
        src.updateFloat(columnLabel, x);
    }

    public void updateDouble(int columnIndex, double x) throws SQLException {
        src.updateDouble(columnIndex, x);
    }

    public void updateDouble(String columnLabel, double x) throws SQLException {
        src.updateDouble(columnLabel, x);
    }

    public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException {
        src.updateBigDecimal(columnIndex, x);
    }

    public void updateBigDecimal(String columnLabel, BigDecimal x) throws SQLException {
        src.updateBigDecimal(columnLabel, x);
    }

    public void updateString(int columnIndex, String x) throws SQLException {
        src.updateString(columnIndex, x);
    }

    public void updateString(String columnLabel, String x) throws SQLException {
        src.updateString(columnLabel, x);
    }

    public void updateBytes(String columnLabel, byte[] x) throws SQLException {
        src.updateBytes(columnLabel, x);
    }

    public void updateBytes(int columnIndex, byte[] x) throws SQLException {
        src.updateBytes(columnIndex, x);
    }

    public void updateDate(int columnIndex, Date x) throws SQLException {
        src.updateDate(columnIndex, x);
    }

    public void updateDate(String columnLabel, Date x) throws SQLException {
        src.updateDate(columnLabel, x);
    }

    public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException {
        src.updateTimestamp(columnIndex, x);
    }

    public void updateTimestamp(String columnLabel, Timestamp x) throws SQLException {
        src.updateTimestamp(columnLabel, x);
    }

    public void updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException {
        src.updateAsciiStream(columnIndex, x, length);
    }

    public void updateAsciiStream(String columnLabel, InputStream x, int length) throws SQLException {
        src.updateAsciiStream(columnLabel, x, length);
    }

    public void updateBinaryStream(int columnIndex, InputStream x, int length) throws SQLException {
        src.updateBinaryStream(columnIndex, x, length);
    }

    public void updateBinaryStream(String columnLabel, InputStream x, int length) throws SQLException {
        src.updateBinaryStream(columnLabel, x, length);
    }

    public void updateCharacterStream(String columnLabel, java.io.Reader reader, int length) throws SQLException {
        src.updateCharacterStream(columnLabel, reader, length);
    }

    public void updateCharacterStream(int columnIndex, java.io.Reader x, int length) throws SQLException {
        src.updateCharacterStream(columnIndex, x, length);
    }

    /**
     * For numeric and stream values, scaleOrLength is passed through so src can size or round x.
     */
    public void updateObject(String columnLabel, Object x, int scaleOrLength) throws SQLException {
        src.updateObject(columnLabel, x, scaleOrLength);
    }

    public void updateObject(int columnIndex, Object x) throws SQLException {
        src.updateObject(columnIndex, x);
    }

    public void updateObject(int columnIndex, Object x, int scaleOrLength) throws SQLException {
        src.updateObject(columnIndex, x, scaleOrLength);
    }

    public void updateObject(String columnLabel, Object x) throws SQLException {
        src.updateObject(columnLabel, x);
    }

    /**
     * Sends the insert row built through the update methods to the database via src.
     * moveToInsertRow must have been called first.
     */
    public void insertRow() throws SQLException {
        src.insertRow();
    }

    /**
     * Writes the updates made to the current row through src. It must be called before the cursor
     * moves, or those changes are discarded.
     */
    public void updateRow() throws SQLException {
        src.updateRow();
    }

    public void deleteRow() throws SQLException {
        src.deleteRow();
    }

    public void refreshRow() throws SQLException {
        src.refreshRow();
    }

    public void cancelRowUpdates() throws SQLException {
        src.cancelRowUpdates();
    }

    /**
     * Moves src to its insert row. The cursor position is remembered so that moveToCurrentRow can
     * return to it.
     */
    public void moveToInsertRow() throws SQLException {
        src.moveToInsertRow();
    }

    public void moveToCurrentRow() throws SQLException {
        src.moveToCurrentRow();
    }

    /**
     * next uses this to find the statement to close, so the handle comes from src. The statement
     * returned here is src's own, not a proxy.
     */
    public Statement getStatement() throws SQLException {
        return src.getStatement();
    }

    public Blob getBlob(String columnLabel) throws SQLException {
        return src.getBlob(columnLabel);
    }

    /**
     * The Blob comes from the wrapped cursor's current row, and the Clob and Array getters below
     * work the same way. Their use after next returns false depends on the driver, since the
     * connection behind them is then closed.
     */
    public Blob getBlob(int columnIndex) throws SQLException {
        return src.getBlob(columnIndex);
    }

    public Clob getClob(int columnIndex) throws SQLException {
        return src.getClob(columnIndex);
    }

    public Clob getClob(String columnLabel) throws SQLException {
        return src.getClob(columnLabel);
    }

    public Array getArray(String columnLabel) throws SQLException {
        return src.getArray(columnLabel);
    }

    /**
     * This is the last forwarding method. Like the others, it adds no checks of its own around
     * src.
     */
    public Array getArray(int columnIndex) throws SQLException {
        return src.getArray(columnIndex);
    }

}
