package isf.domain.gcqs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
Get access to ISQLDataQualificationManager for several SQL vendors
*/

public class SQLDataQualificationFactory {

	/** The only instance */
	private static final SQLDataQualificationFactory instance =
		new SQLDataQualificationFactory(); 

	/** Access the only instance */
	public static SQLDataQualificationFactory getInstance(){
		// The instance is created when the class loads, so the managers map is built once and
		// shared by all callers.
		return instance;
	}

	/** The managers, indexed by the lower case vendor name */
    private final Map managers = createManagersMap();

	private Map createManagersMap(){
		Map map = new HashMap();
		// Only these two vendors are supported. Any other product name, such as PostgreSQL, ends
		// in UnsupportedVendorException.
		map.put( "oracle", OracleSQLDataQualificationManager.getInstance() );
		map.put( "mysql", MySQLSQLDataQualificationManager.getInstance() );
		return map;
	}
	
	/** Disable creation */
	private SQLDataQualificationFactory(){
	}

	/**
	Retrieves the manager of the specified sqlvendor

	@param sqlvendor the indicator of the connection vendor. This can be retrieved from
	        Connection.getMetaData().getDatabaseProductName(). Some known values are:
		MySQL = MySQL
		PostgreSQL = PostgreSQL
		Oracle = Oracle
		DB2 = DB2?
	The lookup ignores case.
	@return the corresponding manager
	@throws UnsupportedVendorException if this factory isn't able to manage that vendor.
	*/
	public ISQLDataQualificationManager getManager( String sqlvendor )
		throws UnsupportedVendorException{
		// Keys are stored in lower case, so "MySQL" and "mysql" both match. A null vendor fails
		// with a NullPointerException at toLowerCase.
		ISQLDataQualificationManager ret =
			(ISQLDataQualificationManager)
			managers.get( sqlvendor.toLowerCase() );
		if( ret == null )
			throw new UnsupportedVendorException( sqlvendor );
		return ret;
	}

	/**
	Raised when the requested manager is not implemented by this factory
	*/
	public static class UnsupportedVendorException extends Exception {
		public UnsupportedVendorException( String vendor ){
			super( new StringBuffer().append("Database vendor '").append(vendor)
				.append("' is not currently supported. Sorry!").toString() );
		}
	}

	/** Class can be executed for debug purposes */
	public static void main( String[] args ) throws Throwable {
		if( args.length < 1 ){
			System.err.println( "Usage: <vendor>" );
		} else {
			int iArg = 0;
			String vendor = args[ iArg++ ];

			ISQLDataQualificationManager manager =
				SQLDataQualificationFactory.getInstance()
					.getManager( vendor );
			StringBuffer buf = new StringBuffer();
			//Let's play with some output
			Collection coll = new ArrayList();
			coll.add( "string" );
			coll.add( "10" );
			coll.add( "20060102" );
			coll.add( "true" );

			coll.add( new String[] { "enero", "febrero", "marzo" } );
			coll.add( new String[] { "10", "20", "30" } );
			coll.add( new String[] { "20060102", "20060103", "20060104" } );
			coll.add( new String[] { "false", "true", "true" } );

			// Every qualifier below reads its values from this single iterator, so the values are
			// consumed in the order they were added.
			Iterator args2 = coll.iterator();
			String nl = System.getProperty( "line.separator" );
			buf.append( "getQualifierForString=" );
			manager.getQualifierForString().qualify( args2, buf );
			buf.append( nl );
			buf.append( "getQualifierForNumber=" );
			manager.getQualifierForNumber().qualify( args2, buf );
			buf.append( nl );
			buf.append( "getQualifierForDate=" );
			manager.getQualifierForDate().qualify( args2, buf );
			buf.append( nl );
			buf.append( "getQualifierForBoolean=" );
			manager.getQualifierForBoolean().qualify( args2, buf );
			buf.append( nl );

			buf.append( "getQualifierForStringArray=" );
			manager.getQualifierForStringArray().qualify( args2, buf );
			buf.append( nl );
			buf.append( "getQualifierForDateArray=" );
			manager.getQualifierForDateArray().qualify( args2, buf );
			buf.append( nl );
			buf.append( "getQualifierForNumberArray=" );
			manager.getQualifierForNumberArray().qualify( args2, buf );
			buf.append( nl );
			buf.append( "getQualifierForBooleanArray=" );
			manager.getQualifierForBooleanArray().qualify( args2, buf );
			buf.append( nl );

			System.out.println( buf );
		}
		// The program exits explicitly, also after printing the usage message.
		System.exit( 0 );
	}
}
