package isf.util.csql;

/**
 * Composite SQL helper constants.
 */
interface ICompositeSQLConstants
{
	/** Composite SQL statement XML document tag */
	public static final String SQL_NODE_TAG = "sql";

	/** Composite SQL statement name tag */
	public static final String SQL_NAME_TAG = "name";

	/** Composite SQL statement arguments container tag */
	public static final String ARGUMENT_CONTAINER_TAG = "arguments";

	/** Composite SQL statement argument tag */
	public static final String ARGUMENT_TAG = "argument";

	/** Composite SQL statement argument name tag */
	public static final String ARGUMENT_NAME_TAG = "name";

	/** Composite SQL statement argument value tag */
	public static final String ARGUMENT_VALUE_TAG = "value";

	/** Target document tag */
	public static final String TARGET_DOCUMENT_TAG = "target_document";

	/** Parameter delimiter character */
	public static final char PARAM_DEMITER = ':';

	/** Space character */
	public static final char SPACE = ' ';

    /** Dot character */
	public static final char DOT = '.';

}
