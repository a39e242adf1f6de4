package isf.persistence;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.ResourceFileNotFound;
import isf.util.log.Log;

import java.net.URL;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Properties;

/**
 * Sql helper class
 * 
 */
public class SQLLanguageHelper
{
	public static final char CHAR_QUOTE = '\'';

	private static Properties properties;
	
	/**
	 * Counts an occurrence of a given character in a String
	 * 
	 * @param s the String in which to check the character
	 * @param ch the character to search for
	 * @return the amount of occurrences of the character in a given String
	 */
	public static int countNumberOfOcurrences( String s, char ch )
	{
		int retVal = 0;
		if ( s != null )
		{
			int pos = -1;
			do
			{
				// The search resumes one past each match, and indexOf treats -1 as 0; "a'b'c"
				// counts 2.
				pos = s.indexOf( ch, pos );
				if ( pos >= 0 )
				{
					retVal++;
					pos++;
				}
			}
			while ( pos >= 0 );
		}
		return retVal;
	}

	/**
	 * Creates a new String where all occurrence of ' (single quotation
	 * mark) are escaped by the ' (single quotation mark). 'null' is a valid
	 * value.
	 * 
	 * @param s the old String
	 * @return the new String processed for SQL
	 */
	public static String escapeQuote( String s )
	{
		if ( s != null )
		{
			// The capacity is exactly the length of the result: one extra character per quote.
			StringBuffer sb = new StringBuffer(
				s.length() + countNumberOfOcurrences( s, CHAR_QUOTE ) );
			sb.append( s );
	
			// now add extra character whereever needed
			int posToInsert = -1;
			int nInserted = 0;
			do
			{
				posToInsert = s.indexOf( CHAR_QUOTE, posToInsert );
				if ( posToInsert >= 0 )
				{
					// posToInsert indexes the original string, and each earlier insertion shifts
					// the buffer by one, hence the offset; "O'Brien's" becomes "O''Brien''s".
					sb.insert( nInserted + posToInsert, CHAR_QUOTE );
					nInserted++;
					posToInsert++;
				}
			}
			while ( posToInsert >= 0 );
	
			s = sb.toString();
		}
	
		return s;
	}

	/**
	 * Transforms a Date type into a full time string including date and time,
	 * without the fractional seconds. 
	 * 
	 * @param d the Date value to be represented as a full string
	 * @return full date/time string representation
	 */
	public static String simpleDateToFullString( Date d )
	{
		// Timestamp.toString gives yyyy-mm-dd hh:mm:ss.fffffffff, so cutting at the last '.' drops
		// only the fraction.
		String dateStr = new Timestamp( d.getTime() ).toString();
		int idx = dateStr.lastIndexOf( '.' );
		if ( idx >= 0 )
			dateStr = dateStr.substring( 0, idx );
		return dateStr;
	}

	/**
	 * Transforms a Date type into a SQL Date without time information
	 * Notice that the field hours, minutes and seconds are removed from the date (Date was firstly
	 * a SQL Timestamp), returning only a SQL Date type
	 */
	public static java.sql.Date simpleDateWithoutTime( Date d )
	{
		Timestamp tmpDate = new Timestamp( d.getTime() );
		tmpDate.setNanos(0);
		// The deprecated setters work in the default time zone, so midnight is local midnight.
		tmpDate.setHours(0);
		tmpDate.setMinutes(0);
		tmpDate.setSeconds(0);
		return new java.sql.Date(tmpDate.getTime());
	}
	
	public static Properties getProperties()
	{
		// Loaded on first use; a missing file leaves an empty set, so getProperty then returns
		// null for every key.
		if (properties == null)
			loadProperties();
		return properties;
	}

	public static String getProperty(String key)
	{
		return getProperties().getProperty(key);
	}

	private static void loadProperties()
	{
		try
		{
			URL url = PropertiesHelper.getTypicalPropertiesURL( SQLLanguageHelper.class );
			properties = PropertiesLoader.getInstance().getProperties( url );
		}
		catch ( ResourceFileNotFound e )
		{
			properties = new Properties();
			Log.getInstance().error(
				"Unable to read properties for class " + SQLLanguageHelper.class.getName()
				+ ":" + e.toString());
		}
	}
	
}
