/*
 * Wraps a driver result set and forwards each ResultSet call to it unchanged, apart from next()
 * and close(). When next() finds no further row, the wrapper closes the source at once and records
 * that in the closed flag, so a plain read loop releases the cursor without an explicit close().
 * The flag then turns later close() calls into no-ops. Cursor moves other than next() never close
 * anything, and isClosed() asks the source rather than the flag.
 */
package isf.db.jdbc;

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
import java.util.Map;

/**
 * Result set that automatically closes itself if next() returns false.
 */
public class AutoClosingResultSet implements ResultSet {
    /**
     * The driver result set that does the actual work; it is set once in the constructor, so all
     * cursor state, warnings and pending row updates live in this object.
     */
    private ResultSet src;
    /**
     * True only after next() has returned false and closed the source; an explicit close() does
     * not set it, so the flag means exhausted and closed, not merely closed.
     */
    private boolean closed = false;
    
    /**
     * Takes the source as given, whatever its position or state; nothing is checked, and a null
     * source only fails, with a NullPointerException, on the first forwarded call.
     */
    public AutoClosingResultSet(ResultSet src) {
        this.src = src;
    }
    
    /**
     * Column reads go straight to the source and need a current row, so they must come before the
     * next() call that returns false, because that call closes the source.
     */
    public Object getObject(String columnLabel) throws SQLException { return src.getObject(columnLabel); }
    public Object getObject(int columnIndex) throws SQLException { return src.getObject(columnIndex); }
    /**
     * The map variant passes the raw type map through untouched; any mapping of SQL user-defined
     * types is done by the source.
     */
    public Object getObject(String columnLabel, Map map) throws SQLException { return src.getObject(columnLabel, map); }
    public Object getObject(int columnIndex, Map map) throws SQLException { return src.getObject(columnIndex, map); }
    
    public boolean getBoolean(int columnIndex) throws SQLException { return src.getBoolean(columnIndex); }
    public boolean getBoolean(String columnLabel) throws SQLException { return src.getBoolean(columnLabel); }
    
    public byte getByte(String columnLabel) throws SQLException { return src.getByte(columnLabel); }
    public byte getByte(int columnIndex) throws SQLException { return src.getByte(columnIndex); }
    
    public short getShort(int columnIndex) throws SQLException { return src.getShort(columnIndex); }
    public short getShort(String columnLabel) throws SQLException { return src.getShort(columnLabel); }
    
    public int getInt(String columnLabel) throws SQLException { return src.getInt(columnLabel); }
    /**
     * Column indexes are 1-based as in JDBC; an index of 0, or one past the last column, is
     * rejected by the source with an SQLException.
     */
    public int getInt(int columnIndex) throws SQLException { return src.getInt(columnIndex); }
    
    public long getLong(int columnIndex) throws SQLException { return src.getLong(columnIndex); }
    public long getLong(String columnLabel) throws SQLException { return src.getLong(columnLabel); }
    
    public float getFloat(String columnLabel) throws SQLException { return src.getFloat(columnLabel); }
    public float getFloat(int columnIndex) throws SQLException { return src.getFloat(columnIndex); }
    
    public double getDouble(int columnIndex) throws SQLException { return src.getDouble(columnIndex); }
    public double getDouble(String columnLabel) throws SQLException { return src.getDouble(columnLabel); }
    
    public byte[] getBytes(String columnLabel) throws SQLException { return src.getBytes(columnLabel); }
    public byte[] getBytes(int columnIndex) throws SQLException { return src.getBytes(columnIndex); }
    
    public Array getArray(String columnLabel) throws SQLException { return src.getArray(columnLabel); }
    public Array getArray(int columnIndex) throws SQLException { return src.getArray(columnIndex); }
    public java.net.URL getURL(int columnIndex) throws SQLException { return src.getURL(columnIndex); }
    public java.net.URL getURL(String columnLabel) throws SQLException { return src.getURL(columnLabel); }
    
