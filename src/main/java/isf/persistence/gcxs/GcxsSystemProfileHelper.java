/*
 * Translates in both directions between a profile code within a system and its numeric profile id,
 * throwing UnknownSystemProfileException when no row matches.
 */
package isf.persistence.gcxs;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

public class GcxsSystemProfileHelper {

	
	public GcxsSystemProfileHelper(){	}
	
	public static long getProfileId( Connection connection, long systemID, String profileCode )
		 throws SQLException,UnknownSystemProfileException
	{
		
		// A null code is refused before the trim. The trimmed code must match PROFILE_CODE exactly
		// for the given system, and the first row found is used.
		if(profileCode==null) throw new IllegalArgumentException();
		
		String condition = "SYSTEM_ID="+systemID+" AND PROFILE_CODE = '" +escapeQuotes(profileCode.trim())+"'";
		
		Vector v = GcxsSystemProfile.search(connection,condition,null);
		
		if( v.size() <=0 )
			throw new GcxsSystemProfileHelper.UnknownSystemProfileException(); 

		return ((GcxsSystemProfile)v.get(0)).getProfileId();
	}
	
	public static String getProfileCode( Connection connection, long profileID)
		 throws SQLException, UnknownSystemProfileException
	{
		
		// The empty default is never returned: a missing profile throws, and otherwise the stored
		// code is returned.
		String resultProfileName = ""; 
		
		GcxsSystemProfile profile = GcxsSystemProfile.read( connection, profileID);

		
		if( profile == null){
			throw new UnknownSystemProfileException();
		}
		else{
			resultProfileName = profile.getProfileCode();
		}
		 
		return resultProfileName;	
	}

	// Doubles single quotes so the value can be embedded in an SQL string literal
	private static String escapeQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	public static class UnknownSystemProfileException extends Exception {
		
		public UnknownSystemProfileException(){
			super();
		}
		
		public UnknownSystemProfileException(String message){
			super(message);
		}
	}
	
}
