package isf.domain.gcqs;

import java.util.ArrayList;
import java.util.Iterator;

/**
 Replaces arguments in a SQL template.

 Uses ISQLDataQualificationManager and descendents to properly qualify
 arguments according to the specified vendor.
*/
public class SQLArgumentsReplacer {

	/** The template */
	private String sqlTemplate;

	/** All the arguments: qualifier followed by its value */
	private ArrayList arguments = new ArrayList( 10 );

	/** Dummy object, as a place holder for arguments */
	private Object dummy = new Object();

	/** The qualifier for the SQL vendor */
	private ISQLDataQualificationManager qualifierManager;

	protected void ensureNumberOfArguments( int requiredArgs ){
		// For n pairs the list needs 2n slots. A caller passing index 5 (n=3) gets a size of 6.
		requiredArgs++;	// The size must exceed the highest index used
		arguments.ensureCapacity( requiredArgs );
		// Unset lower arguments are filled with dummy, so any slot can be set in any order.
		while( arguments.size() < requiredArgs )
			arguments.add( dummy );
	}

	/**
	 Parses the template
	 @param sqlTemplate the SQL template containing ('?' => parameter)
	 @param vendor the database vendor, used to choose the qualification manager
	 @throws SQLParseException if the vendor is not supported
	 */
	public SQLArgumentsReplacer( String sqlTemplate, String vendor ) throws SQLParseException {
		this.sqlTemplate = sqlTemplate;
		try {
			// An unknown vendor fails here, before any argument can be set.
			qualifierManager = SQLDataQualificationFactory.getInstance()
				.getManager( vendor );
		} catch (SQLDataQualificationFactory.UnsupportedVendorException uve) {
			throw new SQLParseException( uve.toString() );
		}
	}

	/**
	 * Sets the nth argument (1=first) to a number (__number__, not only integer)
	 * @param n the order of the parameter. Starts in 1
	 * @param number the value of the argument. If null, then it is setted to NULL
	 */
	public void setArgumentNumber( int n, String number ){
		n--;	// Use array-like indexes: they start in zero
		// Argument n occupies slots 2(n-1) and 2(n-1)+1, so for n=2 the qualifier goes at 2 and
		// the value at 3. Setting the same n again overwrites the pair. An n below 1 gives a
		// negative index, which ArrayList.set rejects.
		int m = n*2;	//Need to double to consider placeholder and value
		ensureNumberOfArguments( m + 1 );	//Make sure there's room
		// A null value uses the shared NULL qualifier whatever the type, which replaceArguments
		// may turn into IS NULL.
		if( number == null ){
			arguments.set( m, ISQLDataQualificationManager.QUALIFIER_NULL );
			arguments.set( m + 1, null );
		} else {
			arguments.set( m, qualifierManager.getQualifierForNumber() );
			arguments.set( m + 1, number );
		}
	}

	/**
	 * Sets the nth argument (1=first) to a string (proper string, without quotes)
	 * @param n the order of the parameter. Starts in 1
	 * @param string the value of the argument. If null, then it is setted to NULL
	 */
	public void setArgumentString( int n, String string ){
		n--;	// Use array-like indexes: they start in zero
		int m = n*2;	//Need to double to consider placeholder and value
		ensureNumberOfArguments( m + 1 );	//Make sure there's room
		if( string == null ){
			arguments.set( m, ISQLDataQualificationManager.QUALIFIER_NULL );
			arguments.set( m + 1, null );
		} else {
			arguments.set( m, qualifierManager.getQualifierForString() );
			arguments.set( m + 1, string );
		}
	}

	/**
	 * Sets the nth argument (1=first) to a date (date string)
	 * @param n the order of the parameter. Starts in 1
	 * @param date the value of the argument. If null, then it is setted to NULL
	 */
	public void setArgumentDate( int n, String date ){
		n--;	// Use array-like indexes: they start in zero
		int m = n*2;	//Need to double to consider placeholder and value
		ensureNumberOfArguments( m + 1 );	//Make sure there's room
		if( date == null ){
			arguments.set( m, ISQLDataQualificationManager.QUALIFIER_NULL );
			arguments.set( m + 1, null );
		} else {
			arguments.set( m, qualifierManager.getQualifierForDate() );
			arguments.set( m + 1, date );
		}
	}

