/*
 * Removes users from systems in a batch, in one transaction on a pooled connection. An item is
 * refused with warning -12 when its system is not the represented system, and with -13 when it
 * names the logged-in user. An item with no stored system-user row is skipped, with neither result
 * nor warning. For the rest, each profile link the user holds in that system is removed along with
 * its active sessions and its UI configuration, then the system-user row is deleted and reported.
 * Refused items become localized warnings after the commit.
 */
package isf.domain.gcxs;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcxs.GcxsActiveSessions;
import isf.persistence.gcxs.GcxsSystemProfile;
import isf.persistence.gcxs.GcxsSystemUsersProfile;
import isf.persistence.gcxs.GcxsSystemsUser;
import isf.persistence.gcxs.GcxsUsersShadowHelper;
import isf.persistence.gcxs.GcxsUsersUiConfiguration;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Profile;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.Session;
import isf.servlets.gcxs.GcxsSystemsUserResultDOMImpl;
import isf.servlets.gcxs.IGcxsSystemsUserDeleteRequest;
import isf.servlets.gcxs.IGcxsSystemsUserResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

public class SystemsUserDeleteService implements Service {
	
	/**
	 * The request locale picks a class such as the _en or _es bundle.
	 */
	protected static final String strBundleClassName="isf.domain.gcxs.SystemsUserDeleteServiceBundle";
	
	public static final int ERR_CANT_FIND_ENTITY		= -11;
	public static final int ERR_CANT_INVALID_SYSTEM		= -12;
	/**
	 * The decimal strings of these codes, such as "-13", are the message keys in the bundles.
	 */
	public static final int ERR_CANT_DELETE_CALLING_USER= -13;
		
	private static class UnresolvedEntity{
		public long lSystemId=-1;
		public long lUserId=-1;
		public long lWarningId=-1;
		public String strReason=null; /*not to be persisted;*/
	}
	
