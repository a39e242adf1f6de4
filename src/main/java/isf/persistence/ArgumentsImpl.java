package isf.persistence;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Keeps two parallel lists, so the i-th type handler binds the i-th value to statement parameter
 * i+1; the order of add calls fixes the parameter order.
 */
public class ArgumentsImpl implements IArguments
{

	private Collection types, values;

	/**
	 * nParams only sets the initial capacity; more arguments than that can still be added.
	 */
	public ArgumentsImpl( int nParams )
	{
		types = new ArrayList( nParams );
		values = new ArrayList( nParams );
	}

	public ArgumentsImpl()
	{
		// Starts with room for 10 parameters.
		this( 10 );
	}

	/**
	 * Adds a String argument. 'null' is a valid value.
	 *
	 * @param s the String value or 'null'
	 * @see isf.persistence.IArguments#add(java.lang.String)
	 */
	public void add( String s )
	{
		// The type and the value are appended together; if the two lists ever differed in length,
		// types and values would be paired wrongly on binding.
		types.add( TYPE_STRING );
		values.add( s );
	}

	/**
	 * Adds a <b>byte</b> argument.
	 *
	 * @param b the byte value
	 * @see isf.persistence.IArguments#add(byte)
	 */
	public void add( byte b )
	{
		types.add( TYPE_BYTE );
		values.add( new Byte( b ) );
	}

	/**
	 * Adds a <b>short</b> argument.
	 *
	 * @param s the short value
	 * @see isf.persistence.IArguments#add(short)
	 */
	public void add( short s )
	{
		types.add( TYPE_SHORT );
		values.add( new Short( s ) );
	}

	/**
	 * Adds a <b>long</b> argument.
	 *
	 * @param l the long value
	 * @see isf.persistence.IArguments#add(long)
	 */
	public void add( long l )
	{
		types.add( TYPE_LONG );
		values.add( new Long( l ) );
	}

	/**
	 * Adds a <b>float</b> argument.
	 *
	 * @param f the float value
	 * @see isf.persistence.IArguments#add(float)
	 */
	public void add( float f )
	{
		types.add( TYPE_FLOAT );
		values.add( new Float( f ) );
	}

	/**
	 * Adds a <b>double</b> argument.
	 *
	 * @param d the double value
	 * @see isf.persistence.IArguments#add(double)
	 */
	public void add( double d )
	{
		types.add( TYPE_DOUBLE );
		values.add( new Double( d ) );
	}

	/**
	 * Adds a <b>int</b> argument.
	 *
	 * @param i the int value
	 * @see isf.persistence.IArguments#add(int)
	 */
	public void add( int i )
	{
		types.add( TYPE_INT );
		values.add( new Integer( i ) );
	}

	/**
	 * Adds a Date argument.
	 *
	 * @param d the Date value
	 * @see isf.persistence.IArguments#add(java.sql.Date)
	 */
	public void add( Date d )
	{
		// A null Date is accepted and later bound as SQL NULL of type DATE.
		types.add( TYPE_DATE );
		values.add( d );
	}

	/**
	 * @see isf.persistence.IArguments#putArgumentsInPreparedStatement(java.sql.PreparedStatement)
	 */
	public void putArgumentsInPreparedStatement( PreparedStatement st )
		throws SQLException
	{
		// JDBC parameter indexes start at 1, so the first argument added fills the first '?'.
		Iterator itTypes = types.iterator();
		int parameterIndex = 1;
		for( Iterator it = values.iterator(); it.hasNext(); )
		{
			( (IAbstractArgumentType) itTypes.next() ).setInPreparedStatement( st, parameterIndex++, it.next() );
		}
	}

	/**
	 * Each handler binds one value with the matching setter, and binds a SQL NULL of its own type
	 * when the value is null.
	 */
	private static interface IAbstractArgumentType
	{
		/**
		 * Puts a proper prepared statement argument. If 'null' passed as 'obj', a
		 * SQL NULL of a proper type should be put as argument.
		 *
		 * @param st the PreparedStatement where the argument to be put
		 * @param parameterIndex index of the argument to set
		 * @param obj object holding the argument
		 */
		public void setInPreparedStatement(
			PreparedStatement st,
			int parameterIndex,
			Object obj)
			throws SQLException;
	}

