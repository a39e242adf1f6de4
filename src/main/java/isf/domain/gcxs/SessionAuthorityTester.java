/*
 * Checks every session authority listed in the database and records an outcome for each one. The
 * login constructor borrows a pooled connection and, when a login is given, maps it to system,
 * user and profile ids. It then resolves each authority through the shared SessionAuthorityManager
 * and, when a user was found, opens, queries and cancels test sessions on it. Outcomes go into
 * three parallel arrays in search order: a code (0 when no exception was caught), a message and
 * the authority id. main reads them back through the getters, prints one line per authority and
 * exits with 1 when any code is nonzero.
 */
package isf.domain.gcxs;

import isf.db.Pool;
import isf.persistence.gcxs.GcxsSessionAuthority;
import isf.persistence.gcxs.GcxsSystemUsersProfile;
import isf.persistence.gcxs.GcxsUsersShadow;
import isf.util.IRMITester;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Vector;

public class SessionAuthorityTester implements IRMITester {
  
    /**
     * Ids that getValidUser finds for the login; testAuthority passes the system and user ids to
     * createNewSession, and the profile id as well for the second session.
     */
    public static class UserInfo {
        public long lSystemId;
        public long lUserId;
        public long lProfileId;
    }

  /**
   * Static, so every constructor call replaces the manager that testAuthority uses in all
   * instances.
   */
  private static SessionAuthorityManager sessionAuthorityManager = null;
  /**
   * Set as the message for code 4, which keeps the ERROR_MSGS lookup below from filling that slot.
   */
  private static final String MSG_WRONG_SESSION = 
    "Error: Created session not found (nonsense)";
  private static String             strDBProfile;

  private Connection connection;
  /**
   * Stays null when no login is given, and then testAuthority only resolves each authority without
   * creating sessions.
   */
  private UserInfo   userInfo;
  private String     strIPAddress;
  /**
   * Parallel arrays indexed like the authority search result; nResults starts at 0 in every slot,
   * so a slot with no caught exception counts as a success.
   */
  private int[]      nResults;
  private String[]   strResults;
  private String[]   authorities;

  public SessionAuthorityTester ()
			throws  IAuthenticationProvider.InvalidUserCredentialsException,
                                UnknownHostException {
    sessionAuthorityManager = 
      SessionAuthorityManager.getInstance();
  }
  
  public SessionAuthorityTester (String strLogin) 
			throws  IAuthenticationProvider.InvalidUserCredentialsException,
                                UnknownHostException {
    sessionAuthorityManager = 
      SessionAuthorityManager.getInstance();

    strDBProfile = DatabaseProfile.getInstance().getDatabaseProfile();
    
    // Get a connection from the pool
    String strOwner = getClass().getName() + ".constructor";
    Pool   pool = Pool.getInstance();
    
    // getValidUser and the authority search both use this connection, and the finally block frees
    // it whatever exception leaves the try.
    connection = pool.getConnection( strDBProfile, strOwner );

    try{
        if (strLogin != null) {    
            try {
                userInfo = getValidUser (strLogin);
            } catch (ArrayIndexOutOfBoundsException e) {
                throw new IAuthenticationProvider.InvalidUserCredentialsException();
            }
            // The local host's address becomes the client address of every test session; an
            // UnknownHostException propagates to the caller.
            strIPAddress = getLocalIPAddress(); 
        }
    
        // The arrays are sized from this result, so with no rows they are empty and getOKCount and
        // getAuthoritiesCount both return 0.
        Vector vAuthorities = GcxsSessionAuthority.search( connection, null, null );
        int len = vAuthorities.size();
        strResults = new String [len];
        authorities = new String [len];
        nResults   = new int [len];
        int nFails = 0;
      
        GcxsSessionAuthority authority;

        // Each authority is tested on its own. A caught exception marks only that slot: 1 for RMI
        // errors, 2 for authority errors, 3 for an unresolvable authority, and 4 for a missing
        // session or any other exception. The loop then goes on.
        for( int i = 0; i < len; i++ ) {
            boolean bFail = false;
            authority = 
            (GcxsSessionAuthority)vAuthorities.elementAt (i);
            String auth = authority.getAuthorityId();
            authorities[i] = auth;
            try {
                testAuthority (auth);
            } catch( RemoteException e ) {
	            // Internal RMI exception
	            System.err.println(e.toString());
	            // detail holds the cause wrapped by the RemoteException and is null when none was
	            // given.
	            if (e.detail != null) e.detail.printStackTrace();
	            bFail = true;
                nFails++;
                nResults[i] = 1;
            } catch( SessionAuthorityException e ) {
                // Authority exception
	            System.err.println(e.toString());
	            e.printStackTrace();
	            bFail = true;
                nFails++;
                nResults[i] = 2;
            } catch( SessionAuthorityNotFoundException e ) {
                // Cant resolve authority
                System.err.println(e.toString());
	            bFail = true;
                nFails++;
                nResults[i] = 3;
            } catch( SessionNotFoundException e ) {
                // Created session not found
                System.err.println(e.toString());
	            bFail = true;
                nFails++;
                nResults[i] = 4;
                strResults[i] = MSG_WRONG_SESSION;
            }catch( Exception e ) {
                // Another unexpected error
                System.err.println(e.toString());
	            e.printStackTrace();
	            bFail = true;
                nFails++;
                nResults[i] = 4;
                strResults[i] = MSG_WRONG_SESSION;
            }
            // Only slots without a message get one from ERROR_MSGS, indexed by the code: a success
            // takes entry 0 and, for example, an unresolvable authority takes entry 3.
            if (strResults[i] == null) {
                strResults[i] = ERROR_MSGS[nResults[i]];
            }
        }
     }catch (isf.persistence.gcxs.RecordNotFoundException e) {
     	throw new IAuthenticationProvider.InvalidUserCredentialsException();
     } catch( java.sql.SQLException e ) {
        throw new IAuthenticationProvider.InvalidUserCredentialsException();
     } finally{
        // Return the connection to the pool
        pool.freeConnection( strDBProfile, strOwner, connection );
     }
  }
  
