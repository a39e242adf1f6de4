/*
 * Cancels each session listed in the request by calling SecurityAgent.cancelSession with a logoff
 * Session, except the caller's own session and ids with no stored row, which come back as
 * localized warnings. The request is validated, the message bundle is loaded for the request's
 * language and country, and a pooled connection is borrowed. Each id is then either skipped into
 * the unresolved list or read, cancelled and echoed in the result. The warnings are attached after
 * the loop, and the connection is rolled back and freed in the finally block whatever the outcome.
 */
package isf.domain.gcxs;

import isf.persistence.gcxs.GcxsActiveSessions;
import isf.servlets.Method;
import isf.servlets.Profile;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.Session;
import isf.servlets.User;
import isf.servlets.gcxs.GcxsActiveSessionsResultDOMImpl;
import isf.servlets.gcxs.IGcxsActiveSessionsDeleteRequest;
import isf.servlets.gcxs.IGcxsActiveSessionsResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Cancels GCXS sessions requested by the  ActiveSessionsDeleteServlet.
 * This implementation uses the SecurityAgent in order to finalize the requested
 * sessions, using the method logoff.
 */

public class ActiveSessionsDeleteService implements Service{

    /**
     * Base name for ResourceBundle.getBundle; the request locale selects the _en or _es table,
     * whose keys are the error codes as strings.
     */
    protected final static String strBundleClassName = "isf.domain.gcxs.ActiveSessionsDeleteServiceBundle";

	// error codes
	public final static int ERR_CANT_FIND_ENTITY = -11;
	/**
	 * Used as warning ids, and Integer.toString of each gives the bundle key, e.g. -12 gives
	 * "-12".
	 */
	public final static int ERR_CANT_CANCEL_ACTUAL_SESSION = -12;

    /**
     * Holds one skipped session until the warnings are built; -1 and null mark fields not yet
     * filled.
     */
    private static class UnresolvedEntity {
        public String strSessionId;
        public long lWarningId;
        public String strReason;

        public UnresolvedEntity(){
            strSessionId = null;
            lWarningId = -1;
            strReason = null;
        }

    }

	
	   /**
	* This method verifies if the mandatory fields are set, it cancels the sessions and it returns a properly set IGcxsActiveSessionsResult.
	* The actual session and the sessions which can not be found are returned as warnings.
	* @param paramRequest The information about about the list of sessions to be cancelled
	* @return Information about which sessions have been cancelled.
	*/

