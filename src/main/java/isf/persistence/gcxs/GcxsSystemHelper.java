/*
 * Resolves a system code within an organization to its id and fetches three per-system text values
 * by system id: base menu, server-side groups and process info. The three fetchers share one
 * shape. Each reads the row keyed by system id and returns its text, or null when no row exists.
 */
package isf.persistence.gcxs;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

public class GcxsSystemHelper {

	
	public GcxsSystemHelper(){	}
	
	public static long getSystemId( Connection connection, long organizationID, String systemCode )
		 throws UnknownSystemException, SQLException
	{
		
		// Null is rejected before the trim below, so surrounding blanks are ignored; for example,
		// ' SYS1 ' searches for 'SYS1'.
		if(systemCode==null) throw new IllegalArgumentException();
		
		String condition = "ORGANIZATION_ID="+organizationID+" AND SYSTEM_CODE = '" +escapeQuotes(systemCode.trim())+"'";
		
		Vector v = GcxsSystem.search(connection,condition,null);
		
		// No match throws UnknownSystemException; with several matches, the first row returned is
		// used.
		if( v.size() <=0 )
			throw new UnknownSystemException(); 

		return ((GcxsSystem)v.get(0)).getSystemId();
	}
	
	public static String getSystemMenu(Connection conn, long lSystem) throws  SQLException {
		
		String menu = null;		
		 
		// The result is null when the system has no base-menu row, so callers have to accept a
		// null menu.
		GcxsSystemBaseMenu gcxsSystemBaseMenu = GcxsSystemBaseMenu.read(conn, lSystem);

		if(gcxsSystemBaseMenu!=null) {
		
			menu = gcxsSystemBaseMenu.getSystemBaseMenu(); 
		}
		return menu; 
	}

	public static String getSystemServerSideSecurity(Connection conn, long lSystem) throws  SQLException {
		
		String security = null;		
		 
		GcxsSystemServerSideGroups systemServerSideGroups = GcxsSystemServerSideGroups.read(conn, lSystem);

		if(systemServerSideGroups!=null) {
		
			security = systemServerSideGroups.getSystemBaseServerSideGroups(); 
		}
		return security; 
	}
	
	public static String getProfileProcessInfo(Connection conn, long lSystem) throws  SQLException {
		
		String processInfo = null;		
		 
		GcxsSystemBaseProceses gcxsSystemBaseProceses = GcxsSystemBaseProceses.read(conn, lSystem);

		if(gcxsSystemBaseProceses!=null) {
		
			processInfo = gcxsSystemBaseProceses.getSystemBaseProceses(); 
		}
		return processInfo; 
	}

	// Doubles single quotes so the value can be embedded in an SQL string literal
	private static String escapeQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	public static class UnknownSystemException extends Exception {
		
		public UnknownSystemException(){
			super();
		}
		
		/**
		 * Constructs a <code>UnknownSystemException</code> with the specified
		 * detail message.
		 *
		 * @param message the detail message.
		 */
		public UnknownSystemException(String message){
			super(message);
		}
	}
	
}
