/*
 * ISecurityAgent that grants every request: both authorization checks return true without reading
 * the session or entity name, and updateProfileCaches reports success for any profile id.
 */
package isf.servlets;

import isf.domain.gcss.NotEnoughRightsException;

public class NoSecurityAgentAdapter
    implements ISecurityAgent
{

    public boolean isUserAuthorizedForMethod(Session session)
        throws NotEnoughRightsException
    {
        //adapter, no checking done
        return true;
    }

    public boolean isUserAuthorizedForQueryMethod(Session session, String entityName)
        throws NotEnoughRightsException
    {
        //adapter, no checking done
        return true;
    }

@Override
public boolean updateProfileCaches(long profileId) {
    return true;
}

}
