package isf.domain.gcss;

import java.util.Vector;

/**
 * Several utility methods for string management. This is a generic string helper without
 * any behaviour relating with the business logic.
 */
public class StringHelper {

/**
 * The empty string.
 */
public static final String EMPTY_STRING = "";

/**
 * Replaces all appeareances of strStringToReplace with strReplaceWith in strString.
 */
public static String replaceString(String strString, String strStringToReplace, String strReplaceWith) {
	String strResult = EMPTY_STRING;
	int nIndex;

	// Check all occurrences, split sequences loading the Vector
	Vector pieces = new Vector();
	// Matches are found left to right and do not overlap: replacing "aa" in "aaa" changes only the
	// first two characters.
	int nToReplaceLength = strStringToReplace.length();
	int nReplaceWithLength = strReplaceWith.length();
	int nSize = strString.length();
	int nPrevious = 0;
	int nResultSize = 0;
	do {
		nIndex = strString.indexOf(strStringToReplace, nPrevious);
		if (nIndex >= 0) {
			if (nIndex > nPrevious) {
				pieces.addElement(strString.substring(nPrevious, nIndex));
				nResultSize += nIndex - nPrevious;
			}
			pieces.addElement(strReplaceWith);
			nPrevious = nIndex + nToReplaceLength;
			nResultSize += nReplaceWithLength;
		}
	} while (nIndex >= 0);
	// Add the end of the string
	if (nPrevious < nSize) {
		pieces.addElement(strString.substring(nPrevious));
		nResultSize += nSize - nPrevious;
	}

	// Rebuilds the string from pieces
	nSize = pieces.size();
	// nResultSize is the exact result length, so the buffer never grows.
	StringBuffer buff = new StringBuffer(nResultSize);
	for (int i = 0; i < nSize; i++) {
		buff.append((String)pieces.elementAt(i));
	}
	strResult = buff.toString();
	return strResult;
}
}
