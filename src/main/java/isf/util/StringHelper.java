package isf.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Generic string helper: replacing, joining, hex and date conversions.
 * Static-only; none of its methods throws a checked exception.
 */
public final class StringHelper {

	public static final String EMPTY_STRING = "";

	private StringHelper() {
	}

	/**
	 * Replaces every occurrence of strFind in strString with strReplace, left to right and
	 * without overlapping.
	 */
	public static String replaceString( String strString, String strFind, String strReplace) {
		if( strString == null || strFind == null || strFind.length() == 0)
			return strString;
		StringBuffer buff = new StringBuffer( strString.length());
		int nPrevious = 0;
		int nIndex;
		while( ( nIndex = strString.indexOf( strFind, nPrevious)) >= 0) {
			buff.append( strString.substring( nPrevious, nIndex)).append( strReplace);
			nPrevious = nIndex + strFind.length();
		}
		buff.append( strString.substring( nPrevious));
		return buff.toString();
	}

	/**
	 * @return the string, or "" for null
	 */
	public static String getNotNull( String str) {
		return str == null ? EMPTY_STRING : str;
	}

	/**
	 * Joins the toString() of every element, separated by strSeparator.
	 */
	public static String arrayToString( Object[] array, String strSeparator) {
		if( array == null)
			return EMPTY_STRING;
		StringBuffer buff = new StringBuffer();
		for( int i=0; i < array.length; i++) {
			if( i > 0)
				buff.append( strSeparator);
			buff.append( array[ i]);
		}
		return buff.toString();
	}

	/**
	 * @return the bytes as one line of hexadecimal digits, two per byte
	 */
	public static String bytesToHex( byte[] bytes) {
		StringBuffer buff = new StringBuffer( bytes.length * 2);
		for( int i=0; i < bytes.length; i++) {
			buff.append( Character.forDigit( ( bytes[ i] >> 4) & 0xF, 16));
			buff.append( Character.forDigit( bytes[ i] & 0xF, 16));
		}
		return buff.toString();
	}

	/**
	 * Inverse of bytesToHex.
	 */
	public static byte[] hexToByteArray( String strHex) {
		byte[] bytes = new byte[ strHex.length() / 2];
		for( int i=0; i < bytes.length; i++)
			bytes[ i] = (byte) Integer.parseInt( strHex.substring( 2*i, 2*i + 2), 16);
		return bytes;
	}

	/**
	 * @return the date of a yyyy-MM-dd text, or null when the text is not such a date
	 */
	public static java.sql.Date convertYYYY_MM_DDToDate( String strDate) {
		if( strDate == null)
			return null;
		SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd");
		format.setLenient( false);
		try {
			return new java.sql.Date( format.parse( strDate.trim()).getTime());
		} catch( ParseException e) {
			return null;
		}
	}

	/**
	 * @return the date of a yyyy-MM-dd text, or null when it can't be read
	 */
	public static java.sql.Date convertStringToDate( String strDate) {
		return convertYYYY_MM_DDToDate( strDate);
	}

	/**
	 * @return the date as yyyyMMdd
	 */
	public static String convertDateToYYYYMMDD( java.util.Date date) {
		return new SimpleDateFormat( "yyyyMMdd").format( date);
	}

	/**
	 * @return nTimes copies of ch
	 */
	public static String repeatCharacter( char ch, int nTimes) {
		StringBuffer buff = new StringBuffer( Math.max( nTimes, 0));
		for( int i=0; i < nTimes; i++)
			buff.append( ch);
		return buff.toString();
	}
}
