package isf.persistence;

import java.sql.SQLException;

/**
 * Interface for an SQL object iterator
 * 
 */
public interface ISQLIterator
{
	/**
	 * Determines if the iterator is not at its end. Cursor move
	 * operations 'next' and 'hasNext' is quite similar to the ResultSet
	 * interface relazitation.
	 * @return true if the iterator is not at the final
	 * of the iterated object collection, false conversely.
	 */
	boolean hasNext() throws SQLException;
	/**
	 * Moves the cursor one entry forward and returns the object there.
	 * SQL Exception is thrown in the case of internal database exceptional state.
	 * @return an Object
	 */
	Object next() throws SQLException;
	/**
	 * Closes this forward-only iterator for a certain result set.
	 */
	void close() throws SQLException;
}
