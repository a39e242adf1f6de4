package isf.domain.gcrs;

/**
 * Reads the value of a function argument without its delimiters: 'x', &quot;x&quot; or &quot;x&quot.
 */
public class ArgumentHelper {

	/**
	 * @return the value with one pair of delimiters removed, or null when there is no value
	 */
	public static String toString(Argument argument) {
		String strValue = argument.getValue();
		if (null == strValue)
			return null;
		int nLength = strValue.length();
		if (nLength > 1 && strValue.charAt(0) == '\'' && strValue.charAt(nLength - 1) == '\'')
			return strValue.substring(1, nLength - 1);
		String strLower = strValue.toLowerCase();
		int nStart = strLower.startsWith("&quot;") ? 6 : (strLower.startsWith("&quot") ? 5 : 0);
		int nEnd = strLower.endsWith("&quot;") ? 6 : (strLower.endsWith("&quot") ? 5 : 0);
		if (nStart > 0 && nEnd > 0 && nStart + nEnd <= nLength)
			return strValue.substring(nStart, nLength - nEnd);
		return strValue;
	}

	/**
	 * @return the first character of the value
	 */
	public static char toChar(Argument argument) {
		return toString(argument).charAt(0);
	}
}
