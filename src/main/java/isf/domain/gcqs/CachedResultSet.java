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
 * ResultSet that copies every row of a source ResultSet into memory when constructed and then
 * serves all reads from that copy. The source is never closed or referenced again here, so its
 * lifetime stays with the caller.
 */
class CachedResultSet extends Jdbc4ResultSetSupport
    implements ResultSet
{

    public static class LimitedInputStream
        extends FilterInputStream
    {

        /**
         * Wraps a stream so that at most i bytes are handed out through it. It is used for the
         * stream update methods.
         */
        public LimitedInputStream(CachedResultSet owner, InputStream stream, int i)
        {
            super(stream);
            resultSet = owner;
            readLength = 0;
            limit = i;
        }

        public int read(byte bytes[], int i, int j)
            throws IOException
        {
            // The request is clipped to what is left under the limit: with limit 10 and 7 bytes
            // read, a request for 8 asks the wrapped stream for 3.
            if(readLength >= limit)
                return -1;
            int k = in.read(bytes, i, Math.min(j, limit - readLength));
            if(k > 0)
                readLength += k;
            return k;
        }

        public int read()
            throws IOException
        {
            
            // Once the limit is reached, -1 is returned without touching the wrapped stream.
            int i = readLength >= limit ? -1 : in.read();
            if(i >= 0)
                readLength++;
            return i;
        }

        private final int limit;
        private int readLength;
        private final CachedResultSet resultSet;
    }

    public static class LimitedReader extends FilterReader
    {

        /**
         * Character counterpart of LimitedInputStream, capping at i chars.
         */
        public LimitedReader(CachedResultSet owner, Reader reader, int i)
        {
            super(reader);
            resultSet = owner;
            readLength = 0;
            limit = i;
        }

        public int read(char chars[], int i, int j)
            throws IOException
        {
            if(readLength >= limit)
                return -1;
            int k = in.read(chars, i, Math.min(j, limit - readLength));
            if(k > 0)
                readLength += k;
            return k;
        }

        public int read()
            throws IOException
        {
            // Once the limit is reached, -1 is returned without touching the wrapped reader.
            int i = readLength >= limit ? -1 : in.read();
            if(i >= 0)
                readLength++;
            return i;
        }

        private final int limit;
        private int readLength;
        private final CachedResultSet resultSet;
    }


    
    
    public CachedResultSet(ResultSet resultSet)
        throws SQLException
    {
    	this(resultSet, ResultSet.TYPE_FORWARD_ONLY);
    }
    
    public CachedResultSet(ResultSet resultSet, int iScrollType)
        throws SQLException
    {
        bClosed = false;
        // Starts true, so wasNull() before any column read reports true.
        bWasNull = true;
        nCurrentRecord = -1;
        // Any other scroll type fails fast with an unchecked exception rather than an
        // SQLException.
        if(iScrollType != ResultSet.TYPE_FORWARD_ONLY && iScrollType != ResultSet.TYPE_SCROLL_INSENSITIVE)
        	throw new IllegalArgumentException("Only scroll types supported: TYPE_FORWARD_ONLY and TYPE_SCROLL_INSENSITIVE");
        this.nScrollType = iScrollType;
        // Order matters: the metadata wrapper is built before the rows are read, and readResultSet
        // drives the source cursor until next() is false. The source is left after its last row
        // and is not read again.
        metaData = new CachedResultSetMetaData(resultSet.getMetaData());
        records = readResultSet(resultSet, metaData);
        mapColumnNames = createColumnNamesMap(resultSet, metaData);
    }

    private Object[][] readResultSet(ResultSet source, ResultSetMetaData sourceMetaData)
        throws SQLException
    {
        try
        {
            Collection colAux = new ArrayList(1024);
            int cCols = sourceMetaData.getColumnCount();
            while(source.next()) 
                colAux.add(toRecord(source, cCols));
            // An empty source yields a zero-length array, so the first next() returns false.
            return (Object[][])colAux.toArray(new Object[0][]);
        }
        catch(IOException e)
        {
            // The IOException is turned into its text only; it is not attached as the cause.
            throw new SQLException(e.toString());
        }
    }

    private static final Object[] toRecord(ResultSet source, int cCols)
        throws SQLException, IOException
    {
        // Slot i holds JDBC column i + 1.
        Object result[] = new Object[cCols];
        for(int i = 0; i < cCols; i++)
        {
            Object obj = result[i] = source.getObject(1 + i);
            if(obj instanceof InputStream)
                result[i] = new ByteArrayInputStream(readInputStreamFully((InputStream)obj));
            else
                if(obj instanceof Reader)
                    result[i] = new CharArrayReader(readReaderFully((Reader)obj));
        }
        return result;
    }

    protected final void checkOpened()
        throws SQLException
    {
        // Closing is one-way: nothing resets bClosed.
        if(bClosed)
            throw new SQLException("Closed resultset");
        else
            return;
    }

    private static Map createColumnNamesMap(ResultSet source, ResultSetMetaData sourceMetaData)
        throws SQLException
    {
        int columnCount = sourceMetaData.getColumnCount();
        // The map values are 0-based column positions. A duplicate column name overwrites the
        // earlier entry, so the name resolves to the last column carrying it. Lookups are exact,
        // case-sensitive HashMap matches.
        Map map = new HashMap(2 * columnCount);
        for(int i = 0; i < columnCount; i++)
            map.put(sourceMetaData.getColumnName(1 + i), new Integer(i));

        return map;
    }

    protected final int getColumnIndexByName(String s)
        throws SQLException
    {
        Number number = (Number)mapColumnNames.get(s);
        if(number == null)
            throw new SQLException((new StringBuffer()).append("Unrecognized column name '").append(s).append("'").toString());
        else
            return number.intValue();
    }

    protected final boolean setCurrentPos(int i)
        throws SQLException
    {
        checkOpened();
        // Only backward moves are policed: any forward target, even past the end, is accepted, and
        // the result says whether the new position holds a row.
        if(i < nCurrentRecord && nScrollType == ResultSet.TYPE_FORWARD_ONLY)
            throw new SQLException("ResultSet is forward only");
        nCurrentRecord = i;
        // Positions are 0-based. -1 is before first and records.length is after last, so with 3
        // records the valid range is -1..3 and rows exist at 0..2.
        return nCurrentRecord >= 0 && nCurrentRecord < records.length;
    }

    protected final Object[] getCurrentRecord()
        throws SQLException
    {
        checkOpened();
        // Before first and after last fail with different messages, so callers can tell a missing
        // next() from an exhausted set.
        if(nCurrentRecord < 0)
            throw new SQLException("Cursor before first record. Must invoke next() first.");
        if(nCurrentRecord < records.length)
            return records[nCurrentRecord];
        else
            throw new SQLException("Exhausted resultset!");
    }

    protected final Object getCurrentRecordColumn(String s)
        throws SQLException
    {
        return getColumnByIndex(s);
    }

    protected final Object getColumnByIndex(String s)
        throws SQLException
    {
        return getColumnByIndex(1 + getColumnIndexByName(s));
    }

    protected final Object getColumnByIndex(int i)
        throws SQLException
    {
        // Index is 1-based as in JDBC: column 1 maps to slot 0. Index 0 or one above the column
        // count fails with ArrayIndexOutOfBoundsException, not SQLException. Each read records
        // whether the value was null, for wasNull().
        Object obj = getCurrentRecord()[i - 1];
        bWasNull = obj == null;
        return obj;
    }

    protected final void setCurrentRecordColumn(String s, Object obj)
        throws SQLException
    {
        // getColumnIndexByName is 0-based, so 1 is added to reach the 1-based setter.
        setCurrentRecordColumn(1 + getColumnIndexByName(s), obj);
    }

    protected final void setCurrentRecordColumn(int i, Object obj)
        throws SQLException
    {
        // Writes straight into the cached row. Nothing goes back to the source database, and on a
        // forward-only set the change is dropped once next() moves past the row.
        getCurrentRecord()[i - 1] = obj;
    }

    public int countRecords()
    {
        // The array length is fixed at construction, so the count stays the same after
        // forward-only reading nulls the passed rows.
        return records.length;
    }

    /**
     * Reads until read() returns 0 or -1 and returns an array of exactly the bytes read. For 5000
     * bytes arriving in full buffers the chunks are 2048, 2048 and 904.
     */
    private static byte[] readInputStreamFully(InputStream stream)
        throws IOException
    {
        byte buffer[] = new byte[2048];
        List list = new ArrayList(1000);
        int posReadTotal = 0;
        int i;
        for(; (i = stream.read(buffer)) > 0; posReadTotal += i)
        {
            // A copy is needed because the buffer is overwritten by the next read.
            byte chunk[] = new byte[i];
            System.arraycopy(buffer, 0, chunk, 0, i);
            list.add(chunk);
        }

        byte result[] = new byte[posReadTotal];
        int j = 0;
        for(int k = 0; k < list.size(); k++)
        {
            byte part[] = (byte[])list.get(k);
            System.arraycopy(part, 0, result, j, part.length);
            j += part.length;
        }

        return result;
    }

    /**
     * Reader version of readInputStreamFully, with the same end condition and exact-size result.
     */
    private static char[] readReaderFully(Reader reader)
        throws IOException
    {
        char buffer[] = new char[2048];
        List list = new ArrayList(1000);
        int posReadTotal = 0;
        int i;
        for(; (i = reader.read(buffer)) > 0; posReadTotal += i)
        {
            char acBuffer[] = new char[i];
            System.arraycopy(buffer, 0, acBuffer, 0, i);
            list.add(acBuffer);
        }

        char result[] = new char[posReadTotal];
        int j = 0;
        for(int k = 0; k < list.size(); k++)
        {
            char part[] = (char[])list.get(k);
            System.arraycopy(part, 0, result, j, part.length);
            j += part.length;
        }

        return result;
    }

    public byte[] getBytes(String s)
        throws SQLException
    {
        return (byte[])getColumnByIndex(s);
    }

    public byte[] getBytes(int i)
        throws SQLException
    {
        return (byte[])getColumnByIndex(i);
    }

    public boolean next()
        throws SQLException
    {
        if(nCurrentRecord < records.length)
        {
        	// a forward-only cursor releases the rows it has already passed
        	if(nScrollType == ResultSet.TYPE_FORWARD_ONLY && nCurrentRecord >= 0)
        		records[nCurrentRecord] = null;
            setCurrentPos(1 + nCurrentRecord);
        }
        return nCurrentRecord < records.length;
    }

    public boolean previous()
        throws SQLException
    {
        // Staying at -1 when already before first keeps the position from drifting lower. On a
        // forward-only set any backward step, including from row 0 to before first, throws.
        if(nCurrentRecord >= 0)
            setCurrentPos(nCurrentRecord - 1);
        return nCurrentRecord >= 0;
    }

    public boolean getBoolean(int i)
        throws SQLException
    {
        Boolean boolean1 = (Boolean)getColumnByIndex(i);
        // A null column reads as false.
        return boolean1 != null && boolean1.booleanValue();
    }

    public boolean getBoolean(String s)
        throws SQLException
    {
        Boolean boolean1 = (Boolean)getColumnByIndex(s);
        return boolean1 != null && boolean1.booleanValue();
    }

    public int getType()
        throws SQLException
    {
        return nScrollType;
    }

    public long getLong(int i)
        throws SQLException
    {
        Number number = (Number)getColumnByIndex(i);
        return number != null ? number.longValue() : 0L;
    }

    public long getLong(String s)
        throws SQLException
    {
        Number number = (Number)getColumnByIndex(s);
        return number != null ? number.longValue() : 0L;
    }

    public void close()
        throws SQLException
    {
        // Only marks this object closed. Getters then fail through checkOpened, and the cached
        // rows stay referenced.
        bClosed = true;
    }

    public Object getObject(int i)
        throws SQLException
    {
        return getColumnByIndex(i);
    }

    public Object getObject(String s)
        throws SQLException
    {
        return getColumnByIndex(s);
    }

    public Object getObject(String s, Map map)
        throws SQLException
    {
        // The type map is not consulted; the stored object is returned as-is.
        return getColumnByIndex(s);
    }

    public Object getObject(int i, Map map)
        throws SQLException
    {
        return getColumnByIndex(i);
    }

    public Ref getRef(String s)
        throws SQLException
    {
        return (Ref)getColumnByIndex(s);
    }

    public Ref getRef(int i)
        throws SQLException
    {
        return (Ref)getColumnByIndex(i);
    }

    public Time getTime(int i)
        throws SQLException
    {
        return (Time)getColumnByIndex(i);
    }

    public Time getTime(String s, Calendar calendar)
        throws SQLException
    {
        // The Calendar is not applied; the stored value is returned unchanged.
        return (Time)getColumnByIndex(s);
    }

    public Time getTime(int i, Calendar calendar)
        throws SQLException
    {
        return (Time)getColumnByIndex(i);
    }

    public Time getTime(String s)
        throws SQLException
    {
        return (Time)getColumnByIndex(s);
    }

    public Date getDate(int i)
        throws SQLException
    {
        return (Date)getColumnByIndex(i);
    }

    public Date getDate(String s, Calendar calendar)
        throws SQLException
    {
        return (Date)getColumnByIndex(s);
    }

    public Date getDate(int i, Calendar calendar)
        throws SQLException
    {
        return (Date)getColumnByIndex(i);
    }

    public Date getDate(String s)
        throws SQLException
    {
        return (Date)getColumnByIndex(s);
    }

    public boolean wasNull()
        throws SQLException
    {
        return bWasNull;
    }

    public String getString(String s)
        throws SQLException
    {
        Object obj = getColumnByIndex(s);
        return obj != null ? obj.toString() : null;
    }

    public String getString(int i)
        throws SQLException
    {
        Object obj = getColumnByIndex(i);
        // Any non-null value is converted with toString, so numeric or date columns can be read as
        // text through the index form.
        return obj != null ? obj.toString() : null;
    }

    public byte getByte(String s)
        throws SQLException
    {
        Number number = (Number)getColumnByIndex(s);
        // SQL NULL reads as 0, so wasNull() is the only way to tell it from a real zero. Narrowing
        // keeps the low bits: a stored Integer 300 returns 44.
        return number != null ? number.byteValue() : 0;
    }

    public byte getByte(int i)
        throws SQLException
    {
        Number number = (Number)getColumnByIndex(i);
        return number != null ? number.byteValue() : 0;
    }

    public short getShort(int i)
        throws SQLException
    {
        Number number = (Number)getColumnByIndex(i);
        return number != null ? number.shortValue() : 0;
    }

    public short getShort(String s)
        throws SQLException
    {
        Number number = (Number)getColumnByIndex(s);
        return number != null ? number.shortValue() : 0;
    }

    public int getInt(String s)
        throws SQLException
    {
        Number number = (Number)getColumnByIndex(s);
        return number != null ? number.intValue() : 0;
    }

    public int getInt(int i)
        throws SQLException
    {
        Number number = (Number)getColumnByIndex(i);
        return number != null ? number.intValue() : 0;
    }

    public float getFloat(String s)
        throws SQLException
    {
        Number number = (Number)getColumnByIndex(s);
        return number != null ? number.floatValue() : 0.0F;
    }

    public float getFloat(int i)
        throws SQLException
    {
        Number number = (Number)getColumnByIndex(i);
        return number != null ? number.floatValue() : 0.0F;
    }

    public double getDouble(String s)
        throws SQLException
    {
        Number number = (Number)getColumnByIndex(s);
        return number != null ? number.doubleValue() : 0.0D;
    }

    public double getDouble(int i)
        throws SQLException
    {
        Number number = (Number)getColumnByIndex(i);
        return number != null ? number.doubleValue() : 0.0D;
    }

    public BigDecimal getBigDecimal(String s, int i)
        throws SQLException
    {
        // setScale without a rounding mode throws ArithmeticException when digits would be
        // dropped, e.g. 1.25 to scale 1, but padding such as 1.2 to scale 3 gives 1.200.
        BigDecimal decimal = (BigDecimal)getColumnByIndex(s);
        return decimal != null ? decimal.setScale(i) : null;
    }

    public BigDecimal getBigDecimal(int i, int j)
        throws SQLException
    {
        BigDecimal decimal = (BigDecimal)getColumnByIndex(i);
        return decimal != null ? decimal.setScale(j) : null;
    }

    public BigDecimal getBigDecimal(int i)
        throws SQLException
    {
        return (BigDecimal)getColumnByIndex(i);
    }

    public BigDecimal getBigDecimal(String s)
        throws SQLException
    {
        return (BigDecimal)getColumnByIndex(s);
    }

    public Timestamp getTimestamp(int i, Calendar calendar)
        throws SQLException
    {
        return (Timestamp)getColumnByIndex(i);
    }

    public Timestamp getTimestamp(int i)
        throws SQLException
    {
        return (Timestamp)getColumnByIndex(i);
    }

    public Timestamp getTimestamp(String s, Calendar calendar)
        throws SQLException
    {
        return (Timestamp)getColumnByIndex(s);
    }

    public Timestamp getTimestamp(String s)
        throws SQLException
    {
        return (Timestamp)getColumnByIndex(s);
    }

    public InputStream getAsciiStream(String s)
        throws SQLException
    {
        return (InputStream)getColumnByIndex(s);
    }

    public InputStream getAsciiStream(int i)
        throws SQLException
    {
        return (InputStream)getColumnByIndex(i);
    }

    public InputStream getUnicodeStream(int i)
        throws SQLException
    {
        return (InputStream)getColumnByIndex(i);
    }

    public InputStream getUnicodeStream(String s)
        throws SQLException
    {
        return (InputStream)getColumnByIndex(s);
    }

    public InputStream getBinaryStream(String s)
        throws SQLException
    {
        return (InputStream)getColumnByIndex(s);
    }

    public InputStream getBinaryStream(int i)
        throws SQLException
    {
        return (InputStream)getColumnByIndex(i);
    }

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

    public int findColumn(String s)
        throws SQLException
    {
        // Converts the 0-based map value to the 1-based JDBC column index.
        return 1 + getColumnIndexByName(s);
    }

    public Reader getCharacterStream(String s)
        throws SQLException
    {
        return (Reader)getColumnByIndex(s);
    }

    public Reader getCharacterStream(int i)
        throws SQLException
    {
        return (Reader)getColumnByIndex(i);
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

    public boolean last()
        throws SQLException
    {
        return setCurrentPos(records.length - 1);
    }

    public int getRow()
        throws SQLException
    {
        // 1-based row number: 0 before first, 1 on the first row, and records.length + 1 after
        // last.
        return 1 + nCurrentRecord;
    }

    public boolean absolute(int i)
        throws SQLException
    {
        return setCurrentPos(i);
    }

    public boolean relative(int i)
        throws SQLException
    {
        // Negative offsets on a forward-only set raise the same SQLException as previous().
        return setCurrentPos(nCurrentRecord + i);
    }

    public void setFetchDirection(int i)
        throws SQLException
    {
        throw new SQLException("Not supported");
    }

    public int getFetchDirection()
        throws SQLException
    {
        // ResultSet.FETCH_FORWARD, the only direction reported.
        return 1000;
    }

    public void setFetchSize(int i)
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
        return records.length;
    }

    public int getConcurrency()
        throws SQLException
    {
        // ResultSet.CONCUR_READ_ONLY, even though the update methods change the in-memory rows.
        return 1007;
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

    public void updateNull(int i)
        throws SQLException
    {
        setCurrentRecordColumn(i, null);
    }

    public void updateNull(String s)
        throws SQLException
    {
        setCurrentRecordColumn(s, null);
    }

    public void updateBoolean(int i, boolean flag)
        throws SQLException
    {
        setCurrentRecordColumn(i, new Boolean(flag));
    }

    public void updateBoolean(String s, boolean flag)
        throws SQLException
    {
        setCurrentRecordColumn(s, new Boolean(flag));
    }

    public void updateByte(String s, byte value)
        throws SQLException
    {
        setCurrentRecordColumn(s, new Byte(value));
    }

    public void updateByte(int i, byte value)
        throws SQLException
    {
        setCurrentRecordColumn(i, new Byte(value));
    }

    public void updateShort(String s, short value)
        throws SQLException
    {
        setCurrentRecordColumn(s, new Short(value));
    }

    public void updateShort(int i, short value)
        throws SQLException
    {
        setCurrentRecordColumn(i, new Short(value));
    }

    public void updateInt(String s, int i)
        throws SQLException
    {
        setCurrentRecordColumn(s, new Integer(i));
    }

    public void updateInt(int i, int j)
        throws SQLException
    {
        setCurrentRecordColumn(i, new Integer(j));
    }

    public void updateLong(int i, long l)
        throws SQLException
    {
        setCurrentRecordColumn(i, new Long(l));
    }

    public void updateLong(String s, long l)
        throws SQLException
    {
        setCurrentRecordColumn(s, new Long(l));
    }

    public void updateFloat(int i, float f)
        throws SQLException
    {
        setCurrentRecordColumn(i, new Float(f));
    }

    public void updateFloat(String s, float f)
        throws SQLException
    {
        setCurrentRecordColumn(s, new Float(f));
    }

    public void updateDouble(String s, double d)
        throws SQLException
    {
        setCurrentRecordColumn(s, new Double(d));
    }

    public void updateDouble(int i, double d)
        throws SQLException
    {
        setCurrentRecordColumn(i, new Double(d));
    }

    public void updateBigDecimal(int i, BigDecimal decimal)
        throws SQLException
    {
        setCurrentRecordColumn(i, decimal);
    }

    public void updateBigDecimal(String s, BigDecimal decimal)
        throws SQLException
    {
        setCurrentRecordColumn(s, decimal);
    }

    public void updateString(String s, String s1)
        throws SQLException
    {
        setCurrentRecordColumn(s, s1);
    }

    public void updateString(int i, String s)
        throws SQLException
    {
        setCurrentRecordColumn(i, s);
    }

    public void updateBytes(String s, byte bytes[])
        throws SQLException
    {
        setCurrentRecordColumn(s, bytes);
    }

    public void updateBytes(int i, byte bytes[])
        throws SQLException
    {
        setCurrentRecordColumn(i, bytes);
    }

    public void updateDate(String s, Date date)
        throws SQLException
    {
        setCurrentRecordColumn(s, date);
    }

    public void updateDate(int i, Date date)
        throws SQLException
    {
        setCurrentRecordColumn(i, date);
    }

    public void updateTime(int i, Time time)
        throws SQLException
    {
        setCurrentRecordColumn(i, time);
    }

    public void updateTime(String s, Time time)
        throws SQLException
    {
        setCurrentRecordColumn(s, time);
    }

    public void updateTimestamp(String s, Timestamp timestamp)
        throws SQLException
    {
        setCurrentRecordColumn(s, timestamp);
    }

    public void updateTimestamp(int i, Timestamp timestamp)
        throws SQLException
    {
        setCurrentRecordColumn(i, timestamp);
    }

    public void updateAsciiStream(String s, InputStream stream, int i)
        throws SQLException
    {
        setCurrentRecordColumn(s, new LimitedInputStream(this, stream, i));
    }

    public void updateAsciiStream(int i, InputStream stream, int j)
        throws SQLException
    {
        setCurrentRecordColumn(i, new LimitedInputStream(this, stream, j));
    }

    public void updateBinaryStream(int i, InputStream stream, int j)
        throws SQLException
    {
        setCurrentRecordColumn(i, new LimitedInputStream(this, stream, j));
    }

    public void updateBinaryStream(String s, InputStream stream, int i)
        throws SQLException
    {
        setCurrentRecordColumn(s, new LimitedInputStream(this, stream, i));
    }

    public void updateCharacterStream(int i, Reader reader, int j)
        throws SQLException
    {
        setCurrentRecordColumn(i, new LimitedReader(this, reader, j));
    }

    public void updateCharacterStream(String s, Reader reader, int i)
        throws SQLException
    {
        setCurrentRecordColumn(s, new LimitedReader(this, reader, i));
    }

    public void updateObject(int i, Object obj)
        throws SQLException
    {
        setCurrentRecordColumn(i, obj);
    }

    public void updateObject(int i, Object obj, int j)
        throws SQLException
    {
        setCurrentRecordColumn(i, obj);
    }

    public void updateObject(String s, Object obj, int i)
        throws SQLException
    {
        setCurrentRecordColumn(s, obj);
    }

    public void updateObject(String s, Object obj)
        throws SQLException
    {
        setCurrentRecordColumn(s, obj);
    }

    public void insertRow()
        throws SQLException
    {
        // Row insertion, update, deletion and refresh fail with an unchecked exception, unlike the
        // SQLException used by the other unsupported operations.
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
        // No statement is associated with the cached copy.
        return null;
    }

    public Blob getBlob(int i)
        throws SQLException
    {
        return (Blob)getColumnByIndex(i);
    }

    public Blob getBlob(String s)
        throws SQLException
    {
        return (Blob)getColumnByIndex(s);
    }

    public Clob getClob(int i)
        throws SQLException
    {
        return (Clob)getColumnByIndex(i);
    }

    public Clob getClob(String s)
        throws SQLException
    {
        return (Clob)getColumnByIndex(s);
    }

    public Array getArray(int i)
        throws SQLException
    {
        return (Array)getColumnByIndex(i);
    }

    public Array getArray(String s)
        throws SQLException
    {
        return (Array)getColumnByIndex(s);
    }

    private boolean bClosed;
    private boolean bWasNull;
    private int nCurrentRecord;
    private SQLWarning sqlWarning;
    private final ResultSetMetaData metaData;
    private final Object records[][];
    private final Map mapColumnNames;
    private final int nScrollType;
    
}