    /**
     * Advances the source and closes it on the first false. With three rows, calls one to three
     * return true and leave the source open; call four gets false, close() runs while closed is
     * still false and so reaches src.close(), and only then is the flag set. An empty result
     * closes on the very first call. If src.close() throws, the exception escapes, the flag stays
     * false and the false result never reaches the caller.
     */
    public boolean next() throws SQLException {
        boolean result = src.next();
        if (!result) {
            // close() must run before the flag is set: with the flag already true, close() would
            // skip src.close() and the cursor would stay open.
            close();
            // From here on, a close() from the caller, for example in a finally block after the
            // loop, does nothing, so the source is closed only once on this path.
            closed = true;
        }
        // Returns the source's answer unchanged, so a while (rs.next()) loop reads the same rows
        // as it would on the bare driver result set; the caller must stop at the first false,
        // since another next() reaches a closed source, which JDBC answers with an SQLException.
        return result;
    }
    
    /**
     * Reports the source's type; because only next() closes, a scrollable source that is run to
     * its end by next() is closed as well and cannot be scrolled back afterwards.
     */
    public int getType() throws SQLException { return src.getType(); }
    /**
     * Moving backward never closes; a false here only means the cursor now sits before the first
     * row.
     */
    public boolean previous() throws SQLException { return src.previous(); }
    /**
     * Forwards only while the flag is false; as only next() sets it, two explicit close() calls
     * before exhaustion both reach the source, and JDBC treats the second as a no-op.
     */
    public void close() throws SQLException { if (!closed) src.close(); }
    public Ref getRef(String columnLabel) throws SQLException { return src.getRef(columnLabel); }
    public Ref getRef(int columnIndex) throws SQLException { return src.getRef(columnIndex); }
    public Date getDate(int columnIndex, java.util.Calendar cal) throws SQLException { return src.getDate(columnIndex, cal); }
    public Date getDate(int columnIndex) throws SQLException { return src.getDate(columnIndex); }
    public Date getDate(String columnLabel) throws SQLException { return src.getDate(columnLabel); }
    public Date getDate(String columnLabel, java.util.Calendar cal) throws SQLException { return src.getDate(columnLabel, cal); }
    public Time getTime(int columnIndex) throws SQLException { return src.getTime(columnIndex); }
    public Time getTime(String columnLabel, java.util.Calendar cal) throws SQLException { return src.getTime(columnLabel, cal); }
    public Time getTime(String columnLabel) throws SQLException { return src.getTime(columnLabel); }
    public Time getTime(int columnIndex, java.util.Calendar cal) throws SQLException { return src.getTime(columnIndex, cal); }
    
