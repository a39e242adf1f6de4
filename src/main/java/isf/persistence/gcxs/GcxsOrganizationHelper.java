/*
 * Resolves an organization code to its numeric id by searching GcxsOrganization with a quoted,
 * escaped condition, and defines the exception raised when no row matches.
 */
package isf.persistence.gcxs;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

public class GcxsOrganizationHelper {
	
	public static long getOrganizationId(Connection conn, String organizationCode)
		throws SQLException, UnknownOrganizationException
	{
		
		// The -1 start value is never returned, because a miss throws instead.
		long resultID = -1;
		GcxsOrganization org=null; 
	
		String condition = "ORGANIZATION_CODE='"+ escapeQuotes(organizationCode) + "'";
		Vector v = GcxsOrganization.search(conn, condition, null);
		// When several rows match, the first one in the search result is used.
		if ((v != null) && (v.size() != 0)) {
			org = (GcxsOrganization) v.get(0);
			resultID = org.getOrganizationId();
		}
		else {
			throw new UnknownOrganizationException(organizationCode, false);
		}
		return resultID;
	}

	// Doubles single quotes so the value can be embedded in an SQL string literal
	private static String escapeQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	

	public static class UnknownOrganizationException extends Exception {
		
		private String organizationCode;
		
		public UnknownOrganizationException(){
			super();
		}
		
		public UnknownOrganizationException(String message){
			super(message);
		}
		
		/**
		 * The boolean is never read and only separates this signature from the message
		 * constructor. The code is kept for getOrganizationCode and is also embedded in the
		 * message.
		 */
		public UnknownOrganizationException(String organizationCode, boolean notUsed) {
			this("No organization found " + "by organization_code=" + organizationCode);
			this.organizationCode = organizationCode;
		}
			
		public String getOrganizationCode() {
			return this.organizationCode;
		}
	}
}