	/**
	 * Sets the nth argument (1=first) to a timestamp (timestamp string)
	 * @param n the order of the parameter. Starts in 1
	 * @param timestamp the value of the argument. If null, then it is setted to NULL
	 */
	public void setArgumentTimestamp( int n, String timestamp ){
		n--;	// Use array-like indexes: they start in zero
		int m = n*2;	//Need to double to consider placeholder and value
		ensureNumberOfArguments( m + 1 );	//Make sure there's room
		if( timestamp == null ){
			arguments.set( m, ISQLDataQualificationManager.QUALIFIER_NULL );
			arguments.set( m + 1, null );
		} else {
			arguments.set( m, qualifierManager.getQualifierForTimestamp() );
			arguments.set( m + 1, timestamp );
		}
	}

	/**
	 * Sets the nth argument (1=first) to a boolean-like string
	 * @param n the order of the parameter. Starts in 1
	 * @param bool the value of the argument. If null, then it is setted to NULL
	 */
	public void setArgumentBoolean( int n, String bool ){
		n--;	// Use array-like indexes: they start in zero
		int m = n*2;	//Need to double to consider placeholder and value
		ensureNumberOfArguments( m + 1 );	//Make sure there's room
		if( bool == null ){
			arguments.set( m, ISQLDataQualificationManager.QUALIFIER_NULL );
			arguments.set( m + 1, null );
		} else {
			arguments.set( m, qualifierManager.getQualifierForBoolean() );
			arguments.set( m + 1, bool );
		}
	}

	/**
	 * Sets the nth argument (1=first) to a list of numbers (__number__, not only integer)
	 * @param n the order of the parameter. Starts in 1
	 * @param numberArray the value of the argument. If null, then it is setted to NULL
	 */
	public void setArgumentNumberArray( int n, String[] numberArray ){
		n--;	// Use array-like indexes: they start in zero
		int m = n*2;	//Need to double to consider placeholder and value
		ensureNumberOfArguments( m + 1 );	//Make sure there's room
		if( numberArray == null ){
			arguments.set( m, ISQLDataQualificationManager.QUALIFIER_NULL );
			arguments.set( m + 1, null );
		} else {
			arguments.set( m, qualifierManager.getQualifierForNumberArray() );
			arguments.set( m + 1, numberArray );
		}
	}

	/**
	 * Sets the nth argument (1=first) to a list of strings (proper string, without quotes)
	 * @param n the order of the parameter. Starts in 1
	 * @param stringArray the value of the argument. If null, then it is setted to NULL
	 */
	public void setArgumentStringArray( int n, String[] stringArray ){
		n--;	// Use array-like indexes: they start in zero
		int m = n*2;	//Need to double to consider placeholder and value
		ensureNumberOfArguments( m + 1 );	//Make sure there's room
		if( stringArray == null ){
			arguments.set( m, ISQLDataQualificationManager.QUALIFIER_NULL );
			arguments.set( m + 1, null );
		} else {
			arguments.set( m, qualifierManager.getQualifierForStringArray() );
			arguments.set( m + 1, stringArray );
		}
	}

	/**
	 * Sets the nth argument (1=first) to a list of dates (date strings)
	 * @param n the order of the parameter. Starts in 1
	 * @param dateArray the value of the argument. If null, then it is setted to NULL
	 */
	public void setArgumentDateArray( int n, String[] dateArray ){
		n--;	// Use array-like indexes: they start in zero
		int m = n*2;	//Need to double to consider placeholder and value
		ensureNumberOfArguments( m + 1 );	//Make sure there's room
		if( dateArray == null ){
			arguments.set( m, ISQLDataQualificationManager.QUALIFIER_NULL );
			arguments.set( m + 1, null );
		} else {
			arguments.set( m, qualifierManager.getQualifierForDateArray() );
			arguments.set( m + 1, dateArray );
		}
	}

