/*
 * A Properties table that also keeps the file's lines in order, comments included, so they can be
 * written back in that order. readProperties splits each non-blank line at the first assign char:
 * assignments go into both the ordered vector and the inherited hash, and other lines go into the
 * vector only, as comments. Index-based methods address the vector, and name-based ones find the
 * first line with that name through indexOf. Each mutator updates both stores. store writes only
 * the vector, so entries put through the inherited Properties methods directly are not written
 * out.
 */
package isf.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Properties;
import java.util.Vector;

@SuppressWarnings("rawtypes")
    public class CommentedProperties extends Properties {
    /* OJO: Esta clase es mala, no admite strings multilínea (\+enter)
    */

    // Class attributes *****************************************************
    public static final char COMMENT_START_DEFAULT = '#';
    public static final char ASSIGN_DEFAULT = '=';
    public static final String NL = System.getProperty("line.separator");

    // Instance attributes **************************************************
    private char    chaCommentStart;
    private char    chaAssign;
    /**
     * Ordered Property entries, one for each stored line; this order is what store writes.
     */
    private Vector  vecProperties;
    /**
     * Counter used to name comment entries with an Integer; insertComment increments it.
     */
    private int     nComments;

    // Constructors *********************************************************
    public CommentedProperties(InputStream in,
			       char chaCommentStart,
			       char chaAssign) throws IOException {
	this.vecProperties = new Vector(20);
	this.nComments = 0;
	this.chaCommentStart = chaCommentStart;
	this.chaAssign = chaAssign;
	readProperties(in);
    }

    public CommentedProperties(InputStream in) throws IOException {
	this(in, COMMENT_START_DEFAULT, ASSIGN_DEFAULT);
    }

    // Instance methods ******************************************************
    private void readProperties(InputStream in) throws IOException {
	String strLine = "";
	int n;
	BufferedReader br = new BufferedReader(new InputStreamReader(in));
	do {
	    strLine = br.readLine();
	    // Blank lines are dropped, so store does not reproduce them.
	    if (strLine != null && strLine.trim().length() > 0) {
		Property objProperty;
		n = -1;
		// Leading whitespace is allowed before the comment char.
		if (firstNotBlankChar(strLine) != chaCommentStart) {
		    // Splits at the first assign char without trimming: "a=b=c" gives name "a" and value
		    // "b=c", and "a = b" gives "a " and " b".
		    n = strLine.indexOf(chaAssign);
		    if (n>=0) {
			String strName = strLine.substring(0, n);
			String strValue = strLine.substring(n+1);
			objProperty = new Property(strName, strValue);
			vecProperties.add(objProperty);
			put(strName, strValue);
		    }
		}
		if (n<0) {
		    // Line without assignment; kept as a comment
		    strLine = strLine.substring(strLine.indexOf(chaCommentStart)+1);
		    objProperty = new Property(new Integer(nComments), strLine, true);
		    vecProperties.add(objProperty);
		}
	    }
	} while (strLine != null);
    }

    public String getPropertyName(int n) {
	Property objProperty = (Property)vecProperties.get(n);
	// Comment entries return their Integer name as text; an index out of range throws from
	// Vector.get.
	return (objProperty != null?objProperty.objName.toString():null);
    }

    public String getProperty(int n) {
	Property objProperty = (Property)vecProperties.get(n);
	return (objProperty != null?objProperty.strValue:null);
    }

    public Object setValue(int n, String strValue) {
	Property objProperty = (Property)vecProperties.get(n);
	String strOld = objProperty.strValue;
	if (objProperty != null) {
	    objProperty.strValue = strValue;
	    // Comments change only in the vector, since they have no key in the table.
	    if (!objProperty.bComment)
		put(objProperty.objName, strValue);
	}
	return strOld;
    }

    public int indexOf(String strName) {
	int ret = -1;
	int nSize = vecProperties.size();
	// Returns the first match; comment entries have Integer names and never equal a String.
	for (int i=0; ret<0 && i<nSize; i++)
	    if (strName.equals( ((Property)vecProperties.get(i)).objName))
		ret = i;
	return ret;
    }

    public boolean exists(String strName) {
	return indexOf(strName) >= 0;
    }

    public void insertProperty(String strName,
			       String strValue,
			       int n) {

	Property objProperty = new Property(strName, strValue);
	// n may range from 0 to size; an existing name is not checked, so a duplicate leaves two lines
	// while the table holds the latest value.
	vecProperties.insertElementAt(objProperty, n);
	put(strName, strValue);
    }

    public void insertComment(String strComment,
			      int n) {
	Integer m = new Integer(nComments++);
	Property objProperty = new Property(m, strComment, true);
	vecProperties.insertElementAt(objProperty, n);
    }

    public Object setProperty(String strPropertyName, String strValue) {
	Object objRet = get(strPropertyName);
	// A new name is appended at the end; an existing one updates the table and the first line with
	// that name.
	if (objRet == null)
	    insertProperty(strPropertyName, strValue, vecProperties.size());
	else {
	    put(strPropertyName, strValue);
	    int n = indexOf(strPropertyName);
	    if (n >= 0)
		((Property)vecProperties.get(n)).strValue = strValue;
	}
	return objRet;
    }

    public void addComment(String strComment) {
	insertComment(strComment, vecProperties.size());
    }

    public void delete(String strName) {
	int n = indexOf(strName);
	if (n >= 0) {
	    // Removes only the first line with this name.
	    vecProperties.remove(n);
	    remove(strName);
	}
    }

    public void delete(int n) {
	Property objPropertyTmp = (Property)vecProperties.get(n);
	if (objPropertyTmp != null) {
	    remove(objPropertyTmp.objName);
	    vecProperties.remove(n);
	}
    }

    public void store(OutputStream out, String strHeader) throws IOException {
	int nSize = vecProperties.size();
	if (strHeader != null) {
	    strHeader += NL;
	    // Bytes use the platform default charset, and the header is written as is, without a
	    // comment char.
	    out.write(strHeader.getBytes());
	}
	for (int i=0; i<nSize; i++) {
	    Property objProperty = (Property)vecProperties.get(i);
	    String strLine = objProperty.toString() + NL;
	    out.write(strLine.getBytes());
	}
    }

    public java.util.Enumeration getAllProperties() {
	return java.util.Collections.enumeration(vecProperties);
    }

    private static char firstNotBlankChar(String str) {
	char cha = 0;
	boolean bRun = true;
	int n = str.length();
	for (int i=0; bRun && i<n; i++) {
	    cha = str.charAt(i);
	    bRun = Character.isWhitespace(cha);
	}
	// Returns 0 for an all-whitespace string, which never equals a real comment char.
	return (bRun?0:cha);
    }

// Inner classes ********************************************************
    /**
     * A stored line: either a comment or a name/value assignment.
     */
    public class Property {
	public Object	objName;
	public String	strValue;
	public boolean	bComment;

	public Property(Object objName,
			String strValue,
			boolean bComment) {
	    this.objName = objName;
	    this.strValue = strValue;
	    this.bComment = bComment;
	}

	public Property(Object objName,
			String strValue) {
	    this(objName, strValue, false);
	    this.bComment = false;
	}

	public boolean isComment() {
	    return bComment;
	}

	/**
	 * A comment with text "x" and '#' prints "#x"; an assignment prints name, assign char, value.
	 */
	public String toString() {
	    String strRet =
		 (bComment ?
		  chaCommentStart + strValue :
		  objName.toString() + chaAssign + strValue);
	    return strRet;
	}
    }

    public static void main(String[] args) throws Throwable {
	System.exit(1);
    }
}
