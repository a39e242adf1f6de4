/*
 * Creates, modifies and deletes functional groups and sets the processes assigned to them, through
 * the Gcss persistence helpers and the ancestors and security-config updaters from
 * SecurityProcessFactory. Every public operation first calls createBundle(loc), because failures
 * are reported as BusinessRuleException with a message looked up by negative resource code and
 * filled with ids. Any change to the group tree or to a group's processes is followed by
 * regenerating the server-side and UI authorizations of the users affected. All work runs on the
 * caller's connection, and commit and rollback are left to the caller.
 */
package isf.domain.gcss;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcss.CompanyNotFoundException;
import isf.persistence.gcss.GcssFuncGroupAncestorsHelper;
import isf.persistence.gcss.GcssFuncProcFuncGroupHelper;
import isf.persistence.gcss.GcssFunctionalGroup;
import isf.persistence.gcss.GcssFunctionalGroupHelper;
import isf.persistence.gcss.GcssNonRestrAccessGroupsHelper;
import isf.persistence.gcss.GcssUserFunctionalGroupHelper;
import isf.persistence.gcss.ParentNotFoundException;
import isf.persistence.gcss.RecordNotFoundException;
import isf.servlets.BusinessRuleException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Vector;

class FunctionalGroupUpdater extends BaseMantainer implements IFunctionalGroupUpdater{

/**
 * The protected constructor limits creation to this package and to subclasses.
 */
protected FunctionalGroupUpdater(){
	super();
}

/**
 * Removes the group from every user found through the group's ancestors.
 */
protected void deleteUsersOfGroup(Connection	con,
								long	lFunctionalGroupId)
								throws SQLException, GcgcCorruptedRegisterException{

	// The helper takes a list of group ids, so the single id is wrapped in a one-element Vector.
	Vector vFuncGroups = new Vector(1);
	vFuncGroups.addElement(new Long(lFunctionalGroupId));
	
	Vector vUsers =  GcssFuncGroupAncestorsHelper.getUsersInParents(con, vFuncGroups);

	int iUsersLength = vUsers.size();
	
	for (int i=0; i< iUsersLength; i++){
		// Each user returned by getUsersInParents has their link to this group removed, one row at
		// a time.
		GcssUserFunctionalGroupHelper.deleteUserGroup(con, (((Long)vUsers.elementAt(i)).longValue()), lFunctionalGroupId);
	}
		
}

/**
 * Regenerates the server side and UI authorizations of the users
 * related to the group's descendants.
 */
protected void generateUserAccessInfo(Connection	con,
									long lGroupId) throws SQLException{
	// The users whose access is recomputed are those found for all descendants of the group, not
	// only for the group itself.
	Vector vGroupsOfInterest =  GcssFuncGroupAncestorsHelper.getDescendentsOfParent(con, lGroupId);

	Vector vUsers =  GcssFuncGroupAncestorsHelper.getUsersInParents(con, vGroupsOfInterest);
	
	ISecurityConfigUpdater secUpdater = SecurityProcessFactory.getInstance().getSecurityConfigUpdater();			

	Long user = null;	
	int iUsersLength = vUsers.size();
	
	for (int i=0; i< iUsersLength; i++){
		user = (Long)vUsers.elementAt(i);
		// For each user, server-side authorizations are regenerated before UI ones.
		secUpdater.generateUsersServerSideAuthorizations(con,user.longValue());	
		secUpdater.generateUsersUIAuthorizations(con,user.longValue());	
	}
		
}


protected void setRestrictedAccess(	Connection	con,
									Locale 		loc,
									long lGroupId,
									long lCompanyId,
									boolean bRestriction)
								throws SQLException, GcgcCorruptedRegisterException{
		
	// A true flag inserts the group into the non-restricted-access table, and any SQLException
	// from that insert is discarded. A false flag deletes the row, and errors from that delete
	// propagate.
	if (bRestriction){
		try{
			GcssNonRestrAccessGroupsHelper.insertGroup(
														con, 
														"SEC_USER", 
														getClass().getName()+".createNewFunctionalGroup", 
														lGroupId,
														lCompanyId);
		}catch(SQLException ex){										
		}
	}else{
	 	GcssNonRestrAccessGroupsHelper.deleteGroup(con, lGroupId, lCompanyId);
	}		 
}


public 	long createNewFunctionalGroup(	Connection 	con,
										Locale loc,
										long		lParentId,
										long		lCompanyId,
										String 		strName,
										String 		strDescription,		
										boolean		bRestricted,
										Alias[]		aliases)
										throws 	UnableToPerformInNormalModeException,
												SecurityManagementException,
												BusinessRuleException,
												SQLException,
												GcgcCorruptedRegisterException{

// The id stays -1 only on paths that end in an exception, so a normal return always carries the id
// from insertGroup.
long lRet = -1;												
	createBundle(loc);

	// The aliases array must not be null. Its entries are split into two parallel arrays that
	// share the same index.
	int iLength = aliases.length;

	String aliasName[] = new String[iLength];
	String aliasDescription[] = new String[iLength];		
	
	for (int i=0; i< iLength; i++){
		aliasName[i] = aliases[i].strName;
		aliasDescription[i] = aliases[i].strDescription;					
	}								

	try{
		lRet =  GcssFunctionalGroupHelper.insertGroup(
							con,
							 "SEC_USER", 
							 getClass().getName()+".createNewFunctionalGroup", 
							 lParentId,
							 lCompanyId,
							 strName,
							 strDescription,
							 aliasName,
							 aliasDescription);
		
		// The restriction flag is applied using the id the insert just generated.
		setRestrictedAccess(con, loc, lRet, lCompanyId, bRestricted);
		
		// A parent id of zero or less creates a root group, and no ancestors node is added for it.
		if ( 0 < lParentId  ){			
			SecurityProcessFactory.getInstance().getAncestorsUpdater().addNode(con, lRet ,  lParentId);			
		}
		
	}catch(ParentNotFoundException ex){				
		// Resource string -3 gets its $(0) placeholder replaced with the parent id. For parent 42
		// the text shows 42, and the exception carries code -3.
		String strMessage = StringHelper.replaceString(getResourceString(-3),"$(0)", Long.toString(lParentId)); 	
		throw new BusinessRuleException(strMessage, -3L);
	}catch(CompanyNotFoundException ex){				
		// A missing company is reported the same way, with resource -4 and the company id.
		String strMessage = StringHelper.replaceString(getResourceString(-4),"$(0)", Long.toString(lCompanyId)); 	
		throw new BusinessRuleException(strMessage, -4L);
	}

	return lRet;	
	}


public void deleteFunctionalGroup(	Connection	con,
									Locale 		loc,
									long lGroupId)
									throws 	UnableToPerformInNormalModeException,
											SecurityManagementException,
											BusinessRuleException,
											SQLException,
											GcgcCorruptedRegisterException{
	
	// Order: detach from the ancestors tree, remove user assignments, delete the group row, then
	// regenerate the authorizations of the users that were assigned.
	createBundle(loc);										
	Vector vGroups = new Vector(1);
	vGroups.addElement(new Long(lGroupId));
	// The affected users are read before the detach and the deletes, while the group is still in
	// the tree and still assigned.
	Vector vUsers = GcssFuncGroupAncestorsHelper.getUsersInParents(con, vGroups);
	SecurityProcessFactory.getInstance().getAncestorsUpdater().detachNode(con, lGroupId);
	deleteUsersOfGroup(con, lGroupId);
	GcssFunctionalGroupHelper.deleteFunctionalGroup(con, lGroupId);	
	ISecurityConfigUpdater secUpdater = SecurityProcessFactory.getInstance().getSecurityConfigUpdater();
	// The users captured above get their authorizations rebuilt after the group row is gone.
	for (int i=0; i< vUsers.size(); i++){
		secUpdater.generateUsersServerSideAuthorizations(con,((Long)vUsers.elementAt(i)).longValue());
		secUpdater.generateUsersUIAuthorizations(con,((Long)vUsers.elementAt(i)).longValue());
	}
}


public void modifyFunctionalGroup(	Connection	con,
									Locale 		loc,
									long lGroupId,
									long lNewParentId,
									String strName,
									String strDescription,
									boolean bRestricted,
									Alias[]	aliases)
									throws 	UnableToPerformInNormalModeException,
											SecurityManagementException,
											BusinessRuleException,
											SQLException,
											GcgcCorruptedRegisterException{
	createBundle(loc);

	// Aliases are unpacked exactly as in createNewFunctionalGroup, and the array must be non-null
	// here as well.
	int iLength = aliases.length;
	String aliasName[] = new String[iLength];
	String aliasDescription[] = new String[iLength];		
	
	for (int i=0; i< iLength; i++){
		aliasName[i] = aliases[i].strName;
		aliasDescription[i] = aliases[i].strDescription;					
	}
	try{

		GcssFunctionalGroup currentValues = GcssFunctionalGroup.read(con,lGroupId);
		// An unknown group id fails with code -5. The RecordNotFoundException handler below
		// produces the same message.
		if ( null == currentValues ){
			String  strMessage = StringHelper.replaceString(getResourceString(-5), "$(0)", Long.toString(lGroupId));
			throw new BusinessRuleException(strMessage, -5L);
		}
		long lCurrentCompany = currentValues.getCompanyId();
		long lCurrentParentId = currentValues.getParentFunctionalGroupId();
		
		// The parent checks run only for a positive parent id that differs from the stored one.
		// Keeping the same parent, or passing zero or less, skips them.
		if ( 0 < lNewParentId  ){	
			if ( lNewParentId != lCurrentParentId ){
				
				// A rejection reports code -6, with the group id in $(0) and the proposed parent
				// id in $(1).
				if (GcssFuncGroupAncestorsHelper.isGroupAncestorOf( con, lNewParentId, lGroupId )){				
					String strMessage = StringHelper.replaceString( getResourceString(-6),"$(0)", Long.toString(lGroupId)); 
					strMessage = StringHelper.replaceString(strMessage, "$(1)", Long.toString(lNewParentId )); 					
					throw new BusinessRuleException(strMessage, -6L);					
				}							
			
				GcssFunctionalGroup parent = GcssFunctionalGroup.read(con, lNewParentId);	
				if ( null == parent){
					// A missing parent is thrown as ParentNotFoundException so that the handler
					// below turns it into code -3.
					throw new  ParentNotFoundException();
				}else{				
					// A group can only be re-parented under a group of its own company. A mismatch
					// gives code -7.
					if ( lCurrentCompany != parent.getCompanyId() ){
						throw new BusinessRuleException(getResourceString(-7), -7L);						
					}	
				}			
			}
		}

		// The company passed is always the stored one, so a modification never moves a group to
		// another company.
		GcssFunctionalGroupHelper.modifyGroup(
												con,
												"SEC_USER",
												getClass().getName()+".modifyFunctionalGroup",
												lGroupId,
												lNewParentId,
												lCurrentCompany,
												strName,
												strDescription,
												aliasName,
												aliasDescription);

		setRestrictedAccess(con, loc, lGroupId, lCurrentCompany, bRestricted);		

		if ( 0 < lNewParentId  ){	
			if ( lNewParentId != lCurrentParentId ){
				// The ancestors tree is moved only after the row update succeeds. The users under
				// the group's descendants then have their access regenerated.
				SecurityProcessFactory.getInstance().getAncestorsUpdater().moveNode(con,lGroupId,lCurrentParentId,lNewParentId);														
				generateUserAccessInfo(con,lGroupId);
			}
		}

	}catch(RecordNotFoundException ex){				
					String  strMessage = StringHelper.replaceString(getResourceString(-5), "$(0)", Long.toString(lGroupId));
					throw new BusinessRuleException(strMessage, -5L);
	}catch(ParentNotFoundException ex0){				
					String strMessage = StringHelper.replaceString(getResourceString(-3), "$(0)", Long.toString(lNewParentId));  
					throw new BusinessRuleException(strMessage, -3L);
	}																					
	
}


public void setFunctionalGroupProcesses(	Connection	con,
											Locale 		loc,
											long 		lFunctionalGroupId,
											long[] 		groupProcesses)
											throws 	UnableToPerformInNormalModeException,
													SecurityManagementException,
													BusinessRuleException,
													SQLException,
													BusinessRuleException,
													GcgcCorruptedRegisterException{
	createBundle(loc);
	// Unlike create, modify and delete, this operation also checks the access mode before changing
	// anything.
	checkAccessMode(loc);

	GcssFuncProcFuncGroupHelper.setGroupProcesses(
													con,
													"SEC_USER",
													getClass().getName()+".setFunctionalGroups",
													lFunctionalGroupId,
													groupProcesses);		

	// After the process list is replaced, authorizations are rebuilt for the users reached through
	// the group's descendants.
	generateUserAccessInfo(con,lFunctionalGroupId);													

}
}
