/*
 * Exposes SecurityAgent through the ISecurityAgent interface. The two authorization checks pass
 * straight to the SecurityAgent singleton, and profile cache refreshes go to the
 * SessionAuthorityManager singleton.
 */
package isf.domain.gcxs;

import isf.servlets.ISecurityAgent;
import isf.servlets.Session;

public class SecurityAgentAdapter implements ISecurityAgent {

	public boolean isUserAuthorizedForMethod(Session session) throws isf.domain.gcss.NotEnoughRightsException {
		
		return SecurityAgent.getInstance().isUserAuthorizedForMethod(
			session);
	}

	public boolean isUserAuthorizedForQueryMethod(
		Session session,
		String strQueryName)
		throws isf.domain.gcss.NotEnoughRightsException {
		return SecurityAgent.getInstance().isUserAuthorizedForQueryMethod(
			session,
			strQueryName);
	}

	/**
	 * Returns whatever updateAllProfilesCache reports for this uid.
	 */
	public boolean updateProfileCaches(long uid){
		
		//Invoca todos los objetos session authority y que actualicen sus profiles cache 
		return SessionAuthorityManager.getInstance().updateAllProfilesCache(uid);
	}

}
