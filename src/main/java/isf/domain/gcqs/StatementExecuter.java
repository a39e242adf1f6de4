package isf.domain.gcqs;

import isf.util.DateConverse;
import isf.util.NotEnoughArgumentsException;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

/**
 Creates the query, sets parameter and executes it. It's a wrapper for PreparedStatement
 and Statement. In inmediate mode the arguments are replaced in the SQL template, which
 also allows array arguments.
*/
class StatementExecuter {

	//Exceptions
	public static final String INVALID_MODE_ERROR
		= "Array arguments not allowed in Prepared mode. Use Inmediate mode.";
	public static final String INVALID_DATE_FORMAT = "Invalid date format";

	/** The connection */
	private Connection connection;

	/** The query to be executed */
	private String strQuery;

	/** If we use a prepared statement or not */
	private boolean bPrepared;

	/** The statement used (prepared or not) if prepared, points to preparedStatement */
	private Statement statement;

	/** The prepared statement (if required) */
	private PreparedStatement preparedStatement;

	/** The replacer, only used in inmediate mode. */
	private SQLArgumentsReplacer argumentsReplacer;

	/**
	 Creates a statement for the specified query

	 @param connection the connection to use
	 @param string the query (or SQL template in inmediate mode)
	 @param bPrepared if we use or not a prepared statement
	 @param resultSetType JDBC 2.0. The type of the ResultSet object (see ResultSet).
	 	The concurrency is always READ_ONLY
	 @exception SQLException if anything happen
	*/
	public StatementExecuter( Connection connection, String string, boolean bPrepared,
		int resultSetType ) throws SQLException {
		this.connection = connection;
		this.strQuery = string;
		this.bPrepared = bPrepared;

		if( bPrepared ){
			preparedStatement = connection.prepareStatement( string,
				resultSetType, ResultSet.CONCUR_READ_ONLY );
			// statement aliases preparedStatement, so close and setMaxRows behave the same in both
			// modes.
			statement = preparedStatement;
		} else {
			preparedStatement = null;
			// Both modes use CONCUR_READ_ONLY with the caller's resultSetType.
			statement = connection.createStatement( resultSetType, ResultSet.CONCUR_READ_ONLY );
			//Parse the query and create the sections. The order is important because re requires
			//'mismo orden' in setParameters
			try {
				// The vendor comes from the connection's product name. An unsupported vendor
				// surfaces here as SQLException, so construction fails before any argument is set.
				argumentsReplacer = new SQLArgumentsReplacer(
					string, connection.getMetaData().getDatabaseProductName() );
			} catch (SQLArgumentsReplacer.SQLParseException spe) {
				statement.close();
				throw new SQLException( spe.toString() );
			} catch (SQLException se) {
				statement.close();
				throw se;
			}
		}
	}

	/**
	Defaults to using a ResultSet.TYPE_FORWARD_ONLY

	@see StatementExecuter( Connection connection, String string, boolean bPrepared,
		int resultSetType )
	*/
	public StatementExecuter( Connection connection, String string, boolean bPrepared )
		throws SQLException {
		this( connection, string, bPrepared, ResultSet.TYPE_FORWARD_ONLY );
	}

	public void close() throws SQLException {
		statement.close();
	}

	/**
	Executes the query

	@return the results of the query
	@throws NotEnoughArgumentsException If the query is not in "just template mode" and
		the arguments are not enough
	@throws SQLException if the query cannot be executed
	*/
	public ResultSet executeQuery() throws SQLException, NotEnoughArgumentsException {

		// Immediate mode rebuilds the full SQL text on every call, so arguments set after a
		// previous execution are included.
		if( bPrepared ){
			return preparedStatement.executeQuery();
		} else { 
			try {
				String replaced = argumentsReplacer.replaceArguments();
				try {
					return statement.executeQuery( replaced );
				} catch (SQLException se) {
					// The replaced SQL is appended to the message, so a failing statement can be
					// read with its arguments in place.
					throw new SQLException( se.toString() + "SQL=" + replaced );
				}
			} catch (SQLArgumentsReplacer.SQLParseException spe) {
				// Template errors such as a missing closing quote or a placeholder count mismatch
				// are reported as SQLException.
				throw new SQLException( spe.toString() );
			}
		}
	}

	/**
	Sets the limit for the maximum number of rows that any ResultSet object can
	contain. If the limit is exceeded, the excess rows are silently dropped.

	@param maxRows the new max rows limit; zero means there is no limit
	@exception SQLException if a database access error occurs
	*/
	public void setMaxRows( int maxRows ) throws SQLException {
		statement.setMaxRows( maxRows );
	}

	/**
	 * This works only through the replacer, which exists only in immediate mode. Type codes are 0
	 * string, 1 number, 2 date and 3 boolean; any other code sets nothing.
	 */
	protected void setArgument( int index, String value, int type ) throws SQLException {
		if( index < 1 )
			throw new SQLException( "Illegal variable index " + index + ": Should be >=1" );
		switch( type ){
		case 0:	//string
			argumentsReplacer.setArgumentString( index, value );
			break;
		case 1:	//number
			argumentsReplacer.setArgumentNumber( index, value );
			break;
		case 2:	//date
			argumentsReplacer.setArgumentDate( index, value );
			break;
		case 3:	//boolean
			argumentsReplacer.setArgumentBoolean( index, value );
			break;
		}
	}

