package isf.servlets;

public class HTTPStringHelper {
	/**
	 * <p>
	 * Static method to change the specials values which files
	 * /URLs may contains. Actually: "%20" to " ".
	 * </p>
	 *
	 * <p>
	 * Maybe this is the exact place to search for other special
	 * values. Also more implementations with the same meening is
	 * interesting (i.e. when they use "+" instead of "%20").
	 * </p>
	 *
	 * @param strToConvert The string which should be changed.
	 *
	 * @return The converted string.
	 */
	public static String convertString(String strToConvert){
		// Example: "my%20file%20a.txt" becomes "my file a.txt". Only "%20" is replaced; "+" and
		// other escapes pass through. A null argument throws NullPointerException at length().
		StringBuffer ret = new StringBuffer();
		String replaceStr = " ";
		String toFindStr = "%20";
		int iPos = 0;
		//to reduce the amount of calls
		int length = strToConvert.length();
		
		while (iPos < length){
			int searchPos = strToConvert.indexOf(toFindStr,iPos);
			if (-1 != searchPos){
				ret.append(strToConvert.substring(iPos,searchPos));
				ret.append(replaceStr);
				iPos = searchPos + toFindStr.length();
			}else{
				ret.append(strToConvert.substring(iPos));
				// ends the while loop
				iPos = length;
			}
		}
		return ret.toString();
	}
}
