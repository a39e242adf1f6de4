/*
 * Singleton registry mapping java.sql.Types codes to IDataFormatter strategies, each turning one
 * column of the current ResultSet row into a string. Every registered formatter renders SQL NULL
 * as the empty string. Class initialization first reads the date, time and timestamp patterns
 * through PropertiesHelper, tolerating a missing file, and only then builds the single instance.
 * That instance's constructor registers one anonymous formatter per supported type. Callers obtain
 * a formatter with getDataFormatter and call format for each row.
 */
package isf.servlets.gcqs;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_String;
import isf.util.ResourceFileNotFound;

import java.math.BigDecimal;
import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * A class to provide a centralized, consistent way to format data values
 * of individual SQL data types.  It is configurable via a properties file.
 * The data value formatting is implemented via the Strategy design pattern.
 */
public class DataFormatterManager
{
    /**
     * Strategy contract: one implementation per SQL type, called while the ResultSet is positioned
     * on a row.
     */
    public interface IDataFormatter
    {
        /**
         * Format the columnIndex-th column of the ResultSet into a
         * String.
         * 
         * @param  rs  the recordset of the selected database record
         * @param  columnIndex  the index of the column (recordset 
         *         indices are 1-based) in the SQL select field list
         * @throws SQLException if the column cannot be read
         */
        String format(ResultSet rs, int columnIndex) throws SQLException;
    }

	/**
	 * Static fields initialize top to bottom, so this array must stay above propertiesValues or
	 * readProperties would see null. The indices 0, 1 and 2 used below line up with the three
	 * entries here.
	 */
	private final static PropertyInfo[] PROPERTY_INFOS = new PropertyInfo[] {
		new PropertyInfo_String("date_format", "yyyy-MM-dd HH:mm:ss.S"),
		new PropertyInfo_String("time_format", "HH:mm:ss"),
		new PropertyInfo_String("timestamp_format", "yyyy-MM-dd HH:mm:ss.S")
	};

    /**
     * Keyed by Integer-boxed java.sql.Types codes. Entries are put only in the private constructor
     * and read in getDataFormatter.
     */
    private final Map formatters = new HashMap();

	/**
	 * Runs before the pattern constants are assigned, and those are assigned before instance is
	 * created. As a result, each date, time and timestamp formatter built in the constructor
	 * receives the configured pattern.
	 */
	private static final Object[] propertiesValues = readProperties();
	private static final String DATE_FORMAT = (String)propertiesValues[0];
	private static final String TIME_FORMAT = (String)propertiesValues[1];
	private static final String TIMESTAMP_FORMAT = (String)propertiesValues[2];

	/**
	 * Must stay below the three pattern constants. Declared earlier, the constructor would pass
	 * null patterns to SimpleDateFormat, which throws NullPointerException during class
	 * initialization.
	 */
	private static final DataFormatterManager instance = new DataFormatterManager();


    private static Object[] readProperties() throws ResourceFileNotFound {
		// Resolves this class through loadClass on first use and caches it in
		// dataFormatterManagerClass. That field has no initializer, so the value set here during
		// class initialization is not reset afterwards.
		URL resourcePath = PropertiesHelper.getTypicalPropertiesURL(dataFormatterManagerClass ==
				null ? (dataFormatterManagerClass = loadClass("isf.servlets.gcqs.DataFormatterManager")) : dataFormatterManagerClass);
		Properties props = null;
		try {
			props = PropertiesLoader.getInstance().getProperties(resourcePath);
		} catch (ResourceFileNotFound e) {
			// a missing properties file is tolerated; props stays null
		}
		// props is still null here when the properties file was missing, and it is passed on
		// unchanged.
		return PropertiesHelper.getAllValues(props, PROPERTY_INFOS);
    }


    public static DataFormatterManager getInstance() {
        return instance;
    }


