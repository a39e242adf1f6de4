/*
 * Probes every session authority registered in the database and records one result code and one
 * message for each. The constructor does all the work while it holds a pooled connection: it can
 * load the user for a login name, lists the authorities, resolves each one through the shared
 * SessionAuthorityManager and, when a user is present, opens and cancels a trial session. The
 * getters and printAllResults only read the three parallel arrays filled there, which are indexed
 * by authority position. main turns the count of OK results into the process exit status.
 */
package isf.domain.gcss;

import isf.db.Pool;
import isf.persistence.gcss.GcssSessionAuthority;
import isf.persistence.gcss.GcssUserHelper;
import isf.persistence.gcss.RecordNotFoundException;
import isf.servlets.User;
import isf.util.IRMITester;
import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_String;

import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

public class SessionAuthorityTester
implements IRMITester {

private static final SessionAuthorityManager sessionAuthorityManager = SessionAuthorityManager.getInstance();
private static final String MSG_WRONG_SESSION =
	"Error: Created session not found (nonsense)";

/**
 * Static and set only once by loadProperties, so every instance after the first reuses the same
 * pool profile.
 */
private static String strDBProfile;
private Connection connection;
private User user;
private String strIPAddress;
private int[] nResults;
private String[] strResults;
private String[] authorities;

/**
 * With no login name no user is loaded, so each authority is only resolved and asked for its name,
 * and no trial session is opened.
 */
public SessionAuthorityTester() throws InvalidUserCredentialsException, UnknownHostException {
	this(null);
}

/**
 * Debug attempts:
 * <ul>
 * <li>0 =OK</li>
 * <li>1 =RemoteException</li>
 * <li>2 =SessionAuthorityException</li>
 * <li>3 =SessionAuthorityNotFoundException</li>
 * <li>4 =SessionNotFoundException</li>
 * </ul>
 */
public SessionAuthorityTester(String strLoginName) throws InvalidUserCredentialsException, UnknownHostException {
	String strMethod = getClass().getName() + ".constructor";

	loadProperties();

	Pool pool = Pool.getInstance();
	connection = pool.getConnection(strDBProfile, strMethod);
	try {
		if (strLoginName != null) {
			user = getValidUser(strLoginName);
			strIPAddress = getLocalIPAddress();
		}	
		// Null filters list all authorities, and the three arrays are sized to match, so an empty
		// table gives zero-length results and getOKCount returns 0.
		Vector sessionAuthorities = GcssSessionAuthority.search(connection, null, null);
		int nAuthorities = sessionAuthorities.size();
		strResults = new String[nAuthorities];
		authorities = new String[nAuthorities];
		nResults = new int[nAuthorities];
		for (int i = 0; i < nAuthorities; i++) {
			//Debug
			boolean boolNonOK = false;
			//$Debug
			GcssSessionAuthority sessionAuthority = (GcssSessionAuthority)sessionAuthorities.elementAt(i);
			String strAuthorityId = sessionAuthority.getAuthorityId();
			authorities[i] = strAuthorityId;
			// An authority whose test throws nothing keeps the array default of 0, the OK code in
			// the table above; each catch overwrites it with its own failure code.
			try {
				testAuthority(strAuthorityId);
			} catch (RemoteException e) {
					//Debug
					boolNonOK = true;
					//$Debug
					nResults[i] = RES_RMI_OFF;
			} catch (SessionAuthorityException e) {
					//Debug
					boolNonOK = true;
					//$Debug
					nResults[i] = RES_DB;
			} catch (SessionAuthorityNotFoundException e) {
					//Debug
					boolNonOK = true;
					//$Debug
					nResults[i] = RES_NOT_REGISTERED;
			} catch (SessionNotFoundException e) {
					//Debug
					boolNonOK = true;
					//$Debug
					nResults[i] = RES_UNKNOWN;
					strResults[i] = MSG_WRONG_SESSION;
			} catch (Exception e) {
					//Debug
					boolNonOK = true;
					//$Debug
					nResults[i] = RES_UNKNOWN;
					strResults[i] = MSG_WRONG_SESSION;
			}
			// Only the session-failure branches set their own text; every other code takes its
			// message from ERROR_MSGS at that code's index.
			if (strResults[i] == null) {
				strResults[i] = IRMITester.ERROR_MSGS[nResults[i]];
			}
		}
	} catch (RecordNotFoundException e) {
			// A login name missing from the user table and a database error both surface as
			// invalid credentials.
			throw new InvalidUserCredentialsException();
	} catch (SQLException e) {
			throw new InvalidUserCredentialsException();
	} finally {
			pool.freeConnection(strDBProfile, strMethod, connection);
	}
}

private static void loadProperties() {
	if (strDBProfile == null) {
			// The Class is looked up on first use and cached in sessionAuthorityManagerClass, then
			// used to locate the typical properties file.
			URL url = PropertiesHelper.getTypicalPropertiesURL(
				sessionAuthorityManagerClass == null ? sessionAuthorityManagerClass =
				classForName("isf.domain.gcss.SessionAuthorityManager") : sessionAuthorityManagerClass);

		PropertyInfo[] propsdescs = new PropertyInfo[] {
			new PropertyInfo_String("security_profile", "dbarq")};
		Object[] values = PropertiesHelper.getAllValues(PropertiesLoader.getInstance().getProperties(url), propsdescs);
		strDBProfile = (String)values[0];
	}
}

private User getValidUser(String strLoginName) throws RecordNotFoundException, SQLException {
	return GcssUserHelper.getUserByLoginName(connection, strLoginName);
}

private static String getLocalIPAddress() throws UnknownHostException {
	return InetAddress.getLocalHost().getHostAddress();
}

private void testAuthority(String strServiceName) throws
	SessionAuthorityException,
	SessionAuthorityNotFoundException,
	SessionNotFoundException,
	RemoteException {

	ISessionAuthority authority = sessionAuthorityManager.resolveAuthority(strServiceName);
	// The returned name is discarded; the call matters only because a failure there is thrown and
	// recorded by the constructor's catch blocks.
	authority.getFullServiceName();
	if (user != null) {
		GrantedSession session = authority.createNewSession(user, strIPAddress);
		String strSessionId = session.getSessionId();
		// The trial session is cancelled by its own id right after it is created; a failure in
		// either step is recorded like any other.
		authority.cancelSession(strSessionId);
	}
}

public int getAuthoritiesCount() {
	return nResults.length;
}

public int getResult(int n) {
	return nResults[n];
}


public String getResultTxt(int n) {
	return strResults[n];
}

public int getOKCount() {
	int nOK = 0;
	for (int i=0; i < nResults.length; i++) {
		if (nResults[i] == RES_OK) {
			nOK++;
		}
	}
	return nOK;
}

public void printAllResults() {
	int nAuthorities = getAuthoritiesCount();
	for (int i = 0; i < nAuthorities; i++) {
		System.out.println("Testing authority " + authorities[i] + "\t" + strResults[i]);
	}
}


public static void main(String args[]) throws Throwable {
	int nResult = 0;
	System.out.println("Session authorities tester");
	if (args.length < 1) {
		System.out.println("Invocacion: SessionAuthorityTester login.name");
	} else {
			String strLoginName = args[0];
			SessionAuthorityTester tester = new SessionAuthorityTester(strLoginName);
			tester.printAllResults();
			int nOK = tester.getOKCount();
			// The exit status is 1 when any authority failed, and 0 when all passed or when no
			// login name was given.
			if (nOK != tester.getAuthoritiesCount()) {
				nResult = 1;
			}
	}
	System.exit(nResult);
}


static Class sessionAuthorityManagerClass;

/**
 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that carries the
 * same message.
 */
static Class classForName(String className) {
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}
}
