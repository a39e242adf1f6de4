/*
 * Finds users whose PROGRAMMED_DROP_DATE is earlier than today and deletes each through the
 * IUserUpdater from SecurityProcessFactory. The no-company overload walks every company id
 * returned by a company search and calls the per-company overload. That overload checks the access
 * mode, skips an unknown company with a log entry, then deletes that company's expired users one
 * at a time on the shared connection. The first exception from a deletion stops the run and
 * propagates, leaving later users and companies unprocessed.
 */
package isf.domain.gcss;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcss.GcssCompany;
import isf.persistence.gcss.GcssUser;
import isf.servlets.BusinessRuleException;
import isf.util.Tracer;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

class ExpiredUserProcessor extends BaseMantainer implements IExpiredUserProcessor{

	protected static String QUERY_DATE_FORMAT = "yyyyMMdd";	

public void proceed(Connection con, Locale locale) throws UnableToPerformInNormalModeException, SecurityManagementException,BusinessRuleException, SQLException, GcgcCorruptedRegisterException{
		Vector vCompanies  = getRegistedCompanyIds(con);
		int iCompanyLength = vCompanies.size();
		long lCompanyId = -1;
		
		for (int i=0; i< iCompanyLength; i++){
			lCompanyId  = ((Long)vCompanies.elementAt(i)).longValue();			
			// The access mode is checked again inside every per-company call rather than once
			// here.
			proceed(con, locale, lCompanyId);			
		}				
}


public  void proceed(Connection	con,Locale locale, long lCompanyId)	throws 	UnableToPerformInNormalModeException,
															SecurityManagementException,
															BusinessRuleException,
															SQLException,
															GcgcCorruptedRegisterException{
	checkAccessMode(locale);	
	IUserUpdater userUpdater = SecurityProcessFactory.getInstance().getUserUpdater();		

	// An id that reads back as null is logged and skipped without an exception, so the loop over
	// companies continues.
	GcssCompany company = GcssCompany.read(con,lCompanyId);
	boolean bValid = ( null!=company );
															
	if ( false == bValid ){
		Tracer.getInstance().log(this.getClass().getName()+".proceed(lCompanyId) :  Invalid company. Company id: "+ lCompanyId); 
		return;					
	}															
		

	Vector vUsers  = getExpiredUsers(con, lCompanyId);															

	int iUsersLength = vUsers.size();
	GcssUser currentUser  = null;
	long lUserId=-1;
	
		for(int i=0; i< iUsersLength; i++){
			currentUser  = (GcssUser)vUsers.elementAt(i);
			lUserId = currentUser.getUserId();
					
			try{
				// Deletion is delegated to the user updater with the caller's locale. Each user is
				// deleted independently on the same connection, which is not committed here.
				userUpdater.deleteUser(con,  locale,  lUserId);
				currentUser  = null;
				lUserId = -1;							
			}catch(UnableToPerformInNormalModeException ex1){
				// Mode and security-management failures are printed before being rethrown.
				// Business rule failures on the next branch propagate without a log line.
				System.err.println(this.getClass().getName() +" proceed(lCompanyId):" + ex1.toString());	
				throw ex1;
			}catch(SecurityManagementException ex2){
				System.err.println(this.getClass().getName() +" proceed(lCompanyId):" + ex2.toString());					
				throw ex2;
			}catch(BusinessRuleException ex3){
				throw ex3;
			}
		}
	}

private  Vector getExpiredUsers(Connection con, long lCompanyId) throws SQLException{
String strDate = "";

SimpleDateFormat formatSQL = new SimpleDateFormat ();
formatSQL.applyPattern(QUERY_DATE_FORMAT);

strDate=formatSQL.format(new java.util.Date());
			
// Both conditions must hold. The strict less-than keeps users whose drop date is today until a
// later run.
String strCriteria = " COMPANY_ID = " +lCompanyId+ " AND PROGRAMMED_DROP_DATE < '" +"" + strDate.trim() + "'";	
return GcssUser.search(con,strCriteria,null);	
}

/**
 * The company ids are built the same way as in ExpiredAssigmentsProcessor: one boxed id per
 * GcssCompany returned for an empty criteria string.
 */
public  Vector getRegistedCompanyIds(Connection con)	throws SQLException{
		Vector vRet = new Vector();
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
}