    /**
     * Positioning calls such as absolute, relative, first and last bypass the automatic close even
     * when they land after the last row; only a later next() that returns false closes the source.
     */
    public boolean absolute(int row) throws SQLException { return src.absolute(row); }
    /**
     * After afterLast(), the following next() returns false and so closes the source right away.
     */
    public void afterLast() throws SQLException { src.afterLast(); }
    public void beforeFirst() throws SQLException { src.beforeFirst(); }
    public void cancelRowUpdates() throws SQLException { src.cancelRowUpdates(); }
    public void clearWarnings() throws SQLException { src.clearWarnings(); }
    /**
     * Row edits and deletions go through the source and never reach the closing logic, which lives
     * only in next().
     */
    public void deleteRow() throws SQLException { src.deleteRow(); }
    /**
     * Labels resolve against the source's metadata; the 1-based index returned can be passed to
     * any index-based getter here.
     */
    public int findColumn(String columnLabel) throws SQLException { return src.findColumn(columnLabel); }
    public boolean first() throws SQLException { return src.first(); }
    /**
     * Streams come from the source; JDBC expects them to be read before the cursor moves, and the
     * next() that returns false also closes the source beneath them.
     */
    public InputStream getAsciiStream(int columnIndex) throws SQLException { return src.getAsciiStream(columnIndex); }
    public InputStream getAsciiStream(String columnLabel) throws SQLException { return src.getAsciiStream(columnLabel); }
    public BigDecimal getBigDecimal(String columnLabel, int scale) throws SQLException { return src.getBigDecimal(columnLabel, scale); }
    public BigDecimal getBigDecimal(int columnIndex) throws SQLException { return src.getBigDecimal(columnIndex); }
    public BigDecimal getBigDecimal(String columnLabel) throws SQLException { return src.getBigDecimal(columnLabel); }
    public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException { return src.getBigDecimal(columnIndex, scale); }
    public InputStream getBinaryStream(String columnLabel) throws SQLException { return src.getBinaryStream(columnLabel); }
    public InputStream getBinaryStream(int columnIndex) throws SQLException { return src.getBinaryStream(columnIndex); }
    public Blob getBlob(int columnIndex) throws SQLException { return src.getBlob(columnIndex); }
    public Blob getBlob(String columnLabel) throws SQLException { return src.getBlob(columnLabel); }
    public Reader getCharacterStream(String columnLabel) throws SQLException { return src.getCharacterStream(columnLabel); }
    public Reader getCharacterStream(int columnIndex) throws SQLException { return src.getCharacterStream(columnIndex); }
    public Clob getClob(String columnLabel) throws SQLException { return src.getClob(columnLabel); }
    public Clob getClob(int columnIndex) throws SQLException { return src.getClob(columnIndex); }
    public int getConcurrency() throws SQLException { return src.getConcurrency(); }
    public String getCursorName() throws SQLException { return src.getCursorName(); }
    public int getFetchDirection() throws SQLException { return src.getFetchDirection(); }
    public int getFetchSize() throws SQLException { return src.getFetchSize(); }
    /**
     * Metadata is fetched from the source; code that needs it after the loop must read it before
     * the final next(), which closes the source.
     */
    public ResultSetMetaData getMetaData() throws SQLException { return src.getMetaData(); }
    /**
     * Row numbers come from the source, starting at 1, and 0 means there is no current row.
     */
    public int getRow() throws SQLException { return src.getRow(); }
    /**
     * Returns the source's own statement, not any wrapper around it, so code holding only this
     * result set reaches the driver statement directly.
     */
    public Statement getStatement() throws SQLException { return src.getStatement(); }
    public String getString(String columnLabel) throws SQLException { return src.getString(columnLabel); }
    public String getString(int columnIndex) throws SQLException { return src.getString(columnIndex); }
    public Timestamp getTimestamp(String columnLabel) throws SQLException { return src.getTimestamp(columnLabel); }
    public Timestamp getTimestamp(int columnIndex) throws SQLException { return src.getTimestamp(columnIndex); }
    public Timestamp getTimestamp(int columnIndex, java.util.Calendar cal) throws SQLException { return src.getTimestamp(columnIndex, cal); }
    public Timestamp getTimestamp(String columnLabel, java.util.Calendar cal) throws SQLException { return src.getTimestamp(columnLabel, cal); }
    public InputStream getUnicodeStream(String columnLabel) throws SQLException { return src.getUnicodeStream(columnLabel); }
    public InputStream getUnicodeStream(int columnIndex) throws SQLException { return src.getUnicodeStream(columnIndex); }
    public SQLWarning getWarnings() throws SQLException { return src.getWarnings(); }
    public void insertRow() throws SQLException { src.insertRow(); }
    public boolean isAfterLast() throws SQLException { return src.isAfterLast(); }
    public boolean isBeforeFirst() throws SQLException { return src.isBeforeFirst(); }
    public boolean isFirst() throws SQLException { return src.isFirst(); }
    public boolean isLast() throws SQLException { return src.isLast(); }
    public boolean last() throws SQLException { return src.last(); }
    public void moveToCurrentRow() throws SQLException { src.moveToCurrentRow(); }
    /**
     * The insert row is held by the source; moveToCurrentRow() goes back to the remembered row,
     * and neither call can trigger the automatic close.
     */
    public void moveToInsertRow() throws SQLException { src.moveToInsertRow(); }
    public void refreshRow() throws SQLException { src.refreshRow(); }
    /**
     * relative(0) leaves the cursor where it is; a move past the end returns false without closing
     * anything.
     */
    public boolean relative(int rows) throws SQLException { return src.relative(rows); }
    public boolean rowDeleted() throws SQLException { return src.rowDeleted(); }
    public boolean rowInserted() throws SQLException { return src.rowInserted(); }
    public boolean rowUpdated() throws SQLException { return src.rowUpdated(); }
    /**
     * Fetch hints are passed on unchanged; they affect how the source buffers rows, not when this
     * wrapper closes it.
     */
    public void setFetchDirection(int direction) throws SQLException { src.setFetchDirection(direction); }
    public void setFetchSize(int rows) throws SQLException { src.setFetchSize(rows); }
    /**
     * Updater calls change the source's current row buffer; they reach the database only through
     * updateRow() or insertRow(), and they never touch the closed flag.
     */
    public void updateArray(int columnIndex, Array array) throws SQLException { src.updateArray(columnIndex, array); }
    public void updateArray(String columnLabel, Array array) throws SQLException { src.updateArray(columnLabel, array); }
    public void updateAsciiStream(String columnLabel, InputStream stream, int length) throws SQLException { src.updateAsciiStream(columnLabel, stream, length); }
    public void updateAsciiStream(int columnIndex, InputStream stream, int length) throws SQLException { src.updateAsciiStream(columnIndex, stream, length); }
    public void updateBigDecimal(String columnLabel, BigDecimal decimal) throws SQLException { src.updateBigDecimal(columnLabel, decimal); }
    public void updateBigDecimal(int columnIndex, BigDecimal decimal) throws SQLException { src.updateBigDecimal(columnIndex, decimal); }
    public void updateBinaryStream(int columnIndex, InputStream stream, int length) throws SQLException { src.updateBinaryStream(columnIndex, stream, length); }
    public void updateBinaryStream(String columnLabel, InputStream stream, int length) throws SQLException { src.updateBinaryStream(columnLabel, stream, length); }
    public void updateBlob(int columnIndex, Blob blob) throws SQLException { src.updateBlob(columnIndex, blob); }
    public void updateBlob(String columnLabel, Blob blob) throws SQLException { src.updateBlob(columnLabel, blob); }
    public void updateBoolean(int columnIndex, boolean value) throws SQLException { src.updateBoolean(columnIndex, value); }
    public void updateBoolean(String columnLabel, boolean value) throws SQLException { src.updateBoolean(columnLabel, value); }
    public void updateByte(String columnLabel, byte value) throws SQLException { src.updateByte(columnLabel, value); }
    public void updateByte(int columnIndex, byte value) throws SQLException { src.updateByte(columnIndex, value); }
    public void updateBytes(int columnIndex, byte[] value) throws SQLException { src.updateBytes(columnIndex, value); }
    public void updateBytes(String columnLabel, byte[] value) throws SQLException { src.updateBytes(columnLabel, value); }
    public void updateCharacterStream(int columnIndex, Reader reader, int length) throws SQLException { src.updateCharacterStream(columnIndex,reader, length); }
    public void updateCharacterStream(String columnLabel, Reader reader, int length) throws SQLException { src.updateCharacterStream(columnLabel,reader, length); }
    public void updateClob(int columnIndex, Clob clob) throws SQLException { src.updateClob(columnIndex,clob); }
    public void updateClob(String columnLabel, Clob clob) throws SQLException { src.updateClob(columnLabel,clob); }
    public void updateDate(int columnIndex, Date x) throws SQLException { src.updateDate(columnIndex,x); }
    public void updateDate(String columnLabel, Date x) throws SQLException { src.updateDate(columnLabel,x); }
    public void updateDouble(String columnLabel, double value) throws SQLException { src.updateDouble(columnLabel,value); }
    public void updateDouble(int columnIndex, double value) throws SQLException { src.updateDouble(columnIndex,value); }
    public void updateFloat(String columnLabel, float value) throws SQLException { src.updateFloat(columnLabel,value); }
    public void updateFloat(int columnIndex, float value) throws SQLException { src.updateFloat(columnIndex,value); }
    public void updateInt(String columnLabel, int value) throws SQLException { src.updateInt(columnLabel,value); }
    public void updateInt(int columnIndex, int value) throws SQLException { src.updateInt(columnIndex,value); }
    public void updateLong(int columnIndex, long value) throws SQLException { src.updateLong(columnIndex,value); }
    public void updateLong(String columnLabel, long value) throws SQLException { src.updateLong(columnLabel,value); }
    public void updateNull(int columnIndex) throws SQLException { src.updateNull(columnIndex); }
    public void updateNull(String columnLabel) throws SQLException { src.updateNull(columnLabel); }
    /**
     * scaleOrLength is handed on as given; JDBC reads it as the digits after the decimal point for
     * DECIMAL and NUMERIC values and as the length for streams and readers.
     */
    public void updateObject(String columnLabel, Object value, int scaleOrLength) throws SQLException { src.updateObject(columnLabel, value, scaleOrLength); }
    public void updateObject(String columnLabel, Object value) throws SQLException { src.updateObject(columnLabel, value); }
    public void updateObject(int columnIndex, Object value, int scaleOrLength) throws SQLException { src.updateObject(columnIndex, value, scaleOrLength); }
    public void updateObject(int columnIndex, Object value) throws SQLException { src.updateObject(columnIndex, value); }
    public void updateRef(String columnLabel, Ref ref) throws SQLException { src.updateRef(columnLabel, ref); }
    public void updateRef(int columnIndex, Ref ref) throws SQLException { src.updateRef(columnIndex, ref); }
    public void updateRow() throws SQLException { src.updateRow(); }
    public void updateShort(String columnLabel, short value) throws SQLException { src.updateShort(columnLabel, value); }
    public void updateShort(int columnIndex, short value) throws SQLException { src.updateShort(columnIndex, value); }
    public void updateString(int columnIndex, String value) throws SQLException { src.updateString(columnIndex, value); }
    public void updateString(String columnLabel, String value) throws SQLException { src.updateString(columnLabel, value); }
    public void updateTime(int columnIndex, Time time) throws SQLException { src.updateTime(columnIndex, time); }
    public void updateTime(String columnLabel, Time time) throws SQLException { src.updateTime(columnLabel, time); }
    public void updateTimestamp(String columnLabel, Timestamp timestamp) throws SQLException { src.updateTimestamp(columnLabel, timestamp); }
    public void updateTimestamp(int columnIndex, Timestamp timestamp) throws SQLException { src.updateTimestamp(columnIndex, timestamp); }
    /**
     * Refers to the last getter read from the source; since every getter here forwards to that
     * same source, the answer holds across mixed index and label calls.
     */
    public boolean wasNull() throws SQLException { return src.wasNull(); }

