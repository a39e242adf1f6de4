/*
 * Parses a command-line word array against a table of ArgumentInfo descriptors, and prints usage
 * and description text from the same table. The constructor indexes the descriptors by id, works
 * out the description column width, and then parses in two passes. Named words (the prefix plus a
 * short or full name) are matched first. Positional values are then taken from the words after the
 * rightmost matched named word. Results are written into the caller's ArgumentInfo objects, which
 * getValue, getValues, isPresentValue and checkMandatory read later.
 */
package isf.util;

import java.io.PrintStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

@SuppressWarnings("deprecation")
    public class ArgumentsManager {

    public static final String	USAGE_TXT = "Usage: ";
    public static final int	EXTRA_LEFT_MARGIN = 2;

    /**
     * Character that starts every named word; with '-' the short name "p" is matched as "-p".
     */
    private char		chaArgumentPreffix;
    private ArgumentInfo[]	argumentInfos;
    /**
     * Lookup by strId; with duplicate ids the table keeps the last descriptor, while argumentInfos
     * keeps both.
     */
    private Hashtable		hashArgumentInfos;
    private String[]		strArgs;
    private String[]		strUnnamedArgs;
    /**
     * Index just past the rightmost consumed named word; it stays 0 when nothing matches, so
     * positional scanning starts at the first word.
     */
    private int			nLastNamedArgument;
    /**
     * Width of the widest buildLineDescription prefix; a negative value means it is not computed
     * yet.
     */
    private int			nMaxMargin;
    private String		strUsageTxt;
    private int			nExtraLeftMargin;

    public ArgumentsManager(ArgumentInfo[] argumentInfos,
			    char chaArgumentPreffix,
			    String[] strArgs) throws NumberFormatException, IllegalArgumentException {
	// Must be negative before calculateLeftMargin runs, because the int default of 0 would be
	// taken as an already cached width.
	this.nMaxMargin = -1;
	this.strUsageTxt = USAGE_TXT;
	this.nExtraLeftMargin = EXTRA_LEFT_MARGIN;
	this.chaArgumentPreffix = chaArgumentPreffix;
	// This is the caller's array, not a copy, so the named words (flags and name/value pairs)
	// consumed during parsing are set to null in it.
	this.strArgs = strArgs;

	// Put each entry on a table to allow faster identification
	int length = argumentInfos.length;
	this.argumentInfos = argumentInfos;
	this.hashArgumentInfos = new Hashtable(length);
	for (int i=0; i<length; i++) {
	    ArgumentInfo argumentInfo = argumentInfos[i];
	    hashArgumentInfos.put(argumentInfo.strId, argumentInfo);
	}
	// Needs argumentInfos to be assigned first, because buildLineDescription is called for each
	// entry.
	this.nMaxMargin = calculateLeftMargin();

	// Parsing happens here, so setUsageTxt and setExtraLeftMargin can only change printed output.
	analyzeArgs();
    }

    public void setUsageTxt(String strUsageTxt) {
	this.strUsageTxt = strUsageTxt;
    }

    public void setExtraLeftMargin(int nExtraLeftMargin) {
	this.nExtraLeftMargin = nExtraLeftMargin;
    }

    public void printUsageAndDescriptions(PrintStream out, String strProgram, String strHeader) {
	printUsage(out, strProgram, strHeader);
	printDescriptions(out);
    }

    public void printUsage(PrintStream out, String strProgram, String strHeader) {
	if (strHeader != null)
	    out.println(strHeader);
	out.println(strUsageTxt + strProgram + " " + getUsage());
    }

    /**
     * Groups entries as optional named, mandatory named, mandatory positional, then optional
     * positional, and joins them into one synopsis line.
     */
    private String getUsage() {
	String strMandatoryNamed = "";
	String strOptionalNamed = "";
	String strMandatoryUnnamed = "";
	String strOptionalUnnamed = "";
	for (int i=0; i<argumentInfos.length; i++) {
	    ArgumentInfo argumentInfo = argumentInfos[i];
	    // For short name "p" with expected value "profile", this gives "-p ", then "-p <profile>";
	    // a positional entry starts from "".
	    String strArg = (argumentInfo.strShortName != null?chaArgumentPreffix+argumentInfo.strShortName+" ":"");
	    if (argumentInfo.strExpectedValue != null)
		strArg += "<"+argumentInfo.strExpectedValue+">";
	    if (! argumentInfo.isMandatory())
		strArg = "[" + strArg.trim() + "]";
	    strArg += " ";
	    if (argumentInfo.strShortName != null) {
		if (argumentInfo.isMandatory())
		    strMandatoryNamed += strArg;
		else
		    strOptionalNamed += strArg;
	    } else {
		if (argumentInfo.isMandatory())
		    strMandatoryUnnamed += strArg;
		else
		    strOptionalUnnamed += strArg;
	    }
	}
	return (strOptionalNamed + strMandatoryNamed + strMandatoryUnnamed + strOptionalUnnamed).trim();
    }

    public void printDescriptions(PrintStream out,
				  String strHeader) {
	if (strHeader != null)
	    out.println(strHeader);
	// The four levels print the same groups, in the same order, as getUsage.
	printDescriptionsLevel(out, 0);
	printDescriptionsLevel(out, 1);
	printDescriptionsLevel(out, 2);
	printDescriptionsLevel(out, 3);
    }

    public void printDescriptions(PrintStream out) {
	printDescriptions(out, null);
    }

    /**
     * Length must not be negative, or the array allocation throws NegativeArraySizeException.
     */
    protected static String createBlankString(int length) {
	byte[] buffer = new byte[length];
	for (int i=0; i<length; i++)
	    buffer[i] = ' ';
	return new String(buffer);
    }

    /**
     * Short "m", full "mode" and value "mode" with '-' give "  -m -mode <mode> " (18 chars); a
     * positional entry with value "statements" gives "  <statements> ".
     */
    protected String buildLineDescription(ArgumentInfo info) {
	String strLine = "  ";
	if (info.strShortName != null) {
	    strLine += chaArgumentPreffix + info.strShortName;
	    if (info.strFullName != null)
		strLine +=  " " + chaArgumentPreffix + info.strFullName;
	    strLine += " ";
	}
	if (info.strExpectedValue != null)
	    strLine += "<" + info.strExpectedValue + "> ";

	return strLine;
    }

    protected int calculateLeftMargin() {
	// Computed once and cached; later calls return the stored width.
	if (nMaxMargin < 0) {
	    int length = 0;
	    for (int i=0; i<argumentInfos.length; i++) {
		ArgumentInfo info = argumentInfos[i];
		String strLine = buildLineDescription(info);
		if (strLine.length()>length)
		    length = strLine.length();
	    }
	    nMaxMargin = length;
	}
	return nMaxMargin;
    }

    private void printDescriptionsLevel(PrintStream out, int nLevel) {
	for (int i=0; i<argumentInfos.length; i++) {
	    ArgumentInfo info = argumentInfos[i];
	    if ((nLevel == 0 && ! info.isMandatory() && info.strShortName != null) ||
		(nLevel == 1 && info.isMandatory() && info.strShortName != null) ||
		(nLevel == 2 && info.isMandatory() && info.strShortName == null) ||
		(nLevel == 3 && ! info.isMandatory() && info.strShortName == null)) {

		String strLine = buildLineDescription(info);
		// Pads every prefix to the same column; with width 18 and extra 2, "  -p <profile> " (15
		// chars) gets 5 spaces, so the text starts at column 20.
		strLine += createBlankString(nMaxMargin + nExtraLeftMargin - strLine.length());
		if (info.strDescription != null)
		    strLine += info.strDescription;
		if (info.strExpectedValue != null) {
		    // A default is shown only for value-taking entries, and only when it is not an array.
		    if (info.objDefault != null && ! info.objDefault.getClass().isArray())
			strLine += " (default=" + info.objDefault + ")";
		}
		out.println(strLine);
	    }
	}
    }

    private void analyzeArgs() {
	analyzeArgsByName();
	analyzeArgsWithoutName();
    }

    /**
     * Scans entries in declaration order. nLastNamedArgument ends just after the rightmost named
     * word matched.
     */
    private void analyzeArgsByName() {
	for (int i=0; i<argumentInfos.length; i++) {
	    ArgumentInfo info = argumentInfos[i];
	    if (info.strShortName != null) {
		String strValue = null;
		// The short name is tried first, and the full name only when the short name is absent;
		// only the first matching word counts, so later repeats stay in strArgs.
		int n = searchNameInArgs(chaArgumentPreffix + info.strShortName);
		if (n < 0)		// Not found, searching for the full name
		    n = searchNameInArgs(chaArgumentPreffix + info.strFullName);

		if (n >= 0) {		// Found
		    // A flag word and a name/value pair are both nulled in strArgs.
		    if (info.strExpectedValue == null) {	// If it doesn't have expected values, mark as true
			strValue = Boolean.TRUE.toString();
			strArgs[n] = null;
			nLastNamedArgument = Math.max(nLastNamedArgument, n + 1);
		    } else if (n < (strArgs.length - 1) &&	// If has a value and it is present in proper format
			       strArgs[n+1] != null &&
			       strArgs[n+1].trim().length() > 0 &&
			       strArgs[n+1].trim().charAt(0) != chaArgumentPreffix) {
			strValue = strArgs[n+1].trim();
			strArgs[n] = null;
			strArgs[n+1] = null;
			nLastNamedArgument = Math.max(nLastNamedArgument, n + 2);
		    }
		}
		if (strValue == null && info.isMandatory()) {

		}
		// Also called when nothing matched, with null, which makes setArgValue copy objDefault
		// into objValue.
		setArgValue(info, strValue);
	    }
	}
    }

    private void analyzeArgsWithoutName() {
	// Yields the ids of positional descriptors (no short name) in declaration order.
	UnnamedArgsRecopiler unnamedArgsRecopiler = new UnnamedArgsRecopiler();
	boolean bInRest = false;
	ArgumentInfo info = null;	
	Vector vecValues = new Vector(strArgs.length);
	// Starts after the last named word; nulled words consumed earlier are skipped, and extra words
	// beyond the descriptors are ignored.
	int n = this.nLastNamedArgument;
	while ((unnamedArgsRecopiler.hasMoreElements() || bInRest) && n < strArgs.length) {
	    if (strArgs[n] != null) {
		if (! bInRest) {
		    String strUnnamedArg = (String)unnamedArgsRecopiler.nextElement();
		    info = (ArgumentInfo)hashArgumentInfos.get(strUnnamedArg);
		    // Once a rest descriptor is reached, it absorbs every later word, and positional
		    // descriptors declared after it get nothing.
		    bInRest = info.bRest;
		}
		if (bInRest) {
		    // This argument accepts the rest of arguments
		    vecValues.addElement(buildTypedObject(strArgs[n], info.nType));
		} else {
		    setArgValue(info, strArgs[n]);
		}
	    }
	    n++;
	}
	// With "-p x a b" and a rest entry "sql", nLastNamedArgument is 2 and sql ends up as
	// String[]{"a","b"}; the empty strValue makes it count as present.
	if (bInRest) {
	    Object[] objValues = buildTypedArray(vecValues.size(), info.nType);
	    vecValues.copyInto(objValues);
	    info.strValue = "";
	    info.objValue = objValues;
	}
    }

    protected int searchNameInArgs(String strArgument) {
	int ret = -1;
	for (int n=0; ret<0 && n<strArgs.length; n++)
	    if (strArgs[n] != null && strArgument.equals(strArgs[n]))
		ret = n;
	return ret;
    }

    /**
     * Only the first assignment sticks: a descriptor that already has strValue is left unchanged.
     */
    protected void setArgValue(ArgumentInfo info, String strValue) {
	if (info.strValue == null) {
	    info.strValue = strValue;
	    // A null value takes the default; a non-zero separator gives a split array; otherwise a
	    // single typed object is built.
	    info.objValue = (strValue == null?info.objDefault:(info.chaItemsSeparator != 0?getArgValueArray(info, strValue):getArgValuePrimitive(info, strValue)));
	}
    }

    protected static Object getArgValuePrimitive(ArgumentInfo info, String strValue) {
	Object objTmp = null;
	// Converts only when objValue is still null, and falls back to the default when the type code
	// is unknown and conversion yields null.
	if (info.objValue == null) {
	    objTmp = buildTypedObject(strValue, info.nType);
	    info.strValue = strValue;
	    info.objValue = (objTmp == null?info.objDefault:objTmp);
	}
	return objTmp;
    }

    protected static Object[] getArgValueArray(ArgumentInfo info, String strValue) {
	// StringTokenizer skips empty items, so "a,,b" with ',' gives two elements and "" gives an
	// empty array.
	StringTokenizer strTok = new StringTokenizer(strValue, String.valueOf(info.chaItemsSeparator));
	int length = strTok.countTokens();
	Object[] objValues = buildTypedArray(length, info.nType);
	for (int i=0; i<length; i++)
	    objValues[i] = buildTypedObject(strTok.nextToken(), info.nType);
	return objValues;
    }

    protected static Object buildTypedObject(String strValue, int nType) {
	Object objTmp = null;
	// Boolean is true only for "true" in any case; Integer and Float throw NumberFormatException,
	// and Date throws IllegalArgumentException, on text they cannot parse.
	switch (nType) {
	case ArgumentInfo.TYPE_BOO:
	    objTmp = new Boolean(strValue);
	    break;
	case ArgumentInfo.TYPE_INT:
	    objTmp = new Integer(strValue);
	    break;
	case ArgumentInfo.TYPE_FLOAT:
	    objTmp = new Float(strValue);
	    break;
	case ArgumentInfo.TYPE_DATE:
	    objTmp = new Date(strValue);
	    break;
	case ArgumentInfo.TYPE_STR:
	    objTmp = strValue;
	    break;
	}
	return objTmp;
    }

    /**
     * The element class matches the type, so callers may cast, e.g. to String[]; unknown types get
     * Object[].
     */
    protected static Object[] buildTypedArray(int length, int nType) {
	Object[] objRet = null;
	switch (nType) {
	case ArgumentInfo.TYPE_BOO:
	    objRet = new Boolean[length];
	    break;
	case ArgumentInfo.TYPE_INT:
	    objRet = new Integer[length];
	    break;
	case ArgumentInfo.TYPE_FLOAT:
	    objRet = new Float[length];
	    break;
	case ArgumentInfo.TYPE_DATE:
	    objRet = new Date[length];
	    break;
	case ArgumentInfo.TYPE_STR:
	    objRet = new String[length];
	    break;
	default:
	    objRet = new Object[length];
	    break;
	}
	return objRet;
    }

    public boolean checkMandatory() {
	boolean ret = true;
	// Stops at the first mandatory entry without a strValue; mandatory means value-taking with no
	// default.
	for (int i=0; ret && i<argumentInfos.length; i++)
	    ret = (! argumentInfos[i].isMandatory()) || argumentInfos[i].strValue != null;
	return ret;
    }

    public boolean isPresentValue(String strId) {
	ArgumentInfo info = (ArgumentInfo) hashArgumentInfos.get(strId);
	// A default copied in by setArgValue also counts as present; unknown ids give false instead of
	// throwing.
	return (info == null?false:info.objValue != null);
    }

    public Object getValue(String strId) {
	Object objRet = null;
	ArgumentInfo info = (ArgumentInfo) hashArgumentInfos.get(strId);
	if (info == null)
	    throw new RuntimeException("Requested argument is not registered: " + strId);
	// Unknown ids throw, unlike isPresentValue.
	objRet = (info.objValue == null?info.objDefault:info.objValue);
	return objRet;
    }

    public Object[] getValues(String strId) {
	Object[] objRet = null;
	ArgumentInfo info = (ArgumentInfo) hashArgumentInfos.get(strId);
	if (info == null)
	    throw new RuntimeException("Requested argument is not registered: " + strId);
	// Returns null with no value; a single value is wrapped in a plain Object[], so a cast to a
	// typed array like String[] works only for array values.
	if (info.objValue != null) {
	    if (info.objValue.getClass().isArray())
		objRet = (Object[])info.objValue;
	    else {
		objRet = new Object[1];
		objRet[0] = info.objValue;
	    }
	}
	return objRet;
    }

// Inner classes *******************************************************************************************************
    public static class ArgumentInfo {

	/**
	 * Type codes read by buildTypedObject and buildTypedArray.
	 */
	public static final int TYPE_STR = 0;
	public static final int TYPE_BOO = 1;
	public static final int TYPE_INT = 2;
	public static final int TYPE_FLOAT = 3;
	public static final int TYPE_DATE = 4;

	// Instance attributes ****************************************
	public String		strId;
	public String		strDescription;
	/**
	 * Null marks a positional argument, matched by position rather than by name.
	 */
	public String		strShortName;
	public String		strFullName;
	public String		strExpectedValue;
	public Object		objDefault;
	public int		nType;
	public String		strValue;
	public Object		objValue;
	/**
	 * Marks the positional entry that takes all remaining words.
	 */
	public boolean		bRest;
	/**
	 * (char)0 means no splitting; any other char splits the value into an array.
	 */
	public char		chaItemsSeparator;

	// Constructors ************************************************
	public ArgumentInfo(String strId,
			    String strDescription,
			    String strShortName,
			    String strFullName,
			    String strExpectedValue,
			    Object objDefault,
			    int nType,
			    boolean bRest,
			    char chaItemsSeparator) {
	    this.strId = strId;
	    this.strDescription = strDescription;
	    this.strShortName = strShortName;
	    this.strFullName = strFullName;
	    this.strExpectedValue = strExpectedValue;
	    this.objDefault = objDefault;
	    this.nType = nType;
	    this.bRest = bRest;
	    this.chaItemsSeparator = chaItemsSeparator;
	}

	public ArgumentInfo(String strId,
			    String strDescription,
			    String strShortName,
			    String strFullName,
			    String strExpectedValue,
			    Object objDefault,
			    int nType,
			    boolean bRest) {
	    this(strId, strDescription, strShortName, strFullName, strExpectedValue, objDefault, nType, bRest, (char)0);
	}

	public ArgumentInfo(String strId,
			    String strDescription,
			    String strShortName) {
	    // No expected value, so this builds a flag, which is never mandatory.
	    this(strId, strDescription, strShortName, null, null, null, TYPE_STR, false);
	}

	// Instance methods *******************************************
	public boolean isFlag() {
	    return strExpectedValue == null;
	}

	public boolean isMandatory() {
	    // A flag is never mandatory; a value-taking entry is mandatory only without a default.
	    return !isFlag() && objDefault == null;
	}

	public String toString() {
	    return strId + ": " + strShortName + "/" + strFullName + ", " + objDefault + ", " + nType + ", " + strExpectedValue + ", " + strDescription;
	}
    }


    /**
     * This class recopiles unnamed arguments.
     */
    protected class UnnamedArgsRecopiler implements Enumeration {

	/**
	 * Next descriptor index to inspect; the loop in next moves it past the entry it found.
	 */
	private int nIndex;
	private Object objNext;

	public UnnamedArgsRecopiler() {
	    this.nIndex = 0;
	    // Primes objNext, so hasMoreElements is valid before the first nextElement.
	    next();
	}

	private void next() {
	    objNext = null;
	    for (; nIndex<argumentInfos.length && objNext == null; nIndex++) {
		ArgumentInfo info = argumentInfos[nIndex];
		if (info.strShortName == null)
		    objNext = info.strId;
	    }
	}

	public boolean hasMoreElements() {
	    return objNext != null;
	}

	public Object nextElement() {
	    Object objRet = objNext;
	    if (objRet == null)
		throw new NoSuchElementException();
	    next();
	    return objRet;
	}
    }


    public static void main(String[] args) throws Throwable {

	if (args.length >= 0) {
	    ArgumentInfo[] arguments =
		new ArgumentInfo[] {
		new ArgumentInfo("profile", "Profile for the isf.db.Pool", "p", null, "profile", null, ArgumentInfo.TYPE_STR, false),
		new ArgumentInfo("mode", "Executing mode", "m", "mode", "mode", null, ArgumentInfo.TYPE_STR, false),
		new ArgumentInfo("trace", "Includes trace info", "trace", null, null, null, ArgumentInfo.TYPE_BOO, false),
		new ArgumentInfo("sql", "SQL statements separated with ;", null, null, "statements", null, ArgumentInfo.TYPE_STR, true),
		new ArgumentInfo("help", "Shows usage", "?", "help", null, null, ArgumentInfo.TYPE_BOO, false)
	    };

	    // Parses the real command line against the sample table, then prints usage and each parsed
	    // value.
	    ArgumentsManager argManag = new ArgumentsManager(arguments, '-', args);
	    argManag.printUsageAndDescriptions(System.out, "SQLExec", "Testing this class...");
	    System.out.println("***********************");
	    for (int i=0; i<arguments.length; i++) {
		String strId = arguments[i].strId;
		String strValue = "(" + argManag.isPresentValue(strId) + ") " + argManag.getValue(strId);
		System.out.println(strId + "=" + strValue);
	    }
	    // The cast holds when "sql" is a rest entry, since that yields a String[]; with no value
	    // getValues returns null and the loop prints nothing.
	    String[] values = (String[]) argManag.getValues("sql");
	    for (int i=0; values != null && i < values.length; i++) {
		System.out.print(values[i] + ", ");
	    }
	} else {
	    System.out.println("Usage: ");
	}
    }
}