    /**
     * Each formatter reads the column with a typed getter and only then calls wasNull, which
     * reports on the most recent read. The getter must therefore come first, or wasNull would
     * describe a different column.
     */
    private DataFormatterManager() {

        formatters.put(new Integer(Types.BIT), new IDataFormatter() {
            public String format(ResultSet rs, int columnIndex)
                    throws SQLException {
                boolean value = rs.getBoolean(columnIndex);;

                // A NULL bit gives "" rather than "0", even though getBoolean returns false for
                // NULL. Otherwise true prints "1" and false prints "0".
                return rs.wasNull() ? "" : (value ? "1" : "0");
            }
        });
        formatters.put(new Integer(Types.TINYINT), new IDataFormatter() {
            public String format(ResultSet rs, int columnIndex)
                    throws SQLException {
                int value = rs.getInt(columnIndex);;

                // getInt returns 0 for NULL, so wasNull is what separates a stored 0, printed "0",
                // from NULL, printed "".
                return rs.wasNull() ? "" : Integer.toString(value);
            }
        });
        formatters.put(new Integer(Types.SMALLINT), new IDataFormatter() {
            public String format(ResultSet rs, int columnIndex)
                    throws SQLException {
                int value = rs.getInt(columnIndex);;

                return rs.wasNull() ? "" : Integer.toString(value);
            }
        });
        formatters.put(new Integer(Types.INTEGER), new IDataFormatter() {
            public String format(ResultSet rs, int columnIndex)
                    throws SQLException {
                int value = rs.getInt(columnIndex);;

                return rs.wasNull() ? "" : Integer.toString(value);
            }
        });
        formatters.put(new Integer(Types.BIGINT), new IDataFormatter() {
            public String format(ResultSet rs, int columnIndex)
                    throws SQLException {
                // Read as long so values beyond the int range survive; e.g. 3000000000 prints
                // unchanged.
                long value = rs.getLong(columnIndex);;

                return rs.wasNull() ? "" : Long.toString(value);
            }
        });
        formatters.put(new Integer(Types.FLOAT), new IDataFormatter() {
            public String format(ResultSet rs, int columnIndex)
                    throws SQLException {
                // JDBC FLOAT is double precision, so it is read with getDouble. Double.toString
                // prints 2 as "2.0" and switches to exponent form for large values, e.g. 1.0E7.
                double value = rs.getDouble(columnIndex);;

                return rs.wasNull() ? "" : Double.toString(value);
            }
        });
        formatters.put(new Integer(Types.REAL), new IDataFormatter() {
            public String format(ResultSet rs, int columnIndex)
                    throws SQLException {
                // REAL is single precision and printed with Float.toString, so 1.5 prints "1.5"
                // and 2 prints "2.0".
                float value = rs.getFloat(columnIndex);;

                return rs.wasNull() ? "" : Float.toString(value);
            }
        });
        formatters.put(new Integer(Types.DOUBLE), new IDataFormatter() {
            public String format(ResultSet rs, int columnIndex)
                    throws SQLException {
                double value = rs.getDouble(columnIndex);;

                return rs.wasNull() ? "" : Double.toString(value);
            }
        });
        formatters.put(new Integer(Types.NUMERIC), new IDataFormatter() {
            public String format(ResultSet rs, int columnIndex)
                    throws SQLException {
                BigDecimal value = rs.getBigDecimal(columnIndex);;

                // getBigDecimal returns null for SQL NULL, so the object itself is tested instead
                // of wasNull. toString keeps the column's scale, e.g. 12.500 prints "12.500".
                return value == null ? "" : value.toString();
            }
        });
        formatters.put(new Integer(Types.DECIMAL), new IDataFormatter() {
            public String format(ResultSet rs, int columnIndex)
                    throws SQLException {
                BigDecimal value = rs.getBigDecimal(columnIndex);
                BigDecimal longValue = value == null ? null : value.setScale(0, BigDecimal.ROUND_DOWN);;

                // Whole numbers print without a fraction and others lose trailing zeros. For
                // example, 12.000 truncates to 12, compareTo ignores scale and finds them equal,
                // giving "12". 12.500 differs from 12, giving "12.5", and -3.70 truncates toward
                // zero to -3, giving "-3.7".
                return value == null ? "" : longValue.compareTo(value) == 0 ? longValue.toString() : value.stripTrailingZeros().toPlainString();
            }
        });
        formatters.put(new Integer(Types.CHAR), new IDataFormatter() {
            public String format(ResultSet rs, int columnIndex)
                    throws SQLException {
                String value = rs.getString(columnIndex);;

                return rs.wasNull() ? "" : value;
            }
        });
        formatters.put(new Integer(Types.VARCHAR), new IDataFormatter() {
            public String format(ResultSet rs, int columnIndex)
                    throws SQLException {
                String value = rs.getString(columnIndex);;

                return rs.wasNull() ? "" : value;
            }
        });
        formatters.put(new Integer(Types.LONGVARCHAR), new IDataFormatter() {
            public String format(ResultSet rs, int columnIndex)
                    throws SQLException {
                String value = rs.getString(columnIndex);;

                return rs.wasNull() ? "" : value;
            }
        });
        formatters.put(new Integer(Types.DATE), new IDataFormatter() {
			// Created once with the configured pattern when the singleton is built, then shared by
			// every caller.
			final DateFormat formatter = new SimpleDateFormat(DATE_FORMAT);

            // SimpleDateFormat keeps mutable state and this instance is shared across all users of
            // the singleton, so format is synchronized.
            public synchronized String format(ResultSet rs, int columnIndex)
                    throws SQLException {
                String returnValue = null;

                // We expect that java.sql.ResultSet.getTimestamp()
                // works on DATE types as well.
                Timestamp value = rs.getTimestamp(columnIndex);

                // getTimestamp returns null for NULL, and formatting null would fail, so the NULL
                // case is handled before formatting.
                if (rs.wasNull()) {
                    returnValue = "";
                } else {
                    returnValue = formatter.format(value);
                }

                return returnValue;
            }
        });
        formatters.put(new Integer(Types.TIME), new IDataFormatter() {
			final DateFormat formatter = new SimpleDateFormat(TIME_FORMAT);

            public synchronized String format(ResultSet rs, int columnIndex)
                    throws SQLException {
                Time value = rs.getTime(columnIndex);;

                // With the listed HH:mm:ss pattern a value prints like 13:05:09; any fraction of a
                // second is dropped.
                return rs.wasNull() ? "" : formatter.format(value);
            }
        });
        formatters.put(new Integer(Types.TIMESTAMP), new IDataFormatter() {
			final DateFormat formatter = new SimpleDateFormat(TIMESTAMP_FORMAT);

            public synchronized String format(ResultSet rs, int columnIndex)
                    throws SQLException {
                Timestamp value = rs.getTimestamp(columnIndex);;

                // Uses TIMESTAMP_FORMAT, which may differ from DATE_FORMAT through the properties
                // file even though both list the same pattern.
                return rs.wasNull() ? "" : formatter.format(value);
            }
        });
        formatters.put(new Integer(Types.BINARY), new IDataFormatter() {
            public String format(ResultSet rs, int columnIndex)
                    throws SQLException {
                // Binary columns go through getString, so the text is whatever the driver produces
                // for those bytes.
                String value = rs.getString(columnIndex);;

                return rs.wasNull() ? "" : value;
            }
        });
        formatters.put(new Integer(Types.VARBINARY), new IDataFormatter() {
            public String format(ResultSet rs, int columnIndex)
                    throws SQLException {
                String value = rs.getString(columnIndex);;

                return rs.wasNull() ? "" : value;
            }
        });
        formatters.put(new Integer(Types.LONGVARBINARY), new IDataFormatter() {
            public String format(ResultSet rs, int columnIndex)
                    throws SQLException {
                String value = rs.getString(columnIndex);;

                return rs.wasNull() ? "" : value;
            }
        });
        formatters.put(new Integer(Types.NULL), new IDataFormatter() {
            public String format(ResultSet rs, int columnIndex)
                    throws SQLException {
                // The column is never read; type NULL always yields the empty string.
                return "";
            }
        });
        formatters.put(new Integer(Types.OTHER), new IDataFormatter() {
            public String format(ResultSet rs, int columnIndex)
                    throws SQLException {
                // These non-scalar types also fall back to getString, so the result is whatever
                // text the driver returns for them.
                String value = rs.getString(columnIndex);;

                return rs.wasNull() ? "" : value;
            }
        });
        formatters.put(new Integer(Types.JAVA_OBJECT), new IDataFormatter() {
            public String format(ResultSet rs, int columnIndex)
                    throws SQLException {
                String value = rs.getString(columnIndex);;

                return rs.wasNull() ? "" : value;
            }
        });
        formatters.put(new Integer(Types.DISTINCT), new IDataFormatter() {
            public String format(ResultSet rs, int columnIndex)
                    throws SQLException {
                String value = rs.getString(columnIndex);;

                return rs.wasNull() ? "" : value;
            }
        });
        formatters.put(new Integer(Types.STRUCT), new IDataFormatter() {
            public String format(ResultSet rs, int columnIndex)
                    throws SQLException {
                String value = rs.getString(columnIndex);;

                return rs.wasNull() ? "" : value;
            }
        });
        formatters.put(new Integer(Types.ARRAY), new IDataFormatter() {
            public String format(ResultSet rs, int columnIndex)
                    throws SQLException {
                String value = rs.getString(columnIndex);;

                return rs.wasNull() ? "" : value;
            }
        });
        formatters.put(new Integer(Types.BLOB), new IDataFormatter() {
            public String format(ResultSet rs, int columnIndex)
                    throws SQLException {
                String value = rs.getString(columnIndex);;

                // Tests both wasNull and a null string, so a driver returning null without setting
                // wasNull still yields "".
                return (rs.wasNull() || value == null) ? "" : value;
            }
        });
        formatters.put(new Integer(Types.CLOB), new IDataFormatter() {
            public String format(ResultSet rs, int columnIndex)
                    throws SQLException {
                String value = rs.getString(columnIndex);;

                return (rs.wasNull() || value == null) ? "" : value;
            }
        });
        formatters.put(new Integer(Types.REF), new IDataFormatter() {
            public String format(ResultSet rs, int columnIndex)
                    throws SQLException {
                String value = rs.getString(columnIndex);;

                return rs.wasNull() ? "" : value;
            }
        });

    }

    /**
     * Get the IDataFormatter implementation to be used by data marshalling
     * logic when formatting the value of the given SQL type as a string value.
     * 
     * @param sqlType one of the constants in java.sql.Types
     * @return an instance of the IDataFormatter interface, or null if the
     *         type has no formatter
     */
    public IDataFormatter getDataFormatter(int sqlType) {

		// Boxes sqlType to match the map keys. A code with no entry, such as Types.BOOLEAN,
		// returns null, and callers must handle that.
		return (IDataFormatter)formatters.get(new Integer(sqlType));
    }


	/**
	 * Helper method to load classes; a ClassNotFoundException is rethrown
	 * as NoClassDefFoundError.
	 * @param className the name of the class to be loaded.
	 * @return Class with the name specified by <code>className</code>.
	 */
	static Class loadClass(String className) {
		// Resolves a class by its fully qualified name. A ClassNotFoundException becomes
		// NoClassDefFoundError, an Error, so a failure during class initialization aborts it
		// instead of continuing with a null class.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}


    // Cached Class of this type, loaded on first use
    static Class dataFormatterManagerClass;
}
