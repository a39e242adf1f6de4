package isf.persistence;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Each add call appends one positional statement parameter, and ArgumentsImpl binds them in the
 * order they were added, starting at 1. Only the String and Date overloads can carry null, because
 * the others take primitives.
 */
public interface IArguments
{
	/**
	 * Adds a String argument. 'null' is a valid value.
	 *
	 * @param s the String value or 'null'
	 */
	public void add( String s );

	/**
	 * Adds a <b>byte</b> argument.
	 *
	 * @param b the byte value
	 */
	public void add( byte b );

	/**
	 * Adds a <b>short</b> argument.
	 *
	 * @param s the short value
	 */
	public void add( short s );

	/**
	 * Adds a <b>long</b> argument.
	 *
	 * @param l the long value
	 */
	public void add( long l );

	/**
	 * Adds a <b>float</b> argument.
	 *
	 * @param f the float value
	 */
	public void add( float f );

	/**
	 * Adds a <b>double</b> argument.
	 *
	 * @param d the double value
	 */
	public void add( double d );

	/**
	 * Adds a <b>int</b> argument.
	 *
	 * @param i the int value
	 */
	public void add( int i );

	/**
	 * Adds a Date argument.
	 *
	 * @param d the Date value
	 */
	public void add( Date d );

	/**
	 * Puts arguments stored into a given prepared statement. Implementer should analyse
	 * types of the stored arguments correctly interpret them (boolean, int, String...)
	 * to put the correct argument type into the prepared statement. For example, if a String
	 * has been passed as an argument and 'null' returned as an argument's value, the value
	 * 'null' should be put into the given <code>PreparedStatement</code>.
	 *
	 * @param st SQL prepared statement, where arguments, created prior by implementer,
	 * are to be put in.
	 */
	public void putArgumentsInPreparedStatement( PreparedStatement st )
		throws SQLException;
}