  /**
   * Goes from login to user, then to the shadow row by RACF code, then to the system/user profile.
   * Only the first row of each search is used. An empty search makes get(0) throw
   * ArrayIndexOutOfBoundsException, which the constructor reports as invalid credentials.
   */
  private UserInfo getValidUser (String login) 
    throws                                            
        isf.persistence.gcxs.RecordNotFoundException,
        java.sql.SQLException {
          
      long lSystemId, lProfileId, lUserId;
      
      isf.servlets.User userProxy = 
        isf.persistence.gcxs.GcxsUserHelper.
            getUserByLoginName (connection, login);
            
      isf.persistence.gcxs.GcxsUser user =
        isf.persistence.gcxs.GcxsUser.read (connection, 
            userProxy.getId());
            
      Vector v = GcxsUsersShadow.search ( connection, 
          " RACF_USERS_CODE = '"+user.getRacfUsersCode()+"'", 
          null );
          
      GcxsUsersShadow shadow = 
        (GcxsUsersShadow)v.get(0);
        
      lUserId = shadow.getUserId();
      
      shadow = null;
      v = null;
      
      v = GcxsSystemUsersProfile.search (connection,
                  "USER_ID = '"+lUserId+"'", null);
      
      GcxsSystemUsersProfile suprofile = 
        (GcxsSystemUsersProfile)v.get (0);      
      
      lSystemId = suprofile.getSystemId();
      lProfileId = suprofile.getProfileId();
      
      UserInfo uinfo = new UserInfo();
      uinfo.lProfileId = lProfileId;
      uinfo.lUserId = lUserId;
      uinfo.lSystemId = lSystemId;

      return uinfo;
  } 

  private static String getLocalIPAddress ()
    throws                                        
        java.net.UnknownHostException {
    return InetAddress.getLocalHost().getHostAddress();
   }

  private void testAuthority (String authority) 
    throws                                       
        SessionAuthorityException,
        SessionAuthorityNotFoundException,
        SessionNotFoundException,
        java.rmi.RemoteException {
    
      System.out.println (authority);
      
      if (sessionAuthorityManager == null) {
        System.out.println ("BOMBA!");
      }
      
    // Resolution happens for every authority, with or without a user, so a run with no login still
    // checks that each authority can be found.
    ISessionAuthority sessionAuthority = 
        sessionAuthorityManager.resolveAuthority (authority);
      
    String fullServiceName = 
      sessionAuthority.getFullServiceName();
      
    if (userInfo != null) {
        GrantedSession session = 
        sessionAuthority.createNewSession  (userInfo.lSystemId, 
        userInfo.lUserId, strIPAddress);
          
        // The four checks run on the first session; the finally block cancels it even when a check
        // throws, and that exception then reaches the constructor's catch blocks.
        try {
        sessionAuthority.isUserAuthorizedForMethod (
        session.getSessionId(),
        "rm1");
      
        sessionAuthority.isUserAuthorizedForQueryMethod (
            session.getSessionId(),
            "qrm1");
      
        sessionAuthority.isUserAuthorizedForMethod (
            session.getSessionId(),
            "nrm1");
      
        sessionAuthority.isUserAuthorizedForQueryMethod (
            session.getSessionId(),
            "nqrm1");
        } finally {
      
        sessionAuthority.cancelSession (
            session.getSessionId());             
      
        }
        // A second session is made with the overload that also takes the profile id and is
        // cancelled straight away; no check runs on it.
        session = 
        sessionAuthority.createNewSession  (userInfo.lSystemId, 
        userInfo.lUserId, userInfo.lProfileId, strIPAddress);
      
        sessionAuthority.cancelSession (
        session.getSessionId());
    }
   }
 
  public int getAuthoritiesCount () {
    return this.nResults.length;
  }
    
  /**
   * The index follows the authority search order; no bounds check is made.
   */
  public int getResult (int authority) {
    return this.nResults[authority];
  }
    
  public String getResultTxt (int authority) {
    return this.strResults[authority];
  }
  
  public int getOKCount () {
    int count = 0;
  
    for (int i = 0; i<nResults.length; i++) {
        if (nResults[i] == 0) count++;
    }
    return count;
  }
  
  public void printAllResults () {
    int count = getAuthoritiesCount();
  	  
    for (int i=0; i<count; i++) {
      System.out.println (
        "Testing authority "+authorities[i]+"\t"+strResults[i]);
    }
  }
  
  public static void main (String[] args) 
    throws                              
        Throwable {
        
    int rc = 0;
    System.out.println ( "Session authorities tester" );
    String strLogin;
    
    // Without a login only the usage line is printed and the exit code stays 0.
    if ( args.length < 1 ) {
      System.out.println ( 
        "Invocacion: SessionAuthorityTester login.name");
    } else {
      strLogin = args[0];
                
      SessionAuthorityTester authorityTester = 
        new SessionAuthorityTester (strLogin);
                
      authorityTester.printAllResults();
      if (authorityTester.getOKCount() != authorityTester.getAuthoritiesCount()){
        rc = 1;
      }
    }
    System.exit (rc);
   }
}