	/**
	 Sets the parameter to the specified value
	 */
	public void setLong( int parameterIndex, long x ) throws SQLException {
		// String.valueOf gives plain decimal text, for example -42.
		if( bPrepared )
			preparedStatement.setLong( parameterIndex, x );
		else
			argumentsReplacer.setArgumentNumber( parameterIndex, String.valueOf( x ) );
	}

	/**
	 Sets the parameter to the specified value
	 */
	public void setArrayLong( int parameterIndex, long[] x ) throws SQLException {
		// Arrays are accepted only in immediate mode, where the list is written into the SQL text.
		if( bPrepared )
			throw new SQLException( INVALID_MODE_ERROR );
		String[] str = new String[ x.length ];
		for( int i = 0; i < str.length; i++ )
			str[i] = String.valueOf( x[i] );
		argumentsReplacer.setArgumentNumberArray( parameterIndex, str );
	}

	/**
	 Sets the parameter to the specified value. Uses DateConverse.
	*/
	public void setTimestamp( int parameterIndex, Timestamp timestamp ) throws SQLException {
		if( bPrepared )
			preparedStatement.setTimestamp( parameterIndex, timestamp );
		else {
			String sTimestamp = DateConverse.dateToString_yyyy_MM_dd_HHmmss( timestamp );
			argumentsReplacer.setArgumentTimestamp( parameterIndex, sTimestamp );
		}
	}

	/**
	 Sets the parameter to the specified value
	*/
	public void setArrayTimestamp( int parameterIndex, Timestamp[] x ) throws SQLException {
		if( bPrepared )
			throw new SQLException( INVALID_MODE_ERROR );
		// i is declared outside the try so the message can name the element that failed to
		// convert.
		int i = 0;
		try {
			String[] str = new String[ x.length ];
			for( i = 0; i < str.length; i++ ){
				str[i] = DateConverse.dateToString_yyyyMMddHHmmss( x[i] );
			}
			argumentsReplacer.setArgumentDateArray( parameterIndex, str );
		} catch (Exception e) {
			throw new SQLException( INVALID_DATE_FORMAT + ": " + ( i < x.length ? String.valueOf( x[i] ) : e.toString() ) );
		}
	}

	/**
	 Sets the parameter to the specified value

	 @param parameterIndex the number of the parameter to set
	 @param x the value
	 @exception SQLException if some database error happens
	*/
	public void setDate( int parameterIndex, Date x ) throws SQLException {
		if( bPrepared )
			preparedStatement.setDate( parameterIndex, x );
		else {
			String sDate = DateConverse.dateToQSInputStream( x );
			argumentsReplacer.setArgumentDate( parameterIndex, sDate );
		}
	}

	/**
	 Sets the parameter to the specified value
	*/
	public void setArrayDate( int parameterIndex, Date[] x ) throws SQLException {
		if( bPrepared )
			throw new SQLException( INVALID_MODE_ERROR );
		int i = 0;
		try {
			String[] str = new String[ x.length ];
			for( i = 0; i < str.length; i++ ){
				str[i] = DateConverse.dateToQSInputStream( x[i] );
			}
			argumentsReplacer.setArgumentDateArray( parameterIndex, str );
		} catch (Exception e) {
			throw new SQLException( INVALID_DATE_FORMAT + ": " + ( i < x.length ? String.valueOf( x[i] ) : e.toString() ) );
		}
	}

	/**
	 Sets the parameter to the specified value
	*/
	public void setString( int parameterIndex, String x ) throws SQLException {
		if( bPrepared )
			preparedStatement.setString( parameterIndex, x );
		else {
			argumentsReplacer.setArgumentString( parameterIndex, x );
		}
	}

	/**
	 Sets the parameter to the specified value
	*/
	public void setArrayString( int parameterIndex, String[] x ) throws SQLException {
		if( bPrepared )
			throw new SQLException( INVALID_MODE_ERROR );
		// A null array is passed through and written as NULL.
		argumentsReplacer.setArgumentStringArray( parameterIndex, x );
	}

	/**
	 Sets the parameter to the specified value
	*/
	public void setFloat( int parameterIndex, float x ) throws SQLException {
		// String.valueOf may produce exponent notation, for example 1.0E10 for 1e10f, and that
		// text goes to the number qualifier.
		if( bPrepared )
			preparedStatement.setFloat( parameterIndex, x );
		else
			argumentsReplacer.setArgumentNumber( parameterIndex, String.valueOf( x ) );
	}

	/**
	 Sets the parameter to the specified value
	*/
	public void setArrayFloat( int parameterIndex, float[] x ) throws SQLException {
		if( bPrepared )
			throw new SQLException( INVALID_MODE_ERROR );
		String[] str = new String[ x.length ];
		for( int i = 0; i < str.length; i++ )
			str[i] = String.valueOf( x[i] );
		argumentsReplacer.setArgumentNumberArray( parameterIndex, str );
	}

	/**
	 * Sets the parameter to the specified value
	 */
	public void setDouble( int parameterIndex, double x ) throws SQLException {
		if(bPrepared)
			preparedStatement.setDouble( parameterIndex, x );
		else
			argumentsReplacer.setArgumentNumber( parameterIndex, String.valueOf( x ) );
	}

	/**
	 Sets the parameter to the specified value
	*/
	public void setArrayDouble( int parameterIndex, double[] x ) throws SQLException {
		if( bPrepared )
			throw new SQLException( INVALID_MODE_ERROR );
		String[] str = new String[ x.length ];
		for( int i = 0; i < str.length; i++ )
			str[i] = String.valueOf( x[i] );
		argumentsReplacer.setArgumentNumberArray( parameterIndex, str );
	}
}
