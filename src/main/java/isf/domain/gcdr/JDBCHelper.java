/*
 * Binds one PreparedStatement parameter from its text form, choosing the setter and the parsing by
 * a java.sql.Types code. Numeric codes parse the text with the matching wrapper parser, and the
 * date and time codes read it as milliseconds since the epoch. Binary codes turn it into
 * ISO-8859-1 bytes, and a few object codes pass the String straight to setObject. ARRAY and any
 * unlisted code throw UnsupportedOperationException. A bad number raises NumberFormatException
 * from the parser. An UnsupportedEncodingException is the only exception turned into an
 * SQLException.
 */
package isf.domain.gcdr;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

/**
 * Helper class for operate with JDBC
 */
class JDBCHelper {
    /**
     * A private constructor, so the class serves only as a holder for its static method.
     */
    private JDBCHelper() {
    }



    /**
     * Set a statement parameter from a string value, according to the JDBC type specified.
     *
     * @param  paramStatement
     * @param  index
     * @param  paramType
     * @param  value
     *
     * @throws SQLException                  -
     * @throws UnsupportedOperationException -
     */
    public static void setStringArgument(PreparedStatement paramStatement, int index, int paramType,
        String value) throws java.sql.SQLException {
        try {
            switch (paramType) {
                case Types.BIT:
                    // Boolean.valueOf gives true only for "true" in any case; "1" or "yes" bind
                    // false.
                    paramStatement.setBoolean(index, Boolean.valueOf(value).booleanValue());

                    break;

                case Types.CHAR:
                case Types.VARCHAR:
                    paramStatement.setString(index, value);

                    break;

                case Types.LONGVARCHAR:
                    // The length passed is the char count of the same string that the reader
                    // streams.
                    paramStatement.setCharacterStream(index, new StringReader(value), value.length());

                    break;

                case Types.DECIMAL:
                case Types.NUMERIC:
                    // Both DECIMAL and NUMERIC go through a double, so the text must be in
                    // Double.parseDouble syntax, e.g. "12.5" or "1e3".
                    paramStatement.setDouble(index, Double.parseDouble(value));

                    break;

                case Types.SMALLINT:
                case Types.TINYINT:
                    // The text must fit a short, -32768..32767; for example "40000" throws
                    // NumberFormatException.
                    paramStatement.setShort(index, Short.parseShort(value));

                    break;

                case Types.INTEGER:
                    paramStatement.setInt(index, Integer.parseInt(value));

                    break;

                case Types.BIGINT:
                    paramStatement.setLong(index, Long.parseLong(value));

                    break;

                case Types.REAL:
                case Types.FLOAT:
                    paramStatement.setFloat(index, Float.parseFloat(value));

                    break;

                case Types.DOUBLE:
                    paramStatement.setDouble(index, Double.parseDouble(value));

                    break;

                case Types.BINARY:
                case Types.VARBINARY:
                    // ISO-8859-1 maps each char up to U+00FF to exactly one byte, so "AB" becomes
                    // the two bytes 0x41 0x42.
                    paramStatement.setBytes(index, value.getBytes("ISO-8859-1"));

                    break;

                case Types.LONGVARBINARY:
                    // The stream length is value.length(), which equals the byte count because the
                    // encoding gives one byte per char.
                    paramStatement.setBinaryStream(index, new ByteArrayInputStream(value.getBytes("ISO-8859-1")),
                        value.length());

                    break;

                case Types.DATE:
                    // The text is epoch milliseconds, e.g. "86400000" is one day after
                    // 1970-01-01T00:00Z; a text such as "2020-01-01" fails in parseLong.
                    paramStatement.setDate(index, new Date(Long.parseLong(value)));

                    break;

                case Types.TIME:
                    paramStatement.setTime(index, new Time(Long.parseLong(value)));

                    break;

                case Types.TIMESTAMP:
                    paramStatement.setTimestamp(index, new Timestamp(Long.parseLong(value)));

                    break;

                case Types.BLOB:
                    paramStatement.setBinaryStream(index, new ByteArrayInputStream(value.getBytes("ISO-8859-1")),
                        value.length());

                    break;

                case Types.CLOB:
                    paramStatement.setCharacterStream(index, new StringReader(value), value.length());

                    break;

                case Types.ARRAY:
                    throw new UnsupportedOperationException("JDBC Array type not supported yet!");

                case Types.DISTINCT:
                case Types.STRUCT:
                case Types.REF:
                    paramStatement.setObject(index, value);

                    break;

                case Types.JAVA_OBJECT:
                    paramStatement.setObject(index, value);

                    break;

                case Types.OTHER:
                    paramStatement.setObject(index, value);

                    break;

                case Types.NULL:
                    // The value is ignored and the parameter is set to SQL NULL, with Types.NULL
                    // as its declared type.
                    paramStatement.setNull(index, paramType);

                    break;

                default:
                    // UnsupportedOperationException is unchecked, so callers see it outside the
                    // declared SQLException.
                    throw new UnsupportedOperationException("JDBC type not supported: " + paramType);
            }
        }
        catch (UnsupportedEncodingException rue) {
            throw new java.sql.SQLException(rue.toString());
        }
    }
}
