/*
 * Exposes one eagerly created instance that returns an iterator over sessions collected from every
 * session authority held by the local manager singleton.
 */
package isf.domain.gcxs;

import java.util.Iterator;

public class SessionAuthorityManagerLocalMonitor {

	private static final SessionAuthorityManagerLocalMonitor instance = new SessionAuthorityManagerLocalMonitor();

	private SessionAuthorityManagerLocalMonitor() {
	}

	public static SessionAuthorityManagerLocalMonitor getInstance() {
		return instance;
	}

	public Iterator iterateSessions() {
		// The cast only succeeds when use_rmi is explicitly false; otherwise getInstance returns
		// the RMI-based manager and this throws ClassCastException.
		SessionAuthorityManagerLocal sam = (SessionAuthorityManagerLocal) SessionAuthorityManager.getInstance();
		return sam.iterateSessions();
	}
}
