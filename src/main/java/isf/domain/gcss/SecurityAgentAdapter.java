/*
 * Adapts the shared SecurityAgent singleton to the ISecurityAgent interface and forwards both
 * authorization checks unchanged; profile cache updates do nothing.
 */
package isf.domain.gcss;

import isf.servlets.ISecurityAgent;
import isf.servlets.Session;

public class SecurityAgentAdapter implements ISecurityAgent
{
	public boolean isUserAuthorizedForMethod(Session session)
			throws NotEnoughRightsException
	{
		return SecurityAgent.getInstance().isUserAuthorizedForMethod(session);
	}

	public boolean isUserAuthorizedForQueryMethod(Session session, String methodName)
			throws NotEnoughRightsException
	{
		return SecurityAgent.getInstance().isUserAuthorizedForQueryMethod(session, methodName);
	}

	/**
	 * Ignores the profile id and always reports success.
	 */
	public boolean updateProfileCaches(long profileId)
	{
		return true;
	}    
}