	/**
	 * Sets the nth argument (1=first) to a list of timestamps (timestamp strings)
	 * @param n the order of the parameter. Starts in 1
	 * @param timestampArray the value of the argument. If null, then it is setted to NULL
	 */
	public void setArgumentTimestampArray( int n, String[] timestampArray ){
		n--;	// Use array-like indexes: they start in zero
		int m = n*2;	//Need to double to consider placeholder and value
		ensureNumberOfArguments( m + 1 );	//Make sure there's room
		if( timestampArray == null ){
			arguments.set( m, ISQLDataQualificationManager.QUALIFIER_NULL );
			arguments.set( m + 1, null );
		} else {
			arguments.set( m, qualifierManager.getQualifierForTimestampArray() );
			arguments.set( m + 1, timestampArray );
		}
	}

	/**
	 * Sets the nth argument (1=first) to a list of booleans (boolean-like strings)
	 * @param n the order of the parameter. Starts in 1
	 * @param boolArray the value of the argument. If null, then it is setted to NULL
	 */
	public void setArgumentBooleanArray( int n, String[] boolArray ){
		n--;	// Use array-like indexes: they start in zero
		int m = n*2;	//Need to double to consider placeholder and value
		ensureNumberOfArguments( m + 1 );	//Make sure there's room
		if( boolArray == null ){
			arguments.set( m, ISQLDataQualificationManager.QUALIFIER_NULL );
			arguments.set( m + 1, null );
		} else {
			arguments.set( m, qualifierManager.getQualifierForBooleanArray() );
			arguments.set( m + 1, boolArray );
		}
	}

