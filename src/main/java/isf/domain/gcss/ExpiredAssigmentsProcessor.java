/*
 * Removes user-to-functional-group assignments whose LAST_ASSIGNMENT_DATE is earlier than today,
 * company by company. For each expired assignment it also removes the same user's assignments to
 * the groups listed as children of that group in the ancestors table. A DeletedAssociations
 * instance, shared across the delete helpers and reset at the start of each company run, prevents
 * a pair from being read or deleted twice. The users touched are collected before anything is
 * deleted, and once the deletions finish each of them gets their UI and server-side authorizations
 * regenerated one time.
 */
package isf.domain.gcss;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcss.GcssCompany;
import isf.persistence.gcss.GcssFuncGroupAncestors;
import isf.persistence.gcss.GcssUser;
import isf.persistence.gcss.GcssUserFunctionalGroup;
import isf.servlets.BusinessRuleException;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

class ExpiredAssigmentsProcessor extends BaseMantainer implements IExpiredAssigmentsProcessor{

	/**
	 * Table used to prevent trying to delete the same association twice
	 */
	private DeletedAssociations _deletedAssociations = null;

	/**
	 * The pattern yields a fixed-width, eight-digit year-month-day string, which is quoted into
	 * the SQL criteria as a literal.
	 */
	protected static String QUERY_DATE_FORMAT = "yyyyMMdd";	

public void proceed(Connection con, Locale locale, long lCompanyId)
												throws 	UnableToPerformInNormalModeException,
														SecurityManagementException,
														BusinessRuleException,
														SQLException{
	
		// The tracker is reset on each per-company call, so pairs deleted for one company do not
		// suppress reads for the next.
		_deletedAssociations = new DeletedAssociations();
		Vector assigmentsToUpdate = new Vector();

		Vector assigmentsToDelete = getExpiredAssigments(con, lCompanyId);
		GcssUserFunctionalGroup currentAssigment = null;

		int assigemntsLength = assigmentsToDelete.size();
		
		// Users are gathered from the full expired list before any deletion. Each user appears
		// once no matter how many of their assignments expired.
		for (int i=0; i< assigemntsLength; i++){
			currentAssigment = (GcssUserFunctionalGroup)assigmentsToDelete.elementAt(i);									
			annotateUserIfNecessary(currentAssigment.getUserId(), assigmentsToUpdate);						
			currentAssigment = null;
		}

		deleteExpiredAssigments(con, assigmentsToDelete);		
		// Authorizations are regenerated only after all deletions for the company, so they reflect
		// the removed assignments.
		updateUserSecurityInfo(con, lCompanyId, assigmentsToUpdate);				

}


public void proceed(Connection con, Locale locale)
 												throws 	UnableToPerformInNormalModeException,
														SecurityManagementException,
														BusinessRuleException,
														SQLException{

		// The access-mode check happens only in this all-companies overload. Callers of the
		// per-company overload bypass it.
		checkAccessMode(locale);		
		Vector vCompanies  = getRegistedCompanyIds(con);
		
		int iCompanyLength = vCompanies.size();
		long lCompanyId = -1;
		Long itemTmp = null;		
		
		for (int i=0; i< iCompanyLength; i++){
			itemTmp = (Long)vCompanies.elementAt(i);
			// The loop reads the id straight from the vector; each company is processed on the
			// same connection, one after another.
			lCompanyId  = ((Long)vCompanies.elementAt(i)).longValue();			
			proceed(con,locale, lCompanyId);
			itemTmp = null;			
		}	
}
	
public  Vector getRegistedCompanyIds(Connection con)	throws SQLException{
		Vector vRet = new Vector();
		// Each company returned by a search with an empty criteria string is turned into a boxed
		// id for the loops above.
		Vector vCompanies  = GcssCompany.search(con, "", null);
		
		GcssCompany companyTmp = null;
		Long longTmp  = null;
		int iCompanyLength = vCompanies.size();
		
		for (int i=0; i< iCompanyLength; i++){
			companyTmp = (GcssCompany)vCompanies.elementAt(i);
			longTmp = new Long (companyTmp.getCompanyId());
			vRet.addElement(longTmp);
			companyTmp = null;
			longTmp = null;			
		}
		return vRet;
	}	


public Vector getExpiredAssigments(Connection con, long lCompanyId) throws SQLException{
		
		String strDate = "";

		SimpleDateFormat formatSQL = new SimpleDateFormat ();
		formatSQL.applyPattern(QUERY_DATE_FORMAT);

		strDate=formatSQL.format(new java.util.Date());			
		// The comparison is strict, so an assignment whose date equals today is not treated as
		// expired.
		String strCriteria = " LAST_ASSIGNMENT_DATE < '" + strDate.trim() + "'";	
		
		try{
		Vector vExpired = GcssUserFunctionalGroup.search(con,strCriteria,null);
		// Only the assignments of the company's own users are kept.
		for (Iterator it = vExpired.iterator(); it.hasNext();){
			GcssUser user = GcssUser.read(con, ((GcssUserFunctionalGroup)it.next()).getUserId());
			if ((user == null) || (user.getCompanyId() != lCompanyId)) it.remove();
		}
		return vExpired;
		} catch(SQLException ex){
			System.err.println("ExpiredAssigmentsProcessor.getExpiredAssigments() : " + ex.toString());
			throw ex;
		}
	}	
	
public long deleteExpiredAssigments(Connection con, Vector vAssisgments) throws SQLException{

	int iAssigemntsLength = vAssisgments.size();
	GcssUserFunctionalGroup currentAssoc  = null;
	Vector vAssociations  = null;
	Long associatedItem = null;		

	try{
	
		for(int i=0; i< iAssigemntsLength; i++){
			currentAssoc  = (GcssUserFunctionalGroup)vAssisgments.elementAt(i);
			// Child groups come from the ancestors rows whose parent id equals this group. They
			// are removed for the same user before the group itself.
			vAssociations = getChildFunctionalGroups(con, currentAssoc.getFunctionalGroupId());			
		
			for(int j=0, iChildsLength=vAssociations.size();j< iChildsLength; j++){
				associatedItem = (Long)vAssociations.elementAt(j);							
				deleteConcreteAssigment(con, currentAssoc.getUserId(), associatedItem.longValue());				
			}			
			
			deleteConcreteAssigment(con, currentAssoc.getUserId(), currentAssoc.getFunctionalGroupId());
			
			currentAssoc = null;
		}
	}catch(SQLException ex){
		System.err.println("ExpiredAssigmentsProcessor.deleteExpiredAssigments() : " + ex.toString());
		throw ex;	
	}

	// The return value is the number of expired assignments passed in, not the number of rows
	// actually deleted.
	return iAssigemntsLength;
}

private void deleteConcreteAssigment(Connection con, long lUserId, long lFuncGroupId) throws SQLException{
	GcssUserFunctionalGroup pkAssigment = null;

	// Pairs already handled in this run are skipped, avoiding a second read and delete when a
	// child group was also expired itself.
	if( false == _deletedAssociations.hasBeenDeleted(lUserId, lFuncGroupId) ){			

		pkAssigment = GcssUserFunctionalGroup.read(con,lUserId,lFuncGroupId);

		// A pair with no stored row is skipped quietly. For example, the user was never directly
		// assigned to that child group.
		if (null != pkAssigment){
			// The pair is recorded before the delete call, so a pair whose delete raises
			// GcgcCorruptedRegisterException is still marked and is not attempted again.
			_deletedAssociations.add(lUserId,lFuncGroupId);
			try{
				pkAssigment.delete(con);
			}catch(GcgcCorruptedRegisterException ex){
				/** trace event message */
				String strMessage = getClass().getName()+".deleteConcreteAssigment() :";
				strMessage += ex.toString(); 
				// The corrupted-register error is only printed. Processing continues with the next
				// assignment instead of aborting the company.
				System.err.println(strMessage);
			}
		}	
	}		
}

public long updateUserSecurityInfo(Connection con,long lCompanyId, Vector vUsers) throws SQLException{
	
	ISecurityConfigUpdater secUpdater = SecurityProcessFactory.getInstance().getSecurityConfigUpdater();
	int iUsersLength = vUsers.size();

	Long userId = null;
	for (int i=0; i< iUsersLength; i++){
		userId = (Long)vUsers.elementAt(i);				
		// For each collected user, UI authorizations are regenerated first, then server-side ones.
		// The method returns how many users were processed.
		secUpdater.generateUsersUIAuthorizations(con,userId.longValue());
		secUpdater.generateUsersServerSideAuthorizations(con,userId.longValue());		
	}
	
	return iUsersLength;
}

/**
 * Adds the user id to the vector unless it is already there.
 */
private void annotateUserIfNecessary(long lUserId, Vector vUsers) {

	Long userId = new Long(lUserId);

	// Vector.contains uses Long.equals in a linear scan, which keeps the user list free of
	// duplicates.
	if ( false == vUsers.contains(userId))
		vUsers.addElement(userId);
		
}

public Vector getChildFunctionalGroups(Connection con, long lFunctionalGroupId)throws SQLException{

	// The numeric id is concatenated into the criteria. The result is the child ids read from each
	// matching ancestors row.
	String strCriteria = " FUNCTIONAL_GROUP_PARENT_ID = "+ lFunctionalGroupId;
	
	Vector vGroups = GcssFuncGroupAncestors.search(con, strCriteria, null);	
	int iChildsLength = vGroups.size();	
	Vector vRet = new Vector();
	
	Long child=null;
	GcssFuncGroupAncestors funcGroupTemp = null;	
	
	for (int j=0; j< iChildsLength; j++){
			funcGroupTemp = (GcssFuncGroupAncestors)vGroups.elementAt(j);								
			child=new Long(funcGroupTemp.getFunctionalGroupChildId());	
			vRet.addElement(child);
	}
	
	return vRet;
	}
}
