/*
 * Holds search hits in a Vector and hands them out once, in insertion order, through both
 * Enumeration and NamingEnumeration methods sharing one read index; close does nothing.
 */
package isf.domain.gcoms;

import java.util.Vector;

import javax.naming.directory.SearchResult;

public class SearchResults implements javax.naming.NamingEnumeration {
	private Vector v;
	private int retIndex;
	public SearchResults() {
		v = new java.util.Vector();
		retIndex = 0;
	}

	public boolean hasMoreElements() {
		if (retIndex < v.size()) {
			return true;
		} else {
			return false;
		}

	}

	public Object nextElement() {
		Object ret;
		// Calling past the end makes elementAt throw ArrayIndexOutOfBoundsException.
		ret = v.elementAt(retIndex);
		retIndex++;
		return ret;
	}

	public void close() {
		return;
	}

	public boolean hasMore() {
		return hasMoreElements();
	}
	public Object next() {
		return nextElement();
	}

	public void add(SearchResult sr) {
		v.add(sr);
	}

	public int size() {
		return v.size();
	}
}
