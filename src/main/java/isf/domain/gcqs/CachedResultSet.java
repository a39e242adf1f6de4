/*
 * Copies every row of a JDBC result set into memory when constructed, then serves the ResultSet
 * interface from that copy, so it stays readable after the source cursor has moved on. Rows are
 * held as an array of Object arrays, one slot per column, and a name-to-index map built from the
 * metadata lets name-based calls reuse the index-based path. Every column getter passes through
 * getColumnByIndex, which reads the row under nCurrentRecord and records whether the value was
 * null for wasNull. Every column updater passes through setCurrentRecordColumn, which overwrites
 * the cached value in place. Cursor moves go through setCurrentPos, which enforces the
 * forward-only rule and refuses work after close.
 */
package isf.domain.gcqs;

import java.io.ByteArrayInputStream;
import java.io.CharArrayReader;
import java.io.FilterInputStream;
import java.io.FilterReader;
import java.io.IOException;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The whole result is held in memory for the life of this object, so its size grows with rows
 * times columns. Forward-only traversal lets go of rows as it passes them by nulling their slots.
 */
class CachedResultSet extends Jdbc4ResultSetSupport
    implements ResultSet
{

    /**
     * Filter that stops handing out bytes after limit, counting only bytes the wrapped stream
     * actually returned. Only the two read methods are counted; other calls such as skip go
     * straight to the wrapped stream.
     */
    public static class LimitedInputStream
        extends FilterInputStream
    {

        /**
         * Wraps a stream so that at most length bytes are handed out through it. It is used for the
         * stream update methods.
         */
        public LimitedInputStream(CachedResultSet owner, InputStream stream, int length)
        {
            super(stream);
            resultSet = owner;
            readLength = 0;
            limit = length;
        }

        public int read(byte bytes[], int off, int len)
            throws IOException
        {
            // Once the cap is reached the wrapped stream is not touched again. With a zero or
            // negative length this holds from the first call.
            if(readLength >= limit)
                return -1;
            // Asks for no more than what is left under the cap: with limit 10, 7 already read and
            // len 8, only 3 bytes are requested.
            int count = in.read(bytes, off, Math.min(len, limit - readLength));
            // A -1 at end of stream, or 0 for an empty request, must not change the count, or
            // readLength could drop back below what was really delivered.
            if(count > 0)
                readLength += count;
            return count;
        }

        public int read()
            throws IOException
        {
            
            // The single-byte path keeps the same cap: the result is -1 at the cap, otherwise one
            // byte from the wrapped stream.
            int value = readLength >= limit ? -1 : in.read();
            // Real bytes are 0 to 255 and -1 marks the end, so only a real byte moves the count.
            if(value >= 0)
                readLength++;
            return value;
        }

        /**
         * Maximum number of bytes this filter passes on, set once from the length given to the
         * stream updaters.
         */
        private final int limit;
        /**
         * Bytes handed out so far; it never exceeds limit because every request is trimmed to
         * limit - readLength.
         */
        private int readLength;
        private final CachedResultSet resultSet;
    }

    /**
     * Same capping logic as LimitedInputStream but counted in chars; used by the character stream
     * updaters.
     */
    public static class LimitedReader extends FilterReader
    {

        /**
         * Character counterpart of LimitedInputStream, capping at length chars.
         */
        public LimitedReader(CachedResultSet owner, Reader reader, int length)
        {
            super(reader);
            resultSet = owner;
            readLength = 0;
            limit = length;
        }

        public int read(char chars[], int off, int len)
            throws IOException
        {
            if(readLength >= limit)
                return -1;
            // With limit 4 and nothing read yet, a request for 100 chars asks the wrapped reader
            // for only 4.
            int count = in.read(chars, off, Math.min(len, limit - readLength));
            if(count > 0)
                readLength += count;
            return count;
        }

        public int read()
            throws IOException
        {
            int value = readLength >= limit ? -1 : in.read();
            if(value >= 0)
                readLength++;
            return value;
        }

        private final int limit;
        private int readLength;
        private final CachedResultSet resultSet;
    }


    
    
    /**
     * Defaults to forward-only, so rows are released as next() passes them and backward moves
     * throw.
     */
    public CachedResultSet(ResultSet resultSet)
        throws SQLException
    {
    	this(resultSet, ResultSet.TYPE_FORWARD_ONLY);
    }
    
    public CachedResultSet(ResultSet resultSet, int iScrollType)
        throws SQLException
    {
        // bWasNull starts true, so wasNull() before any read reports true; the cursor starts
        // before the first row.
        bClosed = false;
        bWasNull = true;
        nCurrentRecord = -1;
        // Only the two insensitive types are accepted, as a cached copy cannot reflect later
        // database changes. Anything else, such as TYPE_SCROLL_SENSITIVE, fails with an unchecked
        // IllegalArgumentException rather than SQLException.
        if(iScrollType != ResultSet.TYPE_FORWARD_ONLY && iScrollType != ResultSet.TYPE_SCROLL_INSENSITIVE)
        	throw new IllegalArgumentException("Only scroll types supported: TYPE_FORWARD_ONLY and TYPE_SCROLL_INSENSITIVE");
        this.nScrollType = iScrollType;
        // Metadata must be assigned first because both the row copy and the name map below take
        // their column count and names from it.
        metaData = new CachedResultSetMetaData(resultSet.getMetaData());
        // Drains the source completely, leaving its cursor past its last row; this code does not
        // close the source.
        records = readResultSet(resultSet, metaData);
        mapColumnNames = createColumnNamesMap(resultSet, metaData);
    }

    /**
     * Reads the source from its current position to the end, one Object array per row, and returns
     * them as an array whose length is the row count. An empty source gives a zero-length array.
     */
    private Object[][] readResultSet(ResultSet source, ResultSetMetaData sourceMetaData)
        throws SQLException
    {
        try
        {
            // The initial capacity is only a sizing hint; the list grows for larger results.
            Collection colAux = new ArrayList(1024);
            int cCols = sourceMetaData.getColumnCount();
            while(source.next()) 
                colAux.add(toRecord(source, cCols));
            return (Object[][])colAux.toArray(new Object[0][]);
        }
        catch(IOException e)
        {
            // Stream drain failures surface as SQLException, so callers deal with one JDBC
            // exception type; only the text of the IOException is carried over.
            throw new SQLException(e.toString());
        }
    }

    /**
     * Copies one row by 1-based getObject calls into a 0-based array, so column i+1 of the source
     * lands in slot i.
     */
    private static final Object[] toRecord(ResultSet source, int cCols)
        throws SQLException, IOException
    {
        Object result[] = new Object[cCols];
        for(int i = 0; i < cCols; i++)
        {
            // Stream and reader values are replaced by in-memory copies, since JDBC only
            // guarantees such streams until the cursor moves. Every other value is stored as the
            // object getObject returned.
            Object value = result[i] = source.getObject(1 + i);
            if(value instanceof InputStream)
                result[i] = new ByteArrayInputStream(readInputStreamFully((InputStream)value));
            else
                if(value instanceof Reader)
                    result[i] = new CharArrayReader(readReaderFully((Reader)value));
        }
        return result;
    }

    /**
     * Guard for cursor moves and row access. Only a flag is checked, so calls that skip it, such
     * as getMetaData and isAfterLast, still answer after close.
     */
    protected final void checkOpened()
        throws SQLException
    {
        if(bClosed)
            throw new SQLException("Closed resultset");
        else
            return;
    }

    /**
     * Maps each column name to its 0-based index: for columns ID and NAME the map holds ID to 0
     * and NAME to 1. If two columns share a name, the later put wins. Capacity 2n keeps n entries
     * under the default 0.75 load factor without rehashing.
     */
    private static Map createColumnNamesMap(ResultSet source, ResultSetMetaData sourceMetaData)
        throws SQLException
    {
        int columnCount = sourceMetaData.getColumnCount();
        Map map = new HashMap(2 * columnCount);
        for(int i = 0; i < columnCount; i++)
            map.put(sourceMetaData.getColumnName(1 + i), new Integer(i));

        return map;
    }

    /**
     * Lookup is an exact, case-sensitive String match against the metadata names, and a miss
     * throws SQLException naming the column. The result is the 0-based slot, which callers shift
     * to 1-based.
     */
    protected final int getColumnIndexByName(String columnName)
        throws SQLException
    {
        Number number = (Number)mapColumnNames.get(columnName);
        if(number == null)
            throw new SQLException((new StringBuffer()).append("Unrecognized column name '").append(columnName).append("'").toString());
        else
            return number.intValue();
    }

    /**
     * Single entry point for cursor moves: next, previous, first, last, absolute, relative,
     * beforeFirst and afterLast all land here. Any int is stored as is. The return tells whether
     * it lies on a row: with 3 rows, positions 0 to 2 give true, while -1 and 3 give false.
     */
    protected final boolean setCurrentPos(int position)
        throws SQLException
    {
        checkOpened();
        // In forward-only mode, any move to a lower position throws, including previous() or
        // beforeFirst() once the cursor has advanced. Staying put or moving forward is allowed.
        if(position < nCurrentRecord && nScrollType == ResultSet.TYPE_FORWARD_ONLY)
            throw new SQLException("ResultSet is forward only");
        nCurrentRecord = position;
        return nCurrentRecord >= 0 && nCurrentRecord < records.length;
    }

    /**
     * Returns the live row array, so writes into it change the cache itself.
     */
    protected final Object[] getCurrentRecord()
        throws SQLException
    {
        checkOpened();
        if(nCurrentRecord < 0)
            throw new SQLException("Cursor before first record. Must invoke next() first.");
        // Between 0 and length-1 the row is returned; at length or beyond, the result set counts
        // as exhausted.
        if(nCurrentRecord < records.length)
            return records[nCurrentRecord];
        else
            throw new SQLException("Exhausted resultset!");
    }

    protected final Object getCurrentRecordColumn(String columnName)
        throws SQLException
    {
        return getColumnByIndex(columnName);
    }

    /**
     * The name lookup gives a 0-based slot, so 1 is added to meet the 1-based int overload, which
     * subtracts it again. For example, NAME maps to 1, becomes column 2, and reads slot 1.
     */
    protected final Object getColumnByIndex(String columnName)
        throws SQLException
    {
        return getColumnByIndex(1 + getColumnIndexByName(columnName));
    }

    /**
     * Shared read path for every getter. A columnIndex outside 1 to the column count ends in
     * ArrayIndexOutOfBoundsException rather than SQLException.
     */
    protected final Object getColumnByIndex(int columnIndex)
        throws SQLException
    {
        Object value = getCurrentRecord()[columnIndex - 1];
        // Each read, by name or index, replaces the wasNull answer; updates do not touch it.
        bWasNull = value == null;
        return value;
    }

    protected final void setCurrentRecordColumn(String columnName, Object value)
        throws SQLException
    {
        setCurrentRecordColumn(1 + getColumnIndexByName(columnName), value);
    }

    /**
     * Overwrites the cached value only, and later getters return the new object. The same cursor
     * checks as reads apply, so an update before next() or after the end throws.
     */
    protected final void setCurrentRecordColumn(int columnIndex, Object value)
        throws SQLException
    {
        getCurrentRecord()[columnIndex - 1] = value;
    }

    /**
     * Row count of the cache; forward-only traversal does not change it, because it nulls rows
     * instead of removing them.
     */
    public int countRecords()
    {
        return records.length;
    }

    /**
     * Drains the stream into one exact-size array in two passes: chunks are collected while
     * reading, then joined end to end. For 5000 bytes with the 2048-byte buffer, the chunks are
     * 2048, 2048 and 904.
     */
    private static byte[] readInputStreamFully(InputStream stream)
        throws IOException
    {
        byte buffer[] = new byte[2048];
        List list = new ArrayList(1000);
        int posReadTotal = 0;
        int count;
        // Reading stops at the first call that returns zero or less; the stream is not closed
        // here.
        for(; (count = stream.read(buffer)) > 0; posReadTotal += count)
        {
            // Each chunk must be a copy because buffer is reused by the next read.
            byte chunk[] = new byte[count];
            System.arraycopy(buffer, 0, chunk, 0, count);
            list.add(chunk);
        }

        byte result[] = new byte[posReadTotal];
        int offset = 0;
        for(int k = 0; k < list.size(); k++)
        {
            byte part[] = (byte[])list.get(k);
            System.arraycopy(part, 0, result, offset, part.length);
            offset += part.length;
        }

        return result;
    }

    /**
     * Char version of readInputStreamFully, with the same collect-then-join passes and the same
     * stop rule.
     */
    private static char[] readReaderFully(Reader reader)
        throws IOException
    {
        char buffer[] = new char[2048];
        List list = new ArrayList(1000);
        int posReadTotal = 0;
        int count;
        for(; (count = reader.read(buffer)) > 0; posReadTotal += count)
        {
            char acBuffer[] = new char[count];
            System.arraycopy(buffer, 0, acBuffer, 0, count);
            list.add(acBuffer);
        }

        char result[] = new char[posReadTotal];
        int offset = 0;
        for(int k = 0; k < list.size(); k++)
        {
            char part[] = (char[])list.get(k);
            System.arraycopy(part, 0, result, offset, part.length);
            offset += part.length;
        }

        return result;
    }

    /**
     * The cached value is cast, not converted: a column holding anything other than byte[] throws
     * ClassCastException. The cached array itself is returned, so changes to it show in later
     * reads.
     */
    public byte[] getBytes(String columnName)
        throws SQLException
    {
        return (byte[])getColumnByIndex(columnName);
    }

    public byte[] getBytes(int columnIndex)
        throws SQLException
    {
        return (byte[])getColumnByIndex(columnIndex);
    }

    /**
     * Moves one row on and reports whether the cursor is on a row. With 2 rows the cursor goes -1
     * to 0 (true), 0 to 1 (true), then 1 to 2 (false). Further calls fail the guard and return
     * false without moving, even after close.
     */
    public boolean next()
        throws SQLException
    {
        if(nCurrentRecord < records.length)
        {
        	// a forward-only cursor releases the rows it has already passed
        	if(nScrollType == ResultSet.TYPE_FORWARD_ONLY && nCurrentRecord >= 0)
        		records[nCurrentRecord] = null;
            // The release happens before the move, so the slot cleared is the one being left. On
            // the first call the cursor is -1 and nothing is cleared.
            setCurrentPos(1 + nCurrentRecord);
        }
        return nCurrentRecord < records.length;
    }

    /**
     * Steps back one row: from the first row it lands before the first and returns false, and from
     * before the first it stays put. In forward-only mode a real step back throws through
     * setCurrentPos.
     */
    public boolean previous()
        throws SQLException
    {
        if(nCurrentRecord >= 0)
            setCurrentPos(nCurrentRecord - 1);
        return nCurrentRecord >= 0;
    }

    /**
     * Null gives false; a value that is not a Boolean throws ClassCastException, since there is no
     * conversion.
     */
    public boolean getBoolean(int columnIndex)
        throws SQLException
    {
        Boolean value = (Boolean)getColumnByIndex(columnIndex);
        return value != null && value.booleanValue();
    }

    public boolean getBoolean(String columnName)
        throws SQLException
    {
        Boolean value = (Boolean)getColumnByIndex(columnName);
        return value != null && value.booleanValue();
    }

    /**
     * Reports the scroll type fixed at construction, either TYPE_FORWARD_ONLY or
     * TYPE_SCROLL_INSENSITIVE.
     */
    public int getType()
        throws SQLException
    {
        return nScrollType;
    }

    /**
     * The numeric getters share one pattern: the value must be a Number, null becomes 0, and other
     * Number types are narrowed by the matching xxxValue call.
     */
    public long getLong(int columnIndex)
        throws SQLException
    {
        Number number = (Number)getColumnByIndex(columnIndex);
        return number != null ? number.longValue() : 0L;
    }

    public long getLong(String columnName)
        throws SQLException
    {
        Number number = (Number)getColumnByIndex(columnName);
        return number != null ? number.longValue() : 0L;
    }

    /**
     * Only sets the flag. Cached rows stay referenced, and later cursor moves or column reads
     * throw SQLException from checkOpened.
     */
    public void close()
        throws SQLException
    {
        bClosed = true;
    }

    public Object getObject(int columnIndex)
        throws SQLException
    {
        return getColumnByIndex(columnIndex);
    }

    public Object getObject(String columnName)
        throws SQLException
    {
        return getColumnByIndex(columnName);
    }

    /**
     * The type map is not consulted; the cached object is returned as is.
     */
    public Object getObject(String columnName, Map map)
        throws SQLException
    {
        return getColumnByIndex(columnName);
    }

    public Object getObject(int columnIndex, Map map)
        throws SQLException
    {
        return getColumnByIndex(columnIndex);
    }

    public Ref getRef(String columnName)
        throws SQLException
    {
        return (Ref)getColumnByIndex(columnName);
    }

    public Ref getRef(int columnIndex)
        throws SQLException
    {
        return (Ref)getColumnByIndex(columnIndex);
    }

    public Time getTime(int columnIndex)
        throws SQLException
    {
        return (Time)getColumnByIndex(columnIndex);
    }

    /**
     * Calendar arguments are not used; the stored Time is returned unchanged.
     */
    public Time getTime(String columnName, Calendar calendar)
        throws SQLException
    {
        return (Time)getColumnByIndex(columnName);
    }

    public Time getTime(int columnIndex, Calendar calendar)
        throws SQLException
    {
        return (Time)getColumnByIndex(columnIndex);
    }

    public Time getTime(String columnName)
        throws SQLException
    {
        return (Time)getColumnByIndex(columnName);
    }

    public Date getDate(int columnIndex)
        throws SQLException
    {
        return (Date)getColumnByIndex(columnIndex);
    }

    public Date getDate(String columnName, Calendar calendar)
        throws SQLException
    {
        return (Date)getColumnByIndex(columnName);
    }

    public Date getDate(int columnIndex, Calendar calendar)
        throws SQLException
    {
        return (Date)getColumnByIndex(columnIndex);
    }

    public Date getDate(String columnName)
        throws SQLException
    {
        return (Date)getColumnByIndex(columnName);
    }

    public boolean wasNull()
        throws SQLException
    {
        return bWasNull;
    }

    /**
     * Any non-null value becomes text through toString, so an Integer 42 gives "42"; null stays
     * null.
     */
    public String getString(String columnName)
        throws SQLException
    {
        Object value = getColumnByIndex(columnName);
        return value != null ? value.toString() : null;
    }

    public String getString(int columnIndex)
        throws SQLException
    {
        Object value = getColumnByIndex(columnIndex);
        return value != null ? value.toString() : null;
    }

    public byte getByte(String columnName)
        throws SQLException
    {
        Number number = (Number)getColumnByIndex(columnName);
        return number != null ? number.byteValue() : 0;
    }

    /**
     * Narrowing follows Number.byteValue: an Integer 300 yields 44, since only the low 8 bits are
     * kept.
     */
    public byte getByte(int columnIndex)
        throws SQLException
    {
        Number number = (Number)getColumnByIndex(columnIndex);
        return number != null ? number.byteValue() : 0;
    }

    public short getShort(int columnIndex)
        throws SQLException
    {
        Number number = (Number)getColumnByIndex(columnIndex);
        return number != null ? number.shortValue() : 0;
    }

    public short getShort(String columnName)
        throws SQLException
    {
        Number number = (Number)getColumnByIndex(columnName);
        return number != null ? number.shortValue() : 0;
    }

    public int getInt(String columnName)
        throws SQLException
    {
        Number number = (Number)getColumnByIndex(columnName);
        return number != null ? number.intValue() : 0;
    }

    public int getInt(int columnIndex)
        throws SQLException
    {
        Number number = (Number)getColumnByIndex(columnIndex);
        return number != null ? number.intValue() : 0;
    }

    public float getFloat(String columnName)
        throws SQLException
    {
        Number number = (Number)getColumnByIndex(columnName);
        return number != null ? number.floatValue() : 0.0F;
    }

    public float getFloat(int columnIndex)
        throws SQLException
    {
        Number number = (Number)getColumnByIndex(columnIndex);
        return number != null ? number.floatValue() : 0.0F;
    }

    public double getDouble(String columnName)
        throws SQLException
    {
        Number number = (Number)getColumnByIndex(columnName);
        return number != null ? number.doubleValue() : 0.0D;
    }

    public double getDouble(int columnIndex)
        throws SQLException
    {
        Number number = (Number)getColumnByIndex(columnIndex);
        return number != null ? number.doubleValue() : 0.0D;
    }

    /**
     * BigDecimal.setScale without a rounding mode throws ArithmeticException when the new scale
     * would drop nonzero digits. So 1.50 to scale 1 gives 1.5, while 1.55 to scale 1 throws.
     */
    public BigDecimal getBigDecimal(String columnName, int scale)
        throws SQLException
    {
        BigDecimal decimal = (BigDecimal)getColumnByIndex(columnName);
        return decimal != null ? decimal.setScale(scale) : null;
    }

    public BigDecimal getBigDecimal(int columnIndex, int scale)
        throws SQLException
    {
        BigDecimal decimal = (BigDecimal)getColumnByIndex(columnIndex);
        return decimal != null ? decimal.setScale(scale) : null;
    }

    public BigDecimal getBigDecimal(int columnIndex)
        throws SQLException
    {
        return (BigDecimal)getColumnByIndex(columnIndex);
    }

    public BigDecimal getBigDecimal(String columnName)
        throws SQLException
    {
        return (BigDecimal)getColumnByIndex(columnName);
    }

    public Timestamp getTimestamp(int columnIndex, Calendar calendar)
        throws SQLException
    {
        return (Timestamp)getColumnByIndex(columnIndex);
    }

    public Timestamp getTimestamp(int columnIndex)
        throws SQLException
    {
        return (Timestamp)getColumnByIndex(columnIndex);
    }

    public Timestamp getTimestamp(String columnName, Calendar calendar)
        throws SQLException
    {
        return (Timestamp)getColumnByIndex(columnName);
    }

    public Timestamp getTimestamp(String columnName)
        throws SQLException
    {
        return (Timestamp)getColumnByIndex(columnName);
    }

    /**
     * The same in-memory stream object comes back on every call, so its read position is shared. A
     * second call after reading to the end yields a stream already at its end.
     */
    public InputStream getAsciiStream(String columnName)
        throws SQLException
    {
        return (InputStream)getColumnByIndex(columnName);
    }

    public InputStream getAsciiStream(int columnIndex)
        throws SQLException
    {
        return (InputStream)getColumnByIndex(columnIndex);
    }

    public InputStream getUnicodeStream(int columnIndex)
        throws SQLException
    {
        return (InputStream)getColumnByIndex(columnIndex);
    }

    public InputStream getUnicodeStream(String columnName)
        throws SQLException
    {
        return (InputStream)getColumnByIndex(columnName);
    }

    public InputStream getBinaryStream(String columnName)
        throws SQLException
    {
        return (InputStream)getColumnByIndex(columnName);
    }

    public InputStream getBinaryStream(int columnIndex)
        throws SQLException
    {
        return (InputStream)getColumnByIndex(columnIndex);
    }

    /**
     * Nothing in this class assigns sqlWarning except clearWarnings, which sets it to null, so
     * this returns null.
     */
    public SQLWarning getWarnings()
        throws SQLException
    {
        return sqlWarning;
    }

    public void clearWarnings()
        throws SQLException
    {
        sqlWarning = null;
    }

    public String getCursorName()
        throws SQLException
    {
        throw new SQLException("Not supported");
    }

    public ResultSetMetaData getMetaData()
        throws SQLException
    {
        return metaData;
    }

    public int findColumn(String columnName)
        throws SQLException
    {
        return 1 + getColumnIndexByName(columnName);
    }

    public Reader getCharacterStream(String columnName)
        throws SQLException
    {
        return (Reader)getColumnByIndex(columnName);
    }

    public Reader getCharacterStream(int columnIndex)
        throws SQLException
    {
        return (Reader)getColumnByIndex(columnIndex);
    }

    public boolean isBeforeFirst()
        throws SQLException
    {
        return nCurrentRecord < 0;
    }

    public boolean isAfterLast()
        throws SQLException
    {
        return nCurrentRecord >= records.length;
    }

    public boolean isFirst()
        throws SQLException
    {
        return nCurrentRecord == 0;
    }

    /**
     * These predicates read the cursor without checkOpened. isLast needs the >= 0 test because
     * with no rows records.length - 1 is -1, which would match a cursor before the first row.
     */
    public boolean isLast()
        throws SQLException
    {
        return nCurrentRecord >= 0 && nCurrentRecord == records.length - 1;
    }

    public void beforeFirst()
        throws SQLException
    {
        setCurrentPos(-1);
    }

    public void afterLast()
        throws SQLException
    {
        setCurrentPos(records.length);
    }

    public boolean first()
        throws SQLException
    {
        return setCurrentPos(0);
    }

    /**
     * With no rows this targets -1, the before-first position, and returns false.
     */
    public boolean last()
        throws SQLException
    {
        return setCurrentPos(records.length - 1);
    }

    /**
     * Before the first row this is 0; after next() has run past 3 rows it is 4, one past the last.
     */
    public int getRow()
        throws SQLException
    {
        return 1 + nCurrentRecord;
    }

    public boolean absolute(int position)
        throws SQLException
    {
        return setCurrentPos(position);
    }

    /**
     * The offset is added to the current position without bounds checks. From index 1 in a 3-row
     * set, relative(-1) goes to 0, while relative(5) goes to 6 and returns false.
     */
    public boolean relative(int offset)
        throws SQLException
    {
        return setCurrentPos(nCurrentRecord + offset);
    }

    public void setFetchDirection(int direction)
        throws SQLException
    {
        // Fetch tuning has no effect on a cache that already holds every row, so setting it is
        // refused.
        throw new SQLException("Not supported");
    }

    public int getFetchDirection()
        throws SQLException
    {
        return ResultSet.FETCH_FORWARD;
    }

    public void setFetchSize(int rows)
        throws SQLException
    {
        throw new SQLException("Not supported");
    }

    /**
     * @return El número de registros.
     * 
     */
    public int getFetchSize()
        throws SQLException
    {
        // Counts every cached row, including ones already released by forward-only traversal.
        return records.length;
    }

    public int getConcurrency()
        throws SQLException
    {
        // The update methods change only the cached rows and never a database.
        return ResultSet.CONCUR_READ_ONLY;
    }

    public boolean rowUpdated()
        throws SQLException
    {
        throw new SQLException("Not supported");
    }

    public boolean rowInserted()
        throws SQLException
    {
        throw new SQLException("Not supported");
    }

    public boolean rowDeleted()
        throws SQLException
    {
        throw new SQLException("Not supported");
    }

    public void updateNull(int columnIndex)
        throws SQLException
    {
        // Storing null makes later reads of that column give null or zero and set wasNull to true.
        setCurrentRecordColumn(columnIndex, null);
    }

    public void updateNull(String columnName)
        throws SQLException
    {
        setCurrentRecordColumn(columnName, null);
    }

    public void updateBoolean(int columnIndex, boolean value)
        throws SQLException
    {
        setCurrentRecordColumn(columnIndex, new Boolean(value));
    }

    public void updateBoolean(String columnName, boolean value)
        throws SQLException
    {
        setCurrentRecordColumn(columnName, new Boolean(value));
    }

    public void updateByte(String columnName, byte value)
        throws SQLException
    {
        setCurrentRecordColumn(columnName, new Byte(value));
    }

    public void updateByte(int columnIndex, byte value)
        throws SQLException
    {
        setCurrentRecordColumn(columnIndex, new Byte(value));
    }

    public void updateShort(String columnName, short value)
        throws SQLException
    {
        setCurrentRecordColumn(columnName, new Short(value));
    }

    public void updateShort(int columnIndex, short value)
        throws SQLException
    {
        setCurrentRecordColumn(columnIndex, new Short(value));
    }

    public void updateInt(String columnName, int value)
        throws SQLException
    {
        setCurrentRecordColumn(columnName, new Integer(value));
    }

    public void updateInt(int columnIndex, int value)
        throws SQLException
    {
        setCurrentRecordColumn(columnIndex, new Integer(value));
    }

    public void updateLong(int columnIndex, long value)
        throws SQLException
    {
        setCurrentRecordColumn(columnIndex, new Long(value));
    }

    public void updateLong(String columnName, long value)
        throws SQLException
    {
        setCurrentRecordColumn(columnName, new Long(value));
    }

    public void updateFloat(int columnIndex, float value)
        throws SQLException
    {
        setCurrentRecordColumn(columnIndex, new Float(value));
    }

    public void updateFloat(String columnName, float value)
        throws SQLException
    {
        setCurrentRecordColumn(columnName, new Float(value));
    }

    public void updateDouble(String columnName, double value)
        throws SQLException
    {
        setCurrentRecordColumn(columnName, new Double(value));
    }

    public void updateDouble(int columnIndex, double value)
        throws SQLException
    {
        setCurrentRecordColumn(columnIndex, new Double(value));
    }

    public void updateBigDecimal(int columnIndex, BigDecimal decimal)
        throws SQLException
    {
        setCurrentRecordColumn(columnIndex, decimal);
    }

    public void updateBigDecimal(String columnName, BigDecimal decimal)
        throws SQLException
    {
        setCurrentRecordColumn(columnName, decimal);
    }

    public void updateString(String columnName, String value)
        throws SQLException
    {
        setCurrentRecordColumn(columnName, value);
    }

    public void updateString(int columnIndex, String value)
        throws SQLException
    {
        setCurrentRecordColumn(columnIndex, value);
    }

    public void updateBytes(String columnName, byte bytes[])
        throws SQLException
    {
        setCurrentRecordColumn(columnName, bytes);
    }

    public void updateBytes(int columnIndex, byte bytes[])
        throws SQLException
    {
        setCurrentRecordColumn(columnIndex, bytes);
    }

    public void updateDate(String columnName, Date date)
        throws SQLException
    {
        setCurrentRecordColumn(columnName, date);
    }

    public void updateDate(int columnIndex, Date date)
        throws SQLException
    {
        setCurrentRecordColumn(columnIndex, date);
    }

    public void updateTime(int columnIndex, Time time)
        throws SQLException
    {
        setCurrentRecordColumn(columnIndex, time);
    }

    public void updateTime(String columnName, Time time)
        throws SQLException
    {
        setCurrentRecordColumn(columnName, time);
    }

    public void updateTimestamp(String columnName, Timestamp timestamp)
        throws SQLException
    {
        setCurrentRecordColumn(columnName, timestamp);
    }

    public void updateTimestamp(int columnIndex, Timestamp timestamp)
        throws SQLException
    {
        setCurrentRecordColumn(columnIndex, timestamp);
    }

    public void updateAsciiStream(String columnName, InputStream stream, int length)
        throws SQLException
    {
        // The caller's stream is wrapped, not read. Bytes are pulled later, up to length, when the
        // value is read through getAsciiStream or getBinaryStream, so the caller must keep the
        // stream open until then.
        setCurrentRecordColumn(columnName, new LimitedInputStream(this, stream, length));
    }

    public void updateAsciiStream(int columnIndex, InputStream stream, int length)
        throws SQLException
    {
        setCurrentRecordColumn(columnIndex, new LimitedInputStream(this, stream, length));
    }

    public void updateBinaryStream(int columnIndex, InputStream stream, int length)
        throws SQLException
    {
        setCurrentRecordColumn(columnIndex, new LimitedInputStream(this, stream, length));
    }

    public void updateBinaryStream(String columnName, InputStream stream, int length)
        throws SQLException
    {
        setCurrentRecordColumn(columnName, new LimitedInputStream(this, stream, length));
    }

    public void updateCharacterStream(int columnIndex, Reader reader, int length)
        throws SQLException
    {
        // The same deferred wrapping for readers, capped at length chars; getCharacterStream
        // returns the wrapper.
        setCurrentRecordColumn(columnIndex, new LimitedReader(this, reader, length));
    }

    public void updateCharacterStream(String columnName, Reader reader, int length)
        throws SQLException
    {
        setCurrentRecordColumn(columnName, new LimitedReader(this, reader, length));
    }

    public void updateObject(int columnIndex, Object value)
        throws SQLException
    {
        setCurrentRecordColumn(columnIndex, value);
    }

    public void updateObject(int columnIndex, Object value, int scale)
        throws SQLException
    {
        // The scale argument is ignored, and the object is stored as given.
        setCurrentRecordColumn(columnIndex, value);
    }

    public void updateObject(String columnName, Object value, int scale)
        throws SQLException
    {
        setCurrentRecordColumn(columnName, value);
    }

    public void updateObject(String columnName, Object value)
        throws SQLException
    {
        setCurrentRecordColumn(columnName, value);
    }

    public void insertRow()
        throws SQLException
    {
        // The row-level operations throw an unchecked RuntimeException rather than SQLException,
        // so handlers that catch only SQLException will not see it.
        throw new RuntimeException("Pendiente de implementar");
    }

    public void updateRow()
        throws SQLException
    {
        throw new RuntimeException("Pendiente de implementar");
    }

    public void deleteRow()
        throws SQLException
    {
        throw new RuntimeException("Pendiente de implementar");
    }

    public void refreshRow()
        throws SQLException
    {
        throw new RuntimeException("Pendiente de implementar");
    }

    public void cancelRowUpdates()
        throws SQLException
    {
        throw new RuntimeException("Pendiente de implementar");
    }

    public void moveToInsertRow()
        throws SQLException
    {
        throw new RuntimeException("Pendiente de implementar");
    }

    public void moveToCurrentRow()
        throws SQLException
    {
        throw new RuntimeException("Pendiente de implementar");
    }

    public Statement getStatement()
        throws SQLException
    {
        // No statement reference is kept, so callers get null.
        return null;
    }

    public Blob getBlob(int columnIndex)
        throws SQLException
    {
        // LOB values are returned as cached, cast without conversion; a mismatched type throws
        // ClassCastException.
        return (Blob)getColumnByIndex(columnIndex);
    }

    public Blob getBlob(String columnName)
        throws SQLException
    {
        return (Blob)getColumnByIndex(columnName);
    }

    public Clob getClob(int columnIndex)
        throws SQLException
    {
        return (Clob)getColumnByIndex(columnIndex);
    }

    public Clob getClob(String columnName)
        throws SQLException
    {
        return (Clob)getColumnByIndex(columnName);
    }

    public Array getArray(int columnIndex)
        throws SQLException
    {
        return (Array)getColumnByIndex(columnIndex);
    }

    public Array getArray(String columnName)
        throws SQLException
    {
        return (Array)getColumnByIndex(columnName);
    }

    /**
     * Set by close() and checked by checkOpened before cursor moves and row access.
     */
    private boolean bClosed;
    private boolean bWasNull;
    /**
     * 0-based cursor: negative before the first row, records.length or more after the last, since
     * setCurrentPos does not clamp it.
     */
    private int nCurrentRecord;
    private SQLWarning sqlWarning;
    private final ResultSetMetaData metaData;
    /**
     * One Object array per row, with slot i holding column i+1. In forward-only mode next() sets
     * rows behind the cursor to null.
     */
    private final Object records[][];
    /**
     * Maps each column name to its 0-based Integer slot; built once at construction.
     */
    private final Map mapColumnNames;
    /**
     * Either TYPE_FORWARD_ONLY or TYPE_SCROLL_INSENSITIVE, as checked in the constructor.
     */
    private final int nScrollType;
    
}