	private static final IAbstractArgumentType TYPE_STRING = new IAbstractArgumentType()
	{
		public void setInPreparedStatement(
			PreparedStatement st,
			int parameterIndex,
			Object obj)
			throws SQLException
		{
			if ( obj == null ) st.setNull( parameterIndex, Types.VARCHAR );
			else st.setString( parameterIndex, (String) obj );
		}
	};

	private static final IAbstractArgumentType TYPE_DATE = new IAbstractArgumentType()
	{
		public void setInPreparedStatement(
			PreparedStatement st,
			int parameterIndex,
			Object obj)
			throws SQLException
		{
			if ( obj == null ) st.setNull( parameterIndex, Types.DATE );
			else st.setDate(parameterIndex, (Date) obj);
		}
	};

	/**
	 * Booleans are written as the integers 1 and 0, and a null one as NUMERIC NULL.
	 */
	private static final IAbstractArgumentType TYPE_BOOLEAN = new IAbstractArgumentType()
	{
		public void setInPreparedStatement(
			PreparedStatement st,
			int parameterIndex,
			Object obj)
			throws SQLException
		{
			if ( obj == null )
				st.setNull( parameterIndex, Types.NUMERIC );
			else
				st.setInt(parameterIndex, ((Boolean) obj).booleanValue()?1:0 );
		}
	};

	/**
	 * The value is narrowed from any Number; a Long of 300 passed here would bind as 44.
	 */
	private static final IAbstractArgumentType TYPE_BYTE = new IAbstractArgumentType()
	{
		public void setInPreparedStatement(
			PreparedStatement st,
			int parameterIndex,
			Object obj)
			throws SQLException
		{
			// Integer-type nulls are declared as NUMERIC; only the String and Date overloads can
			// actually supply null.
			if ( obj == null ) st.setNull( parameterIndex, Types.NUMERIC );
			else st.setByte(
				parameterIndex,
				( (Number) obj ).byteValue());
		}
	};

	private static final IAbstractArgumentType TYPE_SHORT = new IAbstractArgumentType()
	{
		public void setInPreparedStatement(
			PreparedStatement st,
			int parameterIndex,
			Object obj)
			throws SQLException
		{
			if ( obj == null ) st.setNull( parameterIndex, Types.NUMERIC );
			else st.setShort(
				parameterIndex,
				( (Number) obj ).shortValue());
		}
	};

	private static final IAbstractArgumentType TYPE_INT = new IAbstractArgumentType()
	{
		public void setInPreparedStatement(
			PreparedStatement st,
			int parameterIndex,
			Object obj)
			throws SQLException
		{
			if ( obj == null ) st.setNull( parameterIndex, Types.NUMERIC );
			else st.setInt(
				parameterIndex,
				((Number) obj).intValue());
		}
	};

	private static final IAbstractArgumentType TYPE_LONG = new IAbstractArgumentType()
	{
		public void setInPreparedStatement(
			PreparedStatement st,
			int parameterIndex,
			Object obj)
			throws SQLException
		{
			if ( obj == null ) st.setNull( parameterIndex, Types.NUMERIC );
			else st.setLong(
				parameterIndex,
				((Number) obj).longValue());
		}
	};

	private static final IAbstractArgumentType TYPE_DOUBLE = new IAbstractArgumentType()
	{
		public void setInPreparedStatement(
			PreparedStatement st,
			int parameterIndex,
			Object obj)
			throws SQLException
		{
			if ( obj == null )
				st.setNull( parameterIndex, Types.DOUBLE );
			else
				st.setDouble(
					parameterIndex,
					((Number) obj).doubleValue());
		}
	};

	private static final IAbstractArgumentType TYPE_FLOAT = new IAbstractArgumentType()
	{
		public void setInPreparedStatement(
			PreparedStatement st,
			int parameterIndex,
			Object obj)
			throws SQLException
		{
			if ( obj == null )
				st.setNull( parameterIndex, Types.FLOAT );
			else
				st.setDouble(
					parameterIndex,
				((Number) obj).floatValue());
		}
	};
}
