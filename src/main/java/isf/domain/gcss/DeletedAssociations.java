/*
 * Remembers which user and functional-group pairs have already been deleted during one run, so
 * that a pair reached twice is handled only once. Each user id maps to the list of group ids
 * removed for that user.
 */
package isf.domain.gcss;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A utility class that maintains associations between users and groups already deleted
 */
class DeletedAssociations{
	
	/**
	 * Maps boxed user ids (Long) to a Vector of boxed group ids. Long.equals compares values, so
	 * freshly boxed keys find existing entries.
	 */
	private Hashtable _htUsers = null;
	
	
public DeletedAssociations() {
	super();
	_htUsers = new Hashtable();
}


public boolean hasBeenDeleted(long lUserId, long lFunctionalGroupId){
	Long userId = new Long(lUserId);
	
	Long FunctionalGroupId =  new Long(lFunctionalGroupId);
	// A user with no entry yet means nothing was recorded for them. An entry without the group id
	// also means false.
	Vector vGroups = (Vector)_htUsers.get(userId);
	
	if (null == vGroups)
		return false;
	else if (-1 ==vGroups.indexOf(FunctionalGroupId) )
			return false;
	else
			return true;
}


public void add(long lUserId, long lFunctionalGroupId){
	Long userId = new Long(lUserId);	
	Long functionalGroupId =  new Long(lFunctionalGroupId);
	// The per-user vector is created lazily on the first add. The indexOf check keeps each group
	// id at most once per user.
	Vector vGroups = (Vector)_htUsers.get(userId);
	
	if (null == vGroups){
		vGroups = new Vector();
		_htUsers.put(userId, vGroups);
	}

	if (-1 == vGroups.indexOf( functionalGroupId ))
		vGroups.addElement(functionalGroupId);
}
}
