package isf.servlets;

import isf.domain.gcss.NotEnoughRightsException;

/**
 * An interface for the SecurityAgent class, that is the component that provides the statements about
 * whether a certain operation can be accomplished by a certain Session (user/PC/IP/... combination) or not. 
 */
public interface ISecurityAgent {

    /**
     * Updates information on user access.
     * 
     * @return true if it succeded, false otherwise.
     */
	 public boolean updateProfileCaches(long objectKey);
	

    /**
     * Knows if a certain operation can be accomplished by a certain Session.
     * 
     * @param   se      The Session that requests the access
     */
     public boolean isUserAuthorizedForMethod(Session se)
     throws    isf.domain.gcss.NotEnoughRightsException;

    /**
     * Knows if a certain query can be accomplished by a certain Session.
     * 
     * @param   s       The Session that requests the access
     * @param   queryName The name of the query
     */
     public boolean isUserAuthorizedForQueryMethod(Session s, String queryName)
        throws isf.domain.gcss.NotEnoughRightsException;
}