    // JDBC 4 and later methods, handed to the source object.
    public Object getObject(String columnLabel, Class type) throws java.sql.SQLException { return src.getObject(columnLabel, type); }
    public Object getObject(int columnIndex, Class type) throws java.sql.SQLException { return src.getObject(columnIndex, type); }
    /**
     * The long-length variants keep the 64-bit length as given; the int versions above cannot
     * express lengths beyond 2147483647, so larger streams need these overloads.
     */
    public void updateAsciiStream(String columnLabel, java.io.InputStream stream, long length) throws java.sql.SQLException { src.updateAsciiStream(columnLabel, stream, length); }
    public void updateAsciiStream(int columnIndex, java.io.InputStream stream, long length) throws java.sql.SQLException { src.updateAsciiStream(columnIndex, stream, length); }
    /**
     * The variants without a length let the source read the stream through to its end.
     */
    public void updateAsciiStream(int columnIndex, java.io.InputStream stream) throws java.sql.SQLException { src.updateAsciiStream(columnIndex, stream); }
    public void updateAsciiStream(String columnLabel, java.io.InputStream stream) throws java.sql.SQLException { src.updateAsciiStream(columnLabel, stream); }
    public void updateBinaryStream(int columnIndex, java.io.InputStream stream, long length) throws java.sql.SQLException { src.updateBinaryStream(columnIndex, stream, length); }
    public void updateBinaryStream(String columnLabel, java.io.InputStream stream) throws java.sql.SQLException { src.updateBinaryStream(columnLabel, stream); }
    public void updateBinaryStream(String columnLabel, java.io.InputStream stream, long length) throws java.sql.SQLException { src.updateBinaryStream(columnLabel, stream, length); }
    public void updateBinaryStream(int columnIndex, java.io.InputStream stream) throws java.sql.SQLException { src.updateBinaryStream(columnIndex, stream); }
    public void updateCharacterStream(int columnIndex, java.io.Reader reader, long length) throws java.sql.SQLException { src.updateCharacterStream(columnIndex, reader, length); }
    public void updateCharacterStream(String columnLabel, java.io.Reader reader, long length) throws java.sql.SQLException { src.updateCharacterStream(columnLabel, reader, length); }
    public void updateCharacterStream(String columnLabel, java.io.Reader reader) throws java.sql.SQLException { src.updateCharacterStream(columnLabel, reader); }
    public void updateCharacterStream(int columnIndex, java.io.Reader reader) throws java.sql.SQLException { src.updateCharacterStream(columnIndex, reader); }
    public void updateBlob(String columnLabel, java.io.InputStream stream, long length) throws java.sql.SQLException { src.updateBlob(columnLabel, stream, length); }
    public void updateBlob(String columnLabel, java.io.InputStream stream) throws java.sql.SQLException { src.updateBlob(columnLabel, stream); }
    public void updateBlob(int columnIndex, java.io.InputStream stream) throws java.sql.SQLException { src.updateBlob(columnIndex, stream); }
    public void updateBlob(int columnIndex, java.io.InputStream stream, long length) throws java.sql.SQLException { src.updateBlob(columnIndex, stream, length); }
    public void updateClob(int columnIndex, java.io.Reader reader, long length) throws java.sql.SQLException { src.updateClob(columnIndex, reader, length); }
    public void updateClob(int columnIndex, java.io.Reader reader) throws java.sql.SQLException { src.updateClob(columnIndex, reader); }
    public void updateClob(String columnLabel, java.io.Reader reader) throws java.sql.SQLException { src.updateClob(columnLabel, reader); }
    public void updateClob(String columnLabel, java.io.Reader reader, long length) throws java.sql.SQLException { src.updateClob(columnLabel, reader, length); }
    public java.sql.RowId getRowId(String columnLabel) throws java.sql.SQLException { return src.getRowId(columnLabel); }
    public java.sql.RowId getRowId(int columnIndex) throws java.sql.SQLException { return src.getRowId(columnIndex); }
    public void updateRowId(int columnIndex, java.sql.RowId rowId) throws java.sql.SQLException { src.updateRowId(columnIndex, rowId); }
    public void updateRowId(String columnLabel, java.sql.RowId rowId) throws java.sql.SQLException { src.updateRowId(columnLabel, rowId); }
    /**
     * Holdability comes from the source; whatever it reports, a result set that next() runs to its
     * end is closed anyway.
     */
    public int getHoldability() throws java.sql.SQLException { return src.getHoldability(); }
    /**
     * Asks the source rather than the closed flag, so it also reports true after an explicit
     * close() or after the owning statement closed the source, cases that leave the flag false.
     */
    public boolean isClosed() throws java.sql.SQLException { return src.isClosed(); }
    public void updateNString(String columnLabel, String nString) throws java.sql.SQLException { src.updateNString(columnLabel, nString); }
    public void updateNString(int columnIndex, String nString) throws java.sql.SQLException { src.updateNString(columnIndex, nString); }
    public void updateNClob(String columnLabel, java.io.Reader reader) throws java.sql.SQLException { src.updateNClob(columnLabel, reader); }
    public void updateNClob(int columnIndex, java.io.Reader reader) throws java.sql.SQLException { src.updateNClob(columnIndex, reader); }
    public void updateNClob(int columnIndex, java.sql.NClob nClob) throws java.sql.SQLException { src.updateNClob(columnIndex, nClob); }
    public void updateNClob(String columnLabel, java.io.Reader reader, long length) throws java.sql.SQLException { src.updateNClob(columnLabel, reader, length); }
    public void updateNClob(String columnLabel, java.sql.NClob nClob) throws java.sql.SQLException { src.updateNClob(columnLabel, nClob); }
    public void updateNClob(int columnIndex, java.io.Reader reader, long length) throws java.sql.SQLException { src.updateNClob(columnIndex, reader, length); }
    public java.sql.NClob getNClob(int columnIndex) throws java.sql.SQLException { return src.getNClob(columnIndex); }
    public java.sql.NClob getNClob(String columnLabel) throws java.sql.SQLException { return src.getNClob(columnLabel); }
    public java.sql.SQLXML getSQLXML(String columnLabel) throws java.sql.SQLException { return src.getSQLXML(columnLabel); }
    public java.sql.SQLXML getSQLXML(int columnIndex) throws java.sql.SQLException { return src.getSQLXML(columnIndex); }
    public void updateSQLXML(String columnLabel, java.sql.SQLXML xmlObject) throws java.sql.SQLException { src.updateSQLXML(columnLabel, xmlObject); }
    public void updateSQLXML(int columnIndex, java.sql.SQLXML xmlObject) throws java.sql.SQLException { src.updateSQLXML(columnIndex, xmlObject); }
    public String getNString(String columnLabel) throws java.sql.SQLException { return src.getNString(columnLabel); }
    public String getNString(int columnIndex) throws java.sql.SQLException { return src.getNString(columnIndex); }
    public java.io.Reader getNCharacterStream(int columnIndex) throws java.sql.SQLException { return src.getNCharacterStream(columnIndex); }
    public java.io.Reader getNCharacterStream(String columnLabel) throws java.sql.SQLException { return src.getNCharacterStream(columnLabel); }
    public void updateNCharacterStream(int columnIndex, java.io.Reader reader) throws java.sql.SQLException { src.updateNCharacterStream(columnIndex, reader); }
    public void updateNCharacterStream(String columnLabel, java.io.Reader reader) throws java.sql.SQLException { src.updateNCharacterStream(columnLabel, reader); }
    public void updateNCharacterStream(String columnLabel, java.io.Reader reader, long length) throws java.sql.SQLException { src.updateNCharacterStream(columnLabel, reader, length); }
    public void updateNCharacterStream(int columnIndex, java.io.Reader reader, long length) throws java.sql.SQLException { src.updateNCharacterStream(columnIndex, reader, length); }
    /**
     * Delegates to the source, so the answer is the one the driver gives for its own object, not
     * one about this wrapper.
     */
    public Object unwrap(Class iface) throws java.sql.SQLException { return src.unwrap(iface); }
    /**
     * Likewise answers for the source only, so isWrapperFor(AutoClosingResultSet.class) is decided
     * by the driver.
     */
    public boolean isWrapperFor(Class iface) throws java.sql.SQLException { return src.isWrapperFor(iface); }
}
