/*
 * Inserts and deletes GcxsUser rows and answers lookups by login name or RACF code on a
 * caller-supplied connection. The two getters build a User holding only id and name and demand
 * exactly one match. The two InDatabase checks return true only when no row matches, so true means
 * the value is not yet in use.
 */
package isf.persistence.gcxs;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.servlets.User;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

public class GcxsUserHelper {

    /**
     * newId fixes the key before the insert so the new id can be returned. The audit dates use
     * now, while creationDate is stored exactly as the caller gave it, and failed attempts start
     * at 0.
     */
    public static long insertUser(Connection conn,	String operatorLogin, String program,
			String userName, String loginName, String password,	Date creationDate,
			Timestamp passwordExpireDateTs,	Timestamp programmedDropDateTs,
			Timestamp nextAuthentificationDateTs, String racfUsersCode) throws SQLException{

		Date date = new Date(System.currentTimeMillis());

		GcxsUser gcssUser = new GcxsUser();
		
		gcssUser.newId();
		gcssUser.setCreateDate(date);
		gcssUser.setUpdateDate(date);
		gcssUser.setUpdateUser(operatorLogin);
		gcssUser.setUpdateProgram(program);	
		
		//Property
		gcssUser.setName(userName);
		gcssUser.setLoginName(loginName);
		gcssUser.setPassword(password);
		gcssUser.setRacfUsersCode(racfUsersCode);
		gcssUser.setCreationDate(creationDate);
		gcssUser.setPasswordExpireDateTs(passwordExpireDateTs);
		gcssUser.setProgrammedDropDateTs(programmedDropDateTs);
		gcssUser.setFailedAuthentifAttempts(0L);
		
		// A null next-authentication time is written through the dedicated null setter rather than
		// by passing null to the normal setter.
		if(nextAuthentificationDateTs==null)
			gcssUser.setNullNextAuthentificationDateTs();
		else
			gcssUser.setNextAuthentificationDateTs(nextAuthentificationDateTs);
			
		gcssUser.insert(conn);
	
		return gcssUser.getUserId();
	}

    /**
     * Deleting an unknown id does nothing and raises no error.
     */
    public static void deleteUser(Connection conn, long userId) throws SQLException, GcgcCorruptedRegisterException {
    	GcxsUser user = GcxsUser.read(conn, userId);
    	
    	if (user != null)
    		user.delete(conn);
    }
	
    /**
     * 
     * Ritorna UserID e Name associato al LoginName
     * passato come argomento della funzione
     * 
     * @param con
     * @param loginName
     * @return User
     * @throws SQLException
     * @throws RecordNotFoundException
     */
    public static User getUserByLoginName(Connection con, String loginName) throws SQLException, RecordNotFoundException {

    	Vector v = null;
    	GcxsUser gcxsUser = null; 
		User user = null;
		
    	String searchStatement = "LOGIN_NAME='"+ escapeQuotes(loginName) + "'"; 

		v = GcxsUser.search(con, searchStatement,null); 
			
		// Zero matches and several matches both throw RecordNotFoundException without a key, so
		// two rows sharing a login name are treated as not found.
		if (v.size() != 1) {
			throw new RecordNotFoundException();		
		}
			
		// Deve esistere 1 (univoci)
		gcxsUser = (GcxsUser)v.elementAt(0);
		user = new User();
		user.setId(gcxsUser.getUserId());
		user.setName(gcxsUser.getName());
		
		return user;
    }
    
	public static User getUserByRACFCode(Connection con, String usersCode) throws SQLException, RecordNotFoundException   {

		Vector v = null;
		GcxsUser u = null;
		User user = null;

		String searchStatement = "RACF_USERS_CODE='" + escapeQuotes(usersCode) + "'";
		v = GcxsUser.search(con, searchStatement,null); 

		// The same rule applies as for login names: exactly one row with this RACF code must
		// exist.
		if (v.size() != 1) {
			throw new RecordNotFoundException();		
		}

		// Deve esistere 1 (univoci)
		u = (GcxsUser)v.elementAt(0);
		user = new User();
		user.setId(u.getUserId());
		user.setName(u.getName());

		return user;

	}
	
	public static boolean isUsersRACFCodeInDatabase(Connection conn, String usersCode) throws  SQLException {
		
		  boolean result = false;
		  int numeroUtenti = 0;  
		  Vector vs;
	      
		  vs = GcxsUser.search (conn, "RACF_USERS_CODE='" + escapeQuotes(usersCode) + "'", null);
	      numeroUtenti = vs.size();
	      

	      // An unused code gives true and an existing one gives false.
	      if (numeroUtenti==0) 
	    	  	result = true;
		
		return result;
	}
    
	public static boolean isUsersLoginInDatabase(Connection conn, String loginName)  
	throws SQLException {	      
	      
		boolean result = false;
		  int numeroLogin = 0;  
		
		  Vector vs = GcxsUser.search (conn,"LOGIN_NAME='"+ escapeQuotes(loginName) + "'",null );    
	      numeroLogin = vs.size();
	      
	      // An unused login name gives true and an existing one gives false.
	      if (numeroLogin==0) 
	    	  	result = true;
	      
		return result;
	}

	// Doubles single quotes so the value can be embedded in an SQL string literal
	private static String escapeQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	}
    
}