	/**
	 * Replaces every parameter
	 * @return the SQL query with all the arguments qualified and placed
	 * @throws SQLParseException if the template does not have the correct placeholder number
	 */
	public String replaceArguments() throws SQLParseException {
		//With this method I append everything in a StringBuffer which is not total efficient but
		//it is better than providing up to xxx splits of the same string

		int length = sqlTemplate.length();
		//Estimate the length of the whole query
		int totalQuerySize = length;
		// Each iteration covers one pair: the i++ inside the call steps from the qualifier to its
		// value. Every even slot must hold a Qualifier by this point.
		for( int i = 0; i < arguments.size(); i++ ){
			totalQuerySize += ((ISQLDataQualificationManager.Qualifier)arguments.get( i++ ) )
				.getLength( arguments.get( i ) );
		}
		//I add a little margin for the case when two substrings end in a char that needs
		//A differentation and there was only one in the original template
		//(for example SLiced String 'abcd'' and then add 'asdfsadf', the resulting querysize
		//will be complete query plus a remainder ('). This can be done exatcly but is an easy patch
		StringBuffer query = new StringBuffer( (int) (totalQuerySize * 1.1) );

		// stateStart is the first template index not yet copied into query.
		int stateStart = 0;
		int start = 0;
		int skip = 0;
		char ant2 = 0, ant = 0, c;
		boolean quoted = false;
		boolean escaped = false;
		Iterator i = arguments.iterator();

		try {
			while( start < length ){
				c = sqlTemplate.charAt(start++);
				// A doubled quote closes the string and at once reopens it, so 'it''s' is handled
				// as two adjacent quoted parts.
				if( quoted ){
					//In a quoted string we can ignore everything but:
					//	1) The closing ' only if un-escaped
					//	2) If its escaped in any way we don't care anything (unless it's the ')
					if( escaped ){
						//It was escaped with \
						query.append( sqlTemplate.substring( stateStart, start ) );
						// The character after a backslash is copied and then skipped by the
						// continue, so an escaped \' never closes the string.
						stateStart = start;
						escaped = false;
						continue;
					} else {
						if( c == '\\' )	//Escape
							escaped = true;
						//Check closing here: closing and escape sequences cant be done in the same
						//iteration
						if( c == '\'' )	//Closing quote
							quoted = false;
					}
				} else {
					//I'm not (anymore) in a quoted string
					if( c == '\'' ){
						//a new quoted substring
						//I think its not necessary to handle each quoted substring like this,
						//but who knows...
						query.append( sqlTemplate.substring( stateStart, start ) );
						// Text up to and including the opening quote is flushed. Quoted text is
						// then copied verbatim, and a '?' inside it is never replaced.
						stateStart = start;
						quoted = true;
						continue;
					}

					// Because whitespace leaves ant and ant2 unchanged, "a =  ?" is detected the
					// same way as "a=?".
					if( Character.isWhitespace( c ) ){
						//Whitespace does not change the context of the previous chars
						continue;
					}
					// Only a '?' outside quotes is a placeholder. Placeholders are consumed
					// strictly left to right, so argument n pairs with the nth '?'.
					if( c == '?' ){
						//As I don't use a parser, I don't know what notions of = relation are there
						if( !i.hasNext() )
							throw new ISQLDataQualificationManager.NotEnoughArgumentsException();
						// The qualifier sits in the even slot and its value in the next odd slot,
						// both read from this one iterator. For a NULL qualifier after a plain
						// '=', for example "a = ?", the text is cut just before the '=' (at skip -
						// 1) and the result is "a IS NULL". The ant2 test leaves "<=" and ">=" as
						// they are.
						ISQLDataQualificationManager.Qualifier q =
							(ISQLDataQualificationManager.Qualifier)i.next();
						//Based on the previous chars (context), I determine if I need to write
						//I just do that in the case of a =null condition
						if( ( q == ISQLDataQualificationManager.QUALIFIER_NULL ) && ( ( ant == '=' )
							&& ( ant2 != '<' ) && ( ant2 != '>' ) ) ){
							//trim the = (or !=) sign and write directly the null condition: 'is (not) null'
							if( ant2 == '!' ){
								query.append( sqlTemplate.substring( stateStart, (skip - 2) ) );
								query.append( " IS NOT NULL" );
							} else {
								query.append( sqlTemplate.substring( stateStart, (skip - 1) ) );
								// The value slot of a NULL pair carries nothing to write, so it is
								// consumed and dropped.
								query.append( " IS NULL" );
							}
							//As I know I've put the IS NULL, i just fastwarard the iterator skiping
							//the next value
							i.next();
						} else {
							query.append( sqlTemplate.substring( stateStart, (start-1) ) );
							// qualify reads its value from the shared iterator, so later
							// placeholders stay paired only if it consumes exactly its own slot. A
							// qualifier that reads too many ends in NotEnoughArgumentsException,
							// and one that reads too few trips the leftover check below.
							q.qualify( i, query );
						}
						//reset the state flag
						stateStart = start;
						// The continue skips the update below, so after a placeholder ant and ant2
						// keep the characters seen before it.
						continue;
					}
					ant2 = ant;
					ant = c;
					// ant2, ant and skip track only characters outside quotes that are neither
					// whitespace nor '?'. skip is the index just past ant, so skip - 1 is the
					// position of ant itself.
					skip = start;
				}
			}
			if( quoted )
				throw new SQLParseException( "Missing closing quote" );

			// Copies the template tail after the last placeholder or quote.
			if( stateStart < length )
				query.append( sqlTemplate.substring( stateStart ) );
			// Leftover pairs, for example three arguments set for a template with two '?', raise
			// an error instead of being ignored.
			if( i.hasNext() )
				throw new SQLParseException( "More arguments than placeholders" );
        } catch ( ISQLDataQualificationManager.NotEnoughArgumentsException se ) {
            //This can come from a "Qualifier" that has an inconsistent number of arguments
            throw new SQLArgumentsReplacer.SQLParseException( se.toString() );
        }

		return query.toString();
	}

	/**
	 When a template is faulty
	 */
	public static class SQLParseException extends Exception {
		public SQLParseException(String message){
			super( message );
		}
	}

}
