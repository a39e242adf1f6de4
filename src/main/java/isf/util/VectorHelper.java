/*
 * Static helpers for copying between Vectors and arrays and for joining Vector elements into a
 * string.
 */
package isf.util;

import java.lang.reflect.Array;
import java.util.Vector;


public class VectorHelper {

	public static void addVectors( Vector to, Vector from) {
		int nElems = from.size();
		for( int i=0; i < nElems; i++)
			to.add( from.elementAt( i));
	}


	/**
	 * Appends only elements not already in to, compared by equals, so duplicates within from are
	 * also added once.
	 */
	public static void joinVectors( Vector to, Vector from) {
		int nElems = from.size();
		for( int i=0; i < nElems; i++) {
			Object element = from.elementAt( i);
			if( !to.contains( element)) 
				to.add( element);
		}
	}

	/**
	 * Builds an array whose component type is clas; an element not of that type makes the store
	 * throw ArrayStoreException.
	 */
	public static Object[] vectorToClassArray( Vector vector, Class clas) {
		int nLen = vector.size();
		Object[] objArray = (Object[])Array.newInstance( clas, nLen);
		for( int i=0; i < nLen; i++) 
			objArray[ i] = vector.elementAt( i);
		return objArray;
	}


	public static Vector arrayToVector( Object[] array) {
		int nLen = array.length;
		Vector vector = new Vector( nLen);
		for( int i=0; i < nLen; i++)
			vector.add( array[ i]);
		return vector;
	}


	public static Vector arrayToVectorButNulls( Object[] array) {
		int nLen = array.length;
		Vector vector = new Vector( nLen);
		for( int i=0; i < nLen; i++)
			if( array[ i] != null) 
				vector.add( array[ i]);
		// Shrinks capacity to the number of non-null elements kept.
		vector.trimToSize();
		return vector;
	}

	public static String vectorToString( Vector array, String strSep ) {
		String strRet = "";
		int numElements = array.size();
		for( int i=0; i < numElements; i++) {
			strRet += array.elementAt( i).toString();
			// The separator goes only between elements; an empty vector gives an empty string.
			if( i < (numElements-1))
				strRet += strSep;
		}
		return strRet;
	}

}
