package isf.domain.gcqs;

import isf.persistence.SQLLanguageHelper;
import isf.util.NotEnoughArgumentsException;
import isf.util.PatternTemplate;

import java.math.BigDecimal;

/**
 * Represents a template with arguments typed as-SQL. Allows to create querys on-the-fly.
 */
public class PatternTemplateSQL extends PatternTemplate {
	
	public static final int		TYPE_STRING		= 0;
	public static final int		TYPE_NUMBER		= 1;
	public static final int		TYPE_DATE		= 2;
	public static final int		TYPE_BOOLEAN	= 3;

	public static final char	QUOTE						= '\'';
	public static final char	ESCAPE						= '\\';
	public static final char	PLACEHOLDER					= '?';

	public static final String	ARRAY_SEPARATOR				= ",";
	
	/**
	 * Constructor.
	 * @param strTemplate  template that will be used to build actual querys.
	 */
	public PatternTemplateSQL(String strTemplate) {
		// The quote character delimits both ends of a literal, backslash is the escape character,
		// and '?' marks each argument position.
		super(strTemplate, String.valueOf(QUOTE), String.valueOf(QUOTE), ESCAPE, String.valueOf(PLACEHOLDER));
	}
	
	/**
	 * Set argument in an index and sets quotes automagically.
	 * @param nIndex  argument index.
	 * @param strArg  argument to be enclosed in quotes.
	 * @param nType  argument type.
	 */
	public void setArgument(int nIndex, String strArg, int nType) {
		setArgument(nIndex, qualifyValue(strArg, nType));
	}
	public void setArgumentArray(int nIndex, String[] strArgs, int nType) {
		// Values are joined with ARRAY_SEPARATOR and no trailing separator. An empty array yields
		// an empty argument. For example, numbers {"1", " 2 "} give "1,2".
		StringBuffer sb = new StringBuffer("");
		int size = strArgs.length;
		for(int i = 0; i < size; i ++) {
			sb.append(qualifyValue(strArgs[i], nType));
			if(i < size-1) sb.append(ARRAY_SEPARATOR);
		}
		setArgument(nIndex, sb.toString());
	}
	/**
	 * Set argument in an index and sets quotes automagically.
	 * @param nIndex  argument index.
	 * @param strArg  argument to be enclosed in quotes.
	 */
	public void setArgumentString(int nIndex, String strArg) {
		setArgument(nIndex, strArg, TYPE_STRING);
	}
	/**
	 * Set argument and does not set quotes at all (numbers dont have quotes in SQL).
	 * @param nIndex  argument index.
	 * @param strArg  argument not to be enclosed in quotes.
	 */
	public void setArgumentNumber(int nIndex, String strArg) {
		setArgument(nIndex, strArg, TYPE_NUMBER);
	}
	/**
	 * Set argument in an index and sets quotes automagically.
	 * @param nIndex  argument index.
	 * @param strArg  argument to be enclosed in quotes.
	 */
	public void setArgumentDate(int nIndex, String strArg) {
		setArgument(nIndex, strArg, TYPE_DATE);
	}
	/**
	 * Set argument in an index, and does not precede it at all (does not enclose it in apostrophes, and nonetheless could be written as 0=false).
	 * @param nIndex  argument index.
	 * @param strArg  argument to write.
	 */
	public void setArgumentBoolean(int nIndex, String strArg) {
		setArgument(nIndex, strArg, TYPE_BOOLEAN);
	}
	/**
	 * Set argument in an index and sets quotes automagically. Each value will be separated by comma.
	 * @param nIndex  argument index.
	 * @param strArgs  arguments to be enclosed in quotes.
	 */
	public void setArgumentStringArray(int nIndex, String[] strArgs) {
		setArgumentArray(nIndex, strArgs, TYPE_STRING);
	}
	public void setArgumentNumberArray(int nIndex, String[] strArgs) {
		setArgumentArray(nIndex, strArgs, TYPE_NUMBER);
	}
	public void setArgumentDateArray(int nIndex, String[] strArgs) {
		setArgumentArray(nIndex, strArgs, TYPE_DATE);
	}
	public void setArgumentBooleanArray(int nIndex, String[] strArgs) {
		setArgumentArray(nIndex, strArgs, TYPE_BOOLEAN);
	}
	/**
	 * Allow to build complete form, check that all arguments were set, & throw adequate error if needed.
	 * @see isf.util.PatternTemplate#getCompleteForm()
	 */
	public String replaceArguments() throws NotEnoughArgumentsException {
		return this.getCompleteForm();
	}
	/**
	 * Respect types and obtain values.
	 * @param strArg  argument to qualify, string value.
	 * @param nType  argument type to respect
	 */
	protected String qualifyValue(String strArg, int nType) {
		String strNewArgValue;
		switch(nType) {
			case TYPE_STRING:	//	escape the quote by duplicating it
				// Any quote inside the value goes through escapeQuote before the value is enclosed
				// in quotes.
				strNewArgValue = new StringBuffer().append(QUOTE).append(SQLLanguageHelper.escapeQuote(strArg)).append(QUOTE).toString();
				break;
			case TYPE_NUMBER:	//	mantain the number, trimming it and requiring it to be numeric
				strNewArgValue = strArg.trim();
				// The BigDecimal is built only to reject non-numeric text with a
				// NumberFormatException. A null argument fails earlier, at trim().
				new BigDecimal(strNewArgValue);
				break;
			case TYPE_DATE:		// generate the TO_DATE('YYYYMMDD'), escaping any quote inside the value
				strNewArgValue = new StringBuffer().append("TO_DATE('").append(strArg == null ? null : SQLLanguageHelper.escapeQuote(strArg)).append("', 'YYYYMMDD')").toString();
				break;
			case TYPE_BOOLEAN:	//	let Java classify & present that boolean
				// Boolean.valueOf is true only for "true" in any case. Anything else, including
				// "1", "yes" or null, becomes "false".
				strNewArgValue = Boolean.valueOf(strArg).toString();
				break;
			default:
				// An unknown type is inserted unchanged, with no quoting or escaping.
				strNewArgValue = strArg;
		}
		return strNewArgValue;
	}
}
