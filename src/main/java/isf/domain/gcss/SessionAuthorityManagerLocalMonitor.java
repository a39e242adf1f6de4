/*
 * Singleton that returns the sessions of the local manager; it casts getInstance's result, so it
 * only works when use_rmi selected SessionAuthorityManagerLocal.
 */
package isf.domain.gcss;

import java.util.Iterator;

public class SessionAuthorityManagerLocalMonitor {
	
	private final static SessionAuthorityManagerLocalMonitor instance = new SessionAuthorityManagerLocalMonitor ();
	
	private SessionAuthorityManagerLocalMonitor () {
	}
	
	public static SessionAuthorityManagerLocalMonitor getInstance () {
		return instance;
	}
	
	public Iterator iterateSessions () {
		return ((SessionAuthorityManagerLocal)SessionAuthorityManager.getInstance ()).iterateSessions ();
	}

}