	public Result execute(Request paramRequest)throws isf.servlets.BusinessRuleException,
													  SQLException,
													  isf.servlets.InvalidRequest,
													  isf.servlets.InvalidResult,
													  isf.persistence.GcgcCorruptedRegisterException,
													  isf.servlets.MissingMandatoryFieldException,
													  isf.servlets.InvalidValueFormatException{
	
		// variables
		Method iMtd = null;
			
		IGcxsActiveSessionsResult srOut = new GcxsActiveSessionsResultDOMImpl();
		IGcxsActiveSessionsDeleteRequest srIn = (IGcxsActiveSessionsDeleteRequest) paramRequest;
		// Checked before the bundle and connection are obtained, so a malformed request fails
		// without borrowing a pool connection.
		srIn.validateMandatoryFields();
		// load bundle
        ResourceBundle rsBundle = ResourceBundle.getBundle(   strBundleClassName,
														 new Locale(   paramRequest.getLanguage().getLanguageCode(),
																	   paramRequest.getCountry().getCountryCode()  ));
		
		String strMessage = null;
		Profile profile = null;
		User user = null;
		List unresolvedEntityList = new ArrayList();
		
				
		// The caller's own session id; matching ids are refused, so the request never logs out the
		// session that sent it.
		final String strSessionId = paramRequest.getSessionId();
    	final String methodName = getClass().getName(); 
		final String p_sConnectionProfile = isf.domain.gcxs.DatabaseProfile.getInstance().getDatabaseProfile(); 
		final Connection p_oConnection = isf.db.Pool.getInstance().getConnection(p_sConnectionProfile, methodName);
		
		try{
			// With autocommit off, the rollbacks below apply to any work done on this connection.
			p_oConnection.setAutoCommit(false);
			int gcxsActiveSessionsCount = srIn.getGcxsActiveSessionsCount();
			for (int i=0; i<gcxsActiveSessionsCount; i++){
					String sessionId = srIn.getGcxsActiveSessions(i).getSessionId();
					// Example: for a caller session "A" and requested ids "A","B", "A" gets
					// warning -12 and only "B" is read and cancelled.
					if (sessionId.equals(strSessionId)){
						UnresolvedEntity unresolvedEntity = new UnresolvedEntity();
						unresolvedEntity.strSessionId = sessionId;
						unresolvedEntity.lWarningId = ERR_CANT_CANCEL_ACTUAL_SESSION;					
						strMessage = rsBundle.getString(Integer.toString(ERR_CANT_CANCEL_ACTUAL_SESSION));
						unresolvedEntity.strReason = strMessage;
						unresolvedEntityList.add(unresolvedEntity);
						unresolvedEntity = null;
						continue;
					}
					
					GcxsActiveSessions activeSession = 
						GcxsActiveSessions.read(p_oConnection, sessionId);
					
					// No stored row gives warning -11, and the loop goes on, so one missing
					// session does not stop the others.
					if (null == activeSession){
					UnresolvedEntity unresolvedEntity = new UnresolvedEntity();
					unresolvedEntity.strSessionId = sessionId;
					unresolvedEntity.lWarningId = ERR_CANT_FIND_ENTITY;					
					strMessage = rsBundle.getString(Integer.toString(ERR_CANT_FIND_ENTITY));
					unresolvedEntity.strReason = strMessage;
					unresolvedEntityList.add(unresolvedEntity);
					unresolvedEntity = null;
					continue;
				}
				// The Session carries the stored user, profile and authority ids with method
				// "logoff"; its last argument is null.
				iMtd = new Method("logoff");
				user = new User();
				user.setId(activeSession.getUserId() );
				profile = new Profile();
				profile.setId(activeSession.getProfileId());
				Session session = new Session(user, paramRequest.getCountry(), paramRequest.getLanguage(),
					profile ,iMtd, sessionId, activeSession.getAuthorityId(), null);
				
				// The id is added to the result only after cancelSession returns; if it throws,
				// the exception leaves execute after the finally block runs.
				SecurityAgent.getInstance().cancelSession(session);
				IGcxsActiveSessionsResult.GcxsActiveSessions gcxsActiveSession = new IGcxsActiveSessionsResult.GcxsActiveSessions();
				gcxsActiveSession.setSessionId(activeSession.getSessionId());
				srOut.addGcxsActiveSessions(gcxsActiveSession);
			}
			// Warnings are set only when at least one id was skipped, so a call with no skipped
			// ids carries no Warnings block.
			if (unresolvedEntityList.size() > 0){
				IGcxsActiveSessionsResult.Warnings warnings= new IGcxsActiveSessionsResult.Warnings();
				for (Iterator iter = unresolvedEntityList.iterator(); iter.hasNext(); ){
					IGcxsActiveSessionsResult.Warnings.Warning warning = new IGcxsActiveSessionsResult.Warnings.Warning();
					UnresolvedEntity item = (UnresolvedEntity)iter.next();
					warning.setSessionId(item.strSessionId);
					warning.setWarningId(item.lWarningId);
					warning.setDescription(item.strReason);
					warnings.addWarning(warning);
					warning = null;
				}
				srOut.setWarnings(warnings);
			}
		}catch(SQLException e){
			// Logs and rolls back, then rethrows the same SQLException to the caller.
			Log.getInstance().error(e.toString());
			p_oConnection.rollback();
			throw e;
		}finally{
	        try {
	            // Runs on every path; the nested finally frees the connection even if this
	            // rollback throws.
	            p_oConnection.rollback();
	        } finally {
	            isf.db.Pool.getInstance().freeConnection(p_sConnectionProfile, methodName, p_oConnection); 
	        }
	 	}
		return srOut;
	}

}
