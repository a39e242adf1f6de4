package isf.xml;

import isf.servlets.Country;
import isf.servlets.InvalidResult;
import isf.servlets.Language;
import isf.servlets.Profile;
import isf.servlets.User;
import isf.servlets.gcqs.DataFormatterManager;
import isf.servlets.gcqs.QSXMLSerialization;
import isf.util.log.Log;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Arrays;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Static class library to obtain the result of QS query in DOMDocument serialized format.
 */
public class ResultSetHelper {

	/**
 	 * Gets the query result Document.
 	 * @param country Country obtained from the request
 	 * @param language Language obtained from the request
 	 * @param method método de petición
 	 * @param resultSets vector con los resultados
 	 * @return the result of query in XML Document.
 	 */
	public static String getResultDocument( Country country, Language language, String method, Vector resultSets ) throws InvalidResult {
		// The buffer starts with the header from XMLHelper, so the declared version and encoding
		// are the process-wide defaults.
		StringBuffer xml = new StringBuffer(200);
		xml.append(XMLHelper.getHeader());
		xml.append("<" + XMLHelper.CONTENT_TAG);
		// iderror is always "0" and errormessage is always empty here, because failures are thrown
		// as InvalidResult instead. The method value is escaped so that quotes or ampersands
		// cannot end the attribute early.
		xml.append(" method=\"" + attributeValue(method) + "\" iderror=\"" + "0" + "\" errormessage=\"" + "" + "\" >");
		// The base name is this class name plus "Bunddle", which resolves to
		// ResultSetHelperBunddle_en or _es by the locale's language. If no bundle matches,
		// getBundle throws MissingResourceException before any result set is read.
		ResourceBundle rb =
			ResourceBundle.getBundle(
				(ResultSetHelper.class).getName() + "Bunddle",
				new Locale( language.getLanguageCode(), country.getCountryCode()));
		ResultSetHelper.queryMethodResultToString(rb, xml, resultSets);
		// This closing tag is a literal and must stay equal to XMLHelper.CONTENT_TAG, which is
		// "content".
		xml.append(" </content>");

		return xml.toString();
	}


	/**
 	 * Gets the query result Document.
 	 * @param country Country obtained from the request
 	 * @param language Language obtained from the request
 	 * @param method método de petición
 	 * @param user User obtained from the request
 	 * @param sessionId Session id obtained from the request
 	 * @param authorityId Authority id obtained from the request
 	 * @param resultSets vector con los resultados
 	 * @return the result of query in XML Document.
 	 */
	public static String getResultDocument( Country country, Language language, String method,
											User user, String sessionId, String authorityId,
											Vector resultSets ) throws InvalidResult {
		StringBuffer xml = new StringBuffer(450);
		xml.append(XMLHelper.getHeader());
		// The tag name is followed by a space and each attribute adds its own leading space, so
		// the output has two spaces there.
		xml.append("<" + XMLHelper.CONTENT_TAG + " " );
		xml.append(" method=").append('"').append(attributeValue(method)).append('"');
		xml.append(" iderror=").append('"').append("0").append('"');
		xml.append(" errormessage=").append('"').append("").append('"');
		// user must not be null, because getId and getName are called on it. A null id is written
		// as the text "null", not left out.
		xml.append(" user=").append('"').append(attributeValue(user.getId())).append('"');
		xml.append(" userName=").append('"').append(attributeValue(user.getName())).append('"');
		xml.append(" language=").append('"').append(attributeValue(language.getLanguageCode())).append('"');
		xml.append(" country=").append('"').append(attributeValue(country.getCountryCode())).append('"');
		xml.append(" sessionId=").append('"').append(attributeValue(sessionId)).append('"');
		xml.append(" authorityId=").append('"').append(attributeValue(authorityId)).append('"');
		xml.append('>');
		ResourceBundle rb =
			ResourceBundle.getBundle(
				(ResultSetHelper.class).getName() + "Bunddle",
				new Locale(language.getLanguageCode(), country.getCountryCode()));
		ResultSetHelper.queryMethodResultToString(rb, xml, resultSets);
		xml.append(" </content>");

		return xml.toString();
	}

