/*
 * Reads GcxsUsersShadow rows, either by id to get the RACF code or by organization and RACF code
 * to get the id or the whole row, and maps a miss to UnknownUserException.
 */
package isf.persistence.gcxs;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

public class GcxsUsersShadowHelper {

	public GcxsUsersShadowHelper(){
		
	}

	public static class UnknownUserException extends Exception {

		public UnknownUserException() {
			super();
		}
		public UnknownUserException(String message) {
			super(message);
		}
	}
	
	

	public static String getUsersCode(Connection conn, long id) throws UnknownUserException, SQLException {

		GcxsUsersShadow userShadow = null;

		userShadow = GcxsUsersShadow.read(conn, id );
	
		// A missing shadow row throws instead of returning a null code.
		if (null == userShadow) {
			throw new UnknownUserException();
		}
		return  userShadow.getRacfUsersCode();
		
	}


	public static long getUsersId(Connection conn, long organizationID, String usersCode)
		throws UnknownUserException, SQLException {

			GcxsUsersShadow userShadow = null;
			Vector v = null;
			/*
			 * La ricerca in realtà ritorna al massimo 1 record
			 */
			v = GcxsUsersShadow.search(conn,"ORGANIZATION_ID=" +organizationID + " AND RACF_USERS_CODE='"+escapeQuotes(usersCode)+"'", null);

			// A null or empty result falls through to the final throw; with several rows the first
			// is used.
			if ((v != null) && (v.size() > 0)) {
				userShadow = (GcxsUsersShadow) v.get(0);
			
				if (null == userShadow) {
					throw new UnknownUserException();
				}
				return  userShadow.getUserId();
			}
			throw new UnknownUserException();

	}
	
	/**
	 * Runs the same search as getUsersId but returns the row itself, so callers get every shadow
	 * field from one query.
	 */
	public static GcxsUsersShadow getUserShadow(Connection conn, long organizationID, String usersCode)
	throws UnknownUserException, SQLException {

		GcxsUsersShadow userShadow = null;
		Vector v = null;
		/*
		 * La ricerca in realtà ritorna al massimo 1 record
		 */
		v = GcxsUsersShadow.search(conn,"ORGANIZATION_ID=" +organizationID + " AND RACF_USERS_CODE='"+escapeQuotes(usersCode)+"'", null);

		if ((v != null) && (v.size() > 0)) {
			userShadow = (GcxsUsersShadow) v.get(0);
		
			if (null == userShadow) {
				throw new UnknownUserException();
			}
			return userShadow;
		}
		throw new UnknownUserException();

}

	// Doubles single quotes so the value can be embedded in an SQL string literal
	private static String escapeQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	
}