	/**
	 * The request must implement IGcxsSystemsUserDeleteRequest. Example: with represented system 5
	 * and logged-in user 9, the items (system 6, user 3), (5, 9) and (5, 3) give warnings -12 and
	 * -13, and user 3 is deleted from system 5 along with all its profile links.
	 */
	public Result execute(Request request) throws isf.servlets.BusinessRuleException, SQLException, isf.servlets.InvalidRequest, 
								isf.servlets.InvalidResult, 
								GcgcCorruptedRegisterException, MissingMandatoryFieldException, InvalidValueFormatException, GcxsUsersShadowHelper.UnknownUserException{
		String strDatabaseProfile=null;
		Connection connection=null;
		
		IGcxsSystemsUserResult systemsUserResult=null;
		IGcxsSystemsUserDeleteRequest systemsUserDelRequest=null;
		GcxsSystemsUser saverGcxsSystemsUser=null;
		GcxsSystemsUser readerSystemsUser=null;
		int size=0;
		ResourceBundle bundle=null;
		systemsUserResult=new GcxsSystemsUserResultDOMImpl();
		systemsUserDelRequest=(IGcxsSystemsUserDeleteRequest)request;
		//ver si cumple con los mandatory
		systemsUserDelRequest.validateMandatoryFields();
		
		//carga el bundle de mensajes segun el idioma del request
		bundle = ResourceBundle.getBundle(strBundleClassName, 
									new Locale(request.getLanguage().getLanguageCode(), 
											request.getCountry().getCountryCode()));
		saverGcxsSystemsUser=null;
		readerSystemsUser=null;
		GcxsSystemProfile gcxsProfile=null;
		//datos para liberar el pool para salir de cualquier puerto del hilo
		strDatabaseProfile=DatabaseProfile.getInstance().getDatabaseProfile();
		connection=Pool.getInstance().getConnection(strDatabaseProfile, this.getClass().getName());

		try {
			// Every delete of the batch becomes permanent only at the commit after the loop; an
			// SQLException undoes the whole batch.
			connection.setAutoCommit(false);
			size=systemsUserDelRequest.getGcxsSystemsUserCount();
			
			UnresolvedEntity unresolved=null;
			List errors = null;
			long lSystem=-5;
			
			
			//variables de la SI
			gcxsProfile=null;
			String codApps=null;
			// Read once per call. The code is part of the UI configuration key, and the id is the
			// only system whose users may be deleted.
			codApps=RepresentedSystem.getInstance().getRepresentedSystemCode();
			lSystem = (RepresentedSystem.getInstance().getRepresentedSystemId()); 
			long lUserLogged=request.getUser().getId();
			
			errors=new ArrayList();
						
			for(int i=0; i< size;i++){
				IGcxsSystemsUserDeleteRequest.GcxsSystemsUser gcxssysUse = systemsUserDelRequest.getGcxsSystemsUser(i);
				Long lUserId = gcxssysUse.getUserId();
				Long lSystemId = gcxssysUse.getSystemId();
				
				// Refuses items for any other system without reading the database.
				if (lSystem != lSystemId.longValue()){
					//1. nos estan pasando un system distinto al que estamos parados
					unresolved=new UnresolvedEntity();
					unresolved.lSystemId=lSystemId.longValue();
					unresolved.lUserId=lUserId.longValue();;
					unresolved.lWarningId=ERR_CANT_INVALID_SYSTEM;
					unresolved.strReason=bundle.getString(Integer.toString(ERR_CANT_INVALID_SYSTEM)); 
					errors.add(unresolved);
					unresolved=null;
				}else{//2. puedo hacerlo
					
					//chk de provision: no borrarme a mi mismo
					readerSystemsUser=GcxsSystemsUser.read(connection, lSystemId, lUserId);
					if (readerSystemsUser != null){
						if (lUserLogged == readerSystemsUser.getUserId()){
							unresolved=new UnresolvedEntity();
							unresolved.lSystemId=lSystemId.longValue();
							unresolved.lUserId=lUserId.longValue();;
							unresolved.lWarningId=ERR_CANT_DELETE_CALLING_USER;
							unresolved.strReason=bundle.getString(Integer.toString(ERR_CANT_DELETE_CALLING_USER)); 
							errors.add(unresolved);
							unresolved=null;
							
						}else{
							//sí podemos borrarlo con tranquilidad
							Vector profileUserList = GcxsSystemUsersProfile.search(connection,"USER_ID="+lUserId.longValue()+" AND SYSTEM_ID=" + lSystemId.longValue() , null );
							saverGcxsSystemsUser=null;
							
							if (profileUserList != null && profileUserList.size() > 0){
								//borra el profile asociado al user junto con su UIConfig
								//BUSCAMOS LOS CODIGOS PARA HACER EL DELETE UICONFIG
								Vector vProfileUser_List2;
								for(Iterator iter = profileUserList.iterator(); iter.hasNext();) {
									GcxsSystemUsersProfile profileUsr= (GcxsSystemUsersProfile) iter.next();
									//borrar las Sesiones Activas
									vProfileUser_List2= GcxsActiveSessions.search(connection,"USER_ID="+lUserId.longValue()+" AND PROFILE_ID="+profileUsr.getProfileId()+" AND SYSTEM_ID="+profileUsr.getSystemId(), null );									
									
									if (vProfileUser_List2 != null && vProfileUser_List2.size() > 0){
										Iterator iterProfileUserList = vProfileUser_List2.iterator();
										GcxsActiveSessions sessionDelete = null;
										while(iterProfileUserList.hasNext())
										{
											sessionDelete = (GcxsActiveSessions) iterProfileUserList.next();
											// For the represented system, a session is ended
											// through SecurityAgent.cancelSession, using a Session
											// that carries only the profile id, session id and
											// authority id.
											if (lSystemId.longValue() == RepresentedSystem.getInstance().getRepresentedSystemId()){
												//se borra por api
												Profile mainProfile = new Profile();
												mainProfile.setId(profileUsr.getProfileId());
												
												Session tmpSession = new Session(
														null,	//None
														null,	//None
														null,	//None
														mainProfile,
														null,	//None
														sessionDelete.getSessionId(),
														sessionDelete.getAuthorityId(),
														null	//None
														);
												SecurityAgent.getInstance().cancelSession(tmpSession);
												
												tmpSession=null;
												mainProfile=null;
											}
											else{
												sessionDelete = (GcxsActiveSessions) iterProfileUserList.next();
												sessionDelete.delete(connection);
											}
											sessionDelete=null;
										}//while limpiar GcxsSessionsActive
									}
									vProfileUser_List2=null;
									//ojo con borrar la sesión pq no nos haya quedado colgado
									
									//codApps, codigo de organizacion (SI)
									gcxsProfile=GcxsSystemProfile.read(connection,profileUsr.getProfileId());
									// Keyed by user code, represented system code, profile code
									// and organization code; the user code lookup can throw the
									// UnknownUserException that execute declares.
									GcxsUsersUiConfiguration gcxsUICfg = GcxsUsersUiConfiguration.read(connection, 
																				GcxsUsersShadowHelper.getUsersCode(connection,lUserId), //Cod User
																				codApps, gcxsProfile.getProfileCode(), 
																				Organization.getInstance().getOrganizationCode());
									if (gcxsUICfg != null){
										gcxsUICfg.delete(connection);
									}
									gcxsUICfg = null;
									gcxsProfile=null;
									// Each link is deleted only after its sessions and UI
									// configuration, and all links are deleted before the
									// system-user row below.
									profileUsr.delete(connection);
								}//for profileUsr
							}//if
							
							//borra el usuario del sistema
							saverGcxsSystemsUser= readerSystemsUser;
							// Deletes the row read earlier, then reports its stored ids as
							// deleted.
							saverGcxsSystemsUser.delete(connection);
							
							//effectively deleted
							IGcxsSystemsUserResult.GcxsSystemsUser sysUsr = new IGcxsSystemsUserResult.GcxsSystemsUser();
							sysUsr.setSystemId(new Long(saverGcxsSystemsUser.getSystemId()));
							sysUsr.setUserId(new Long(saverGcxsSystemsUser.getUserId()));
							systemsUserResult.addGcxsSystemsUser(sysUsr);
										
							saverGcxsSystemsUser=null;
							profileUserList=null;
						}
					}
					readerSystemsUser=null;
				}//caso que me pasen systems diferentes
			}//for systemsUsers es decir system USER PROfile
			// Commits before warnings are built, so refused items never block the deletes.
			connection.commit();
			size=errors.size();
			if(size>0){
				//manda warnings y  ya viene seteado el systemsUserResult
				IGcxsSystemsUserResult.Warnings warnings = new IGcxsSystemsUserResult.Warnings();
				saverGcxsSystemsUser=null;
				unresolved=null;
				for (Iterator iter = errors.iterator();iter.hasNext();) {
					unresolved = (UnresolvedEntity) iter.next();
					IGcxsSystemsUserResult.Warnings.Warning warning = new IGcxsSystemsUserResult.Warnings.Warning();
					warning.setUserId(new Long(unresolved.lUserId ));
					warning.setSystemId(new Long(unresolved.lSystemId ));
					warning.setWarningId(unresolved.lWarningId);
					warning.setDescription(unresolved.strReason);
					warnings.addWarning(warning);
					unresolved=null;
				}
				unresolved=null;
				systemsUserResult.setWarnings(warnings);
			}
			
		}// end try
		catch (SQLException e) {
		    Log.getInstance().error(e.toString());
			// Undoes every delete of the batch before the exception reaches the caller.
			connection.rollback();
			throw e;
		}finally{
			try {
				// Discards uncommitted deletes when an exception other than SQLException escapes;
				// the inner finally returns the connection to the pool even if rollback fails.
				connection.rollback();
			} finally {
				Pool.getInstance().freeConnection(strDatabaseProfile, this.getClass().getName(),connection);
			}
		}//end finally
		return systemsUserResult;
	}//end execute
}//ends