	/**
 	 * Gets the query result Document.
 	 * @param country Country obtained from the request
 	 * @param language Language obtained from the request
 	 * @param method método de petición
 	 * @param user User obtained from the request
 	 * @param sessionId Session id obtained from the request
 	 * @param authorityId Authority id obtained from the request
 	 * @param resultSets vector con los resultados
 	 * @param maxRows valor de max_num_returned_rows para cada resultset
 	 * @return the result of query in XML Document.
 	 */
	public static String getResultDocument( Country country, Language language, String method,
											User user, String sessionId, String authorityId,
											Vector resultSets, Vector maxRows ) throws InvalidResult {
		// Delegates with a null profile, so the profileId attribute is left out.
		return ( ResultSetHelper.getResultDocument(country, language, method, user, null, sessionId, authorityId, resultSets, maxRows) );
	}

	/**
 	 * Gets the query result Document.
 	 * @param country Country obtained from the request
 	 * @param language Language obtained from the request
 	 * @param method método de petición
 	 * @param user User obtained from the request
 	 * @param profile Profile obtained from the request
 	 * @param sessionId Session id obtained from the request
 	 * @param authorityId Authority id obtained from the request
 	 * @param resultSets vector con los resultados
 	 * @param maxRows valor de max_num_returned_rows para cada resultset
 	 * @return the result of query in XML Document.
 	 */
	public static String getResultDocument( Country country, Language language, String method,
											User user, Profile profile, String sessionId, String authorityId,
											Vector resultSets, Vector maxRows ) throws InvalidResult {
		StringBuffer xml = new StringBuffer(450);
		xml.append(XMLHelper.getHeader());
		xml.append("<" + XMLHelper.CONTENT_TAG + " " );
		xml.append(" method=").append('"').append(attributeValue(method)).append('"');
		xml.append(" iderror=").append('"').append("0").append('"');
		xml.append(" errormessage=").append('"').append("").append('"');
		xml.append(" user=").append('"').append(attributeValue(user.getId())).append('"');
		xml.append(" userName=").append('"').append(attributeValue(user.getName())).append('"');
		xml.append(" language=").append('"').append(attributeValue(language.getLanguageCode())).append('"');
		xml.append(" country=").append('"').append(attributeValue(country.getCountryCode())).append('"');
		xml.append(" sessionId=").append('"').append(attributeValue(sessionId)).append('"');
		xml.append(" authorityId=").append('"').append(attributeValue(authorityId)).append('"');
		if ( profile != null )
			xml.append(" profileId=\"").append(attributeValue(profile.getId())).append("\"");
		xml.append('>');
		ResourceBundle rb =
			ResourceBundle.getBundle(
				(ResultSetHelper.class).getName() + "Bunddle",
				new Locale(language.getLanguageCode(), country.getCountryCode()));
		// maxRows is matched to resultSets by index, so it needs at least as many elements.
		ResultSetHelper.queryMethodResultToString(rb, xml, resultSets, maxRows);
		xml.append(" </content>");

		return xml.toString();
	}

	/**
	 * Appends the query result XML to the given buffer.
	 *
	 * @param             resultSets Vector with vectors. Each vector has result name in the first position and the query result in the second.
	 * @param             maxRows max_num_returned_rows value for each result set.
	 */

	private static void queryMethodResultToString(ResourceBundle rb,
												  StringBuffer xml, Vector resultSets, Vector maxRows ) throws InvalidResult {

        // Each element of resultSets is a Vector holding the result name at 0 and the ResultSet at
        // 1. maxRows element i must be a non-null Integer. A null one fails with
        // NullPointerException before the try block, so it is not wrapped in InvalidResult.
        int i, l;
        Vector pair = null;

        // Fragments are written in vector order. The name is sanitized first, so "1 total" becomes
        // "_1_total".
        for ( i = 0, l = resultSets.size(); i < l; ++i ){
            pair = (Vector) resultSets.elementAt(i);
            //sintaxis xml
            //<tagName>
            //</tagName>

			ResultSetHelper.resultSetToString(  rb, xml,
                                        		(ResultSet) pair.elementAt(1) /* resultSet*/ ,
                                        		buildValidDOMName( (String) pair.elementAt(0) ), /* tagName */
												(Integer) maxRows.elementAt(i) );
        }
	}


	/**
	 * Appends the contents of a result set as an XML fragment to the given buffer,
	 * formatting each column value with the formatter for its type.
	 *
	 * @param rb bundle with the error messages
	 * @param xml buffer the fragment is appended to
	 * @param rs is used to extract the row data from the database (this cursor must be at row 0)
	 * @param docFragName the name of the fragment tag
	 * @param num_max_returned_rows value written as MAX_NUM_RETURNED_ROWS
	 */
	private static void resultSetToString(  ResourceBundle rb,
											StringBuffer xml, ResultSet rs,
    										String docFragName, Integer num_max_returned_rows )
	throws InvalidResult {
		ResultSetMetaData rsmd = null;
		String colName = null;
		int i, cols = 0;
		String rawVal = null;
		Object value = null, defaultValue = null;
		String strValue = null;
		int num_returned_rows = 0;
		// Rows go to a separate buffer because NUM_RETURNED_ROWS is an attribute of the opening
		// tag and is known only after the last row.
		StringBuffer filas = new StringBuffer(2048);
		// This value is only reported as MAX_NUM_RETURNED_ROWS. It does not limit how many rows
		// are read here.
		int max_rows = num_max_returned_rows.intValue();
		DataFormatterManager.IDataFormatter formatter = null;

		try {
			rsmd = rs.getMetaData();
			cols = rsmd.getColumnCount();


			// The opening tag is left without '>' so that NUM_RETURNED_ROWS can be added after the
			// row loop.
			xml.append( '<' ).append( docFragName )
				.append( " MAX_NUM_RETURNED_ROWS=\"" ).append(max_rows)
				.append("\"");
			//el numero de filas devuelto se pintará al acabar
			String[] valid_col_names = new String[cols + 1];
			// The arrays have cols + 1 slots so that indexes match the 1-based JDBC column
			// numbers; slot 0 stays unused.
			DataFormatterManager.IDataFormatter[] col_formatters = new DataFormatterManager.IDataFormatter[cols + 1];
			//recuperamos nombres validos de las columnas y formateadores para cada una de ellas
			for (i =1; i <= cols; i++)
			{
				// Names and formatters are resolved once per column, before any row is read.
				valid_col_names[i] =buildUniqueColumnName(valid_col_names, i, buildValidDOMName(rsmd.getColumnName(i)));
				col_formatters[i] = DataFormatterManager.getInstance().getDataFormatter( rsmd.getColumnType(i) );
			}
			//for each row
			while ( rs.next() ) {
				//creamos la fila
				filas.append( "<Row" );
	            //for each column
				for (i=1; i <= cols; i++) {
					colName = valid_col_names[i];
					filas.append( ' ' ).append( colName ).append( '=' );
					// obtener el valor de la columna, usando el formatter apropiado según su tipo
					strValue = col_formatters[i].format( rs, i );
					//pasarlo por el parser de caracteres especiales
					if (strValue == null)
						filas.append("\"\"");
					else {
						// Only non-null values are escaped. A null from the formatter was written
						// as "" above, so NULL and empty text look the same in the output.
						strValue = ResultSetHelper.specialCharactersParser(strValue);
						filas.append('"').append(strValue).append('"');
					}
				}
				filas.append( " />");
				++num_returned_rows;

			}
			//pintamos el num de filas devuelto
			xml.append( " NUM_RETURNED_ROWS=" ).append( '"' ).append(num_returned_rows).append("\">");

			// With zero rows the output is, for example, <name MAX_NUM_RETURNED_ROWS="50"
			// NUM_RETURNED_ROWS="0"></name>.
			xml.append( filas );
			//close document fragment tag
			xml.append( "</" ).append( docFragName ).append( '>' );

		} catch ( Exception e ) {
			// Any exception, SQL or formatter, is logged and rethrown with the localized "-1"
			// message plus its text. Anything already appended to xml stays in the buffer.
			Log.getInstance().error(e.toString());
			throw new InvalidResult(rb.getString("-1") + e.toString());
		}
	}


	/**
	 * Appends the query result XML to the given buffer.
	 *
	 * @param             resultSets Vector with vectors. Each vector has result name in the first position and the query result in the second.
	 */

	private static void queryMethodResultToString(	ResourceBundle rb,
									  				StringBuffer xml, Vector resultSets ) throws InvalidResult {

        int i, l;
        Vector pair = null;

        for ( i = 0, l = resultSets.size(); i < l; ++i ){
            pair = (Vector) resultSets.elementAt(i);
            //sintaxis xml
            //<tagName>
            //</tagName>

			ResultSetHelper.resultSetToString(  rb, xml,
                                        		(ResultSet) pair.elementAt(1) /* resultSet*/ ,
                                        		buildValidDOMName( (String) pair.elementAt(0) ) /* tagName */ );
        }
	}




	/**
	 * Appends the contents of a result set as an XML fragment to the given buffer,
	 * reading each column value as a string.
	 *
	 * @param rb bundle with the error messages
	 * @param xml buffer the fragment is appended to
	 * @param rs is used to extract the row data from the database (this cursor must be at row 0)
	 * @param docFragName the name of the fragment tag
	 */
	private static void resultSetToString(  ResourceBundle rb,
											StringBuffer xml, ResultSet rs,
    										String docFragName)
	throws InvalidResult {
		ResultSetMetaData rsmd = null;
		String colName = null;
		int i, cols = 0;
		String rawVal = null;
		Object value = null, defaultValue = null;
		String strValue = null;

		try {
			rsmd = rs.getMetaData();
			cols = rsmd.getColumnCount();

			String[] valid_col_names = new String[cols + 1];


			// This variant writes no row-count attributes and appends rows straight to xml.
			xml.append( '<' ).append( docFragName ).append('>');
			//for each row, creamos la fila
			while ( rs.next() ) {
				xml.append( "<Row" );
	            //for each column
				for (i=1; i <= cols; i++) {
					colName = valid_col_names[i];
					if (colName == null){
						// Column names are resolved lazily on the first row, so an empty result
						// never calls getColumnName.
						colName =buildUniqueColumnName(valid_col_names, i, buildValidDOMName(rsmd.getColumnName(i)));
						valid_col_names[i] =colName;
					}
					xml.append( ' ' ).append( colName ).append( '=' );
					// Values come from getString, not from per-type formatters, so their format
					// depends on the driver.
					strValue = rs.getString( i );

					if (strValue == null)
						xml.append("\"\"");
					else {
						strValue = ResultSetHelper.specialCharactersParser(strValue);
						xml.append('"').append(strValue).append('"');
					}
				}
				xml.append( " />");

			}
			//close document fragment tag
			xml.append( "</" ).append( docFragName ).append( '>' );

		} catch ( Exception e ) {
			Log.getInstance().error(e.toString());
			throw new InvalidResult(rb.getString("-1") + e.toString());
		}
	}


 // escapes the text for use as an XML attribute value
 public static String specialCharactersParser( String text ){

  	// The result is meant to sit between double quotes as an attribute value.
  	return (QSXMLSerialization.escapeAttr (text) );
 }

 // escapes any value for use as an XML attribute value, keeping null as "null"
 private static String attributeValue( Object value ){
  	// null becomes the text "null" through String.valueOf, and that text is not escaped.
  	if (value == null)
  		return String.valueOf(value);
  	return specialCharactersParser(String.valueOf(value));
 }

	/**
	 * Given a string, look for any character that maybe not valid in an XML tag and
	 * replace it with an underscore.  For example, a column name like "Income $ Family"
	 * becomes "Income___Family".
	 */
  	private static String buildValidDOMName(String inStr )
  	 {
  		// inStr must not be null; toCharArray would throw NullPointerException.
  		char[] buf = inStr.toCharArray();
  		int len = buf.length;

  		// names cannot start with numbers in XML
  		if ( (len > 0) && Character.isDigit( buf[0] ) ) {
  			// just stick an underscore in front of the name
  			buf = ("_" + inStr).toCharArray();
  			// The length grows by one after the underscore prefix, so the loop covers the whole
  			// new name.
  			len = buf.length;
  		}

  		for ( int i=0; i < len; i++ ) {
  			char curChar = buf[i];

  			// only letters, underscores, dots or (not in first position) digits allowed.  All others replace with an '_'
  			if ( !Character.isLetter(curChar) && curChar != '_' && curChar != '.' && ((i <= 0) || (!Character.isDigit(curChar))) ) {
                // Character.isLetter also accepts non-ASCII letters, while '-' and ':' are
                // replaced. For example, "2nd-col" becomes "_2nd_col".
                buf[i] = '_';
            }
  		}

  		// Empty input returns an empty string unchanged.
  		return new String( buf );
   	 }

	/**
	 * Each row element needs distinct attribute names, so a name that one of the columns before
	 * the one at columnIndex has already gets a numeric suffix: CITY, CITY becomes CITY, CITY_2.
	 */
	private static String buildUniqueColumnName(String[] names, int columnIndex, String name) {
		String unique = name;
		for (int k = 2; Arrays.asList(names).subList(1, columnIndex).contains(unique); k++)
			unique = name + "_" + k;
		return unique;
	}

}
