/*
 * Inserts a batch of system, user and profile links from the request, in one transaction on a
 * pooled connection. For each item it searches the links already stored for that system and user.
 * With none, it inserts the link. With some, it refuses the item as warning -11 when the
 * class-wide multiple_profiles setting is off, or as -12 when the exact triple already exists, and
 * otherwise inserts it. Inserted links go into the result, and refused items are added to it as
 * localized warnings after the commit.
 */
package isf.domain.gcxs;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcxs.GcxsSystemUsersProfile;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcxs.GcxsSystemUsersProfileResultDOMImpl;
import isf.servlets.gcxs.IGcxsSystemUsersProfileInsertRequest;
import isf.servlets.gcxs.IGcxsSystemUsersProfileResult;
import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_Boolean;
import isf.util.ResourceFileNotFound;
import isf.util.log.Log;

import java.net.URL;
import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

public class SystemUsersProfileInsertService implements Service {
	/**
	 * Its decimal string "-11" is also the key of its message in the bundles; used when the user
	 * already holds a profile in that system and multiple profiles are off.
	 */
	public static final int ERR_CODE_NO_MULTIPLE_PROFILES=-11; //no se pueden duplicar = usuario x diferente profile en un mismo sistema
	/**
	 * Used when the exact system, user and profile triple is already stored; message key "-12".
	 */
	public static final int ERR_CODE_USER_HAS_PROFILE=-12; //liga ya existe

	/**
	 * Set once by the static initializer and shared by every call of execute; true lets a user
	 * hold several profiles in one system.
	 */
	private static boolean bMultipleProfilePerUser=true;
	protected static final String strBundleClassName="isf.domain.gcxs.SystemUsersProfileInsertServiceBundle";
	
	/**
	 * One refused request item, kept until after the commit to build a warning; every field is
	 * filled before it is added to the list.
	 */
	private static class UnresolvedEntity{
		public long lSystemId=-1;
		public long lProfileId=-1;
		public long lUserId=-1;
		public long lWarningId=-1;
		public String strReason=null; /*not to be persisted*/
	}
	
	static Class serviceClass;

	static  {
		
		try {
			// The conditional loads and caches the Class object only while serviceClass is still
			// null.
			URL typicalPropertiesURL = PropertiesHelper.getTypicalPropertiesURL(serviceClass == null ? (serviceClass = loadClass ("isf.domain.gcxs.SystemUsersProfileInsertService")) : serviceClass);
			Properties properties = PropertiesLoader.getInstance().getProperties(typicalPropertiesURL);
			// A single boolean property built with true; getAllValues returns values in the same
			// order, so values[0] is this property.
			PropertyInfo[] pi = {
	  			 			new PropertyInfo_Boolean("multiple_profiles", true)
	  				 		};
			
			Object[] values = PropertiesHelper.getAllValues(properties, pi);
			bMultipleProfilePerUser=((Boolean) values[0]).booleanValue();
			
		}catch (ResourceFileNotFound e){
			bMultipleProfilePerUser=true;
		}
	}//end static

	/**
	 * The request must implement IGcxsSystemUsersProfileInsertRequest, or the cast throws
	 * ClassCastException. Items are handled in request order, and each one ends up either as an
	 * inserted link in the result or as a warning, never both.
	 */
	public Result execute(Request request)throws isf.servlets.BusinessRuleException, SQLException, isf.servlets.InvalidRequest, 
								isf.servlets.InvalidResult, 
								GcgcCorruptedRegisterException, MissingMandatoryFieldException, InvalidValueFormatException{
		String strDatabaseProfile=null;
		Connection connection=null;
		
		IGcxsSystemUsersProfileInsertRequest systemUsersProfileInsRequest=null;
		IGcxsSystemUsersProfileResult systemUsersProfileResult=null;
		GcxsSystemUsersProfile saverGcxsSystemUsersProfile=null;
		int size=0;
		ResourceBundle bundle=null;
		GcxsSystemUsersProfile saverSystemUsersProfile=null;
		Vector profiles=null;
		int exist=-1;
		UnresolvedEntity unresolved=null;

		List errors=new ArrayList();
		systemUsersProfileResult=new GcxsSystemUsersProfileResultDOMImpl();
		systemUsersProfileInsRequest=(IGcxsSystemUsersProfileInsertRequest)request;
		// Runs before a pooled connection is taken, so a missing field throws without touching the
		// pool.
		systemUsersProfileInsRequest.validateMandatoryFields();

		//carga el bundle de mensajes segun el idioma del request
		bundle = ResourceBundle.getBundle(strBundleClassName, 
									new Locale(request.getLanguage().getLanguageCode(), 
											request.getCountry().getCountryCode()));
		saverGcxsSystemUsersProfile=null;
		
		strDatabaseProfile=DatabaseProfile.getInstance().getDatabaseProfile();
		// The connection is borrowed under this class name and must be returned under the same
		// name, which the finally block does.
		connection=Pool.getInstance().getConnection(strDatabaseProfile, this.getClass().getName());
		
		try {
			// Every insert of the batch becomes permanent only at the commit after the loop; an
			// SQLException on any item also undoes the items inserted before it.
			connection.setAutoCommit(false);
			size=systemUsersProfileInsRequest.getGcxsSystemUsersProfileCount();
				
			for(int i=0; i< size;i++){
				
				// Reset each pass so a link inserted for the previous item is not reported again
				// for a refused one.
				saverGcxsSystemUsersProfile=null;
				IGcxsSystemUsersProfileInsertRequest.GcxsSystemUsersProfile systemUserProfile=systemUsersProfileInsRequest.getGcxsSystemUsersProfile(i);
				Long lProfileId=systemUserProfile.getProfileId();
				Long lUserId=systemUserProfile.getUserId();
				Long lSystemId=systemUserProfile.getSystemId();
				//ya tenemos que esta validado, pues debe tener asociado los 3
				
				profiles =
					GcxsSystemUsersProfile.search(connection, " SYSTEM_ID = '"+lSystemId.longValue()+
																	"' AND USER_ID = '"+lUserId.longValue()+"'", null);
				
				// The search runs on the same connection, so links inserted earlier in this batch
				// count as existing for later items. With multiple profiles off, a batch that
				// gives one user two profiles in a new system inserts the first and refuses the
				// second as -11.
				if (profiles!=null && profiles.size() > 0){
					//tiene alguno/s asociado/s
					if (! bMultipleProfilePerUser){
						//por el mismo system
						unresolved=new UnresolvedEntity();
						unresolved.lSystemId=lSystemId.longValue();
						unresolved.lProfileId=lProfileId.longValue();
						unresolved.lUserId=lUserId.longValue();
						// Any existing link refuses the item, even when it is the same profile, so
						// the code here is -11 and not -12.
						unresolved.lWarningId=(long)ERR_CODE_NO_MULTIPLE_PROFILES;
						unresolved.strReason=bundle.getString(Integer.toString(ERR_CODE_NO_MULTIPLE_PROFILES)); 
						errors.add(unresolved);
					}else if (profiles !=null){
						//recorrer y fijarse si el profile que nos pasan es uno de los asociados
						exist=0;
						// Stops at the first link matching all three ids. Example: if user 7 in
						// system 5 holds profile 3, a request for profile 3 sets exist to 1 and
						// gives -12, while one for profile 4 leaves 0 and is inserted.
						for (Iterator iter = profiles.iterator();iter.hasNext() && exist==0;) {
							saverSystemUsersProfile = (GcxsSystemUsersProfile) iter.next();
							if ( (saverSystemUsersProfile.getUserId()==lUserId.longValue()) &&
								(saverSystemUsersProfile.getProfileId()==lProfileId.longValue()) &&
								(saverSystemUsersProfile.getSystemId()==lSystemId.longValue())){
								exist=1;
							}
							 saverSystemUsersProfile=null;
						}
						if (exist==1){
							//algun sUParOfil matchea perfectamente los 3
							unresolved=new UnresolvedEntity();
							unresolved.lSystemId=lSystemId.longValue();
							unresolved.lProfileId=lProfileId.longValue();
							unresolved.lUserId=lUserId.longValue();
							unresolved.lWarningId=(long)ERR_CODE_USER_HAS_PROFILE;
							unresolved.strReason=bundle.getString(Integer.toString(ERR_CODE_USER_HAS_PROFILE));
							errors.add(unresolved);
						
						
						}else{
							//user no tiene est pro
							//TODO: hacer un check por las dudas para ver que SI exista la tupla
							// system, user en profiles (o sea el GCSYSUSE)
							saverGcxsSystemUsersProfile=
								associateUserToProfile(connection, lSystemId, lProfileId, lUserId,request.getUser().getId());
						}
					}else{
						//profiles es null, no deberia pasar....
						//if profiles==null
						saverGcxsSystemUsersProfile=
							associateUserToProfile(connection, lSystemId, lProfileId, lUserId,request.getUser().getId());
					}
				}else{
					//if profiles==null, correcto
					//está full path (user, profile,)
					saverGcxsSystemUsersProfile=
						associateUserToProfile(connection, lSystemId, lProfileId, lUserId,request.getUser().getId());
				}
				
				if (saverGcxsSystemUsersProfile!=null){
					IGcxsSystemUsersProfileResult.GcxsSystemUsersProfile userProf=new IGcxsSystemUsersProfileResult.GcxsSystemUsersProfile();
					userProf.setSystemId(new Long(saverGcxsSystemUsersProfile.getSystemId()));
					userProf.setUserId(new Long(saverGcxsSystemUsersProfile.getUserId()));
					userProf.setProfileId(new Long(saverGcxsSystemUsersProfile.getProfileId()));
					systemUsersProfileResult.addGcxsSystemUsersProfile(userProf);
				}
				
			}//for systemsusersprofiles
			
			// Commits before warnings are built, so refused items never hold back the inserted
			// ones.
			connection.commit();

			size=errors.size();
			// The result carries a warnings object only when at least one item was refused.
			if(size>0){
				//mandamos los errores en el systemsUserResult, WARNINGS
				IGcxsSystemUsersProfileResult.Warnings warnings = new IGcxsSystemUsersProfileResult.Warnings();
				saverSystemUsersProfile=null;
				unresolved=null;
				for (Iterator iter = errors.iterator();iter.hasNext();) {
					unresolved = (UnresolvedEntity) iter.next();
					IGcxsSystemUsersProfileResult.Warnings.Warning warning = new IGcxsSystemUsersProfileResult.Warnings.Warning();
                    warning.setProfileId(unresolved.lProfileId);
                    warning.setUserId(unresolved.lUserId);
					warning.setSystemId(unresolved.lSystemId);
					warning.setWarningId(unresolved.lWarningId);
					warning.setDescription(unresolved.strReason);
					warnings.addWarning(warning);
					
					unresolved=null;
				}
				unresolved=null;
				// setear el warnings al systemProfileUserResult
				systemUsersProfileResult.setWarnings(warnings);
			}
		}// end try	
		catch (SQLException e) {
		    Log.getInstance().error(e.toString());
			// Undoes this batch's inserts before the exception reaches the caller.
			connection.rollback();
			throw e;
		}finally{
			//devuelve la conexion al pool
			try {
				// Runs on every exit. After a commit nothing is left to undo, but for other
				// exceptions, such as a missing bundle key, it discards the uncommitted inserts.
				// The inner finally returns the connection to the pool even when rollback fails.
				connection.rollback();
			} finally {
				Pool.getInstance().freeConnection(strDatabaseProfile, this.getClass().getName(),connection);		
			}
		}
		return systemUsersProfileResult;
	}//end execute

	/**
	 * Builds and inserts one link row with audit fields: both dates set to now, update user set to
	 * the requesting user's id as a decimal string (42 gives "42"), and update program set to this
	 * class name. A null id is stored through the matching setNull call, and insert failures
	 * propagate as SQLException.
	 */
	private GcxsSystemUsersProfile associateUserToProfile(Connection connection, 
			Long lSystemId, Long lProfileId, Long lUserId, long lRequestId ) throws SQLException{
		GcxsSystemUsersProfile systemUserProfile = new GcxsSystemUsersProfile();
		//datos gcgc
		systemUserProfile.setCreateDate(new Date(new java.util.Date().getTime()));
		systemUserProfile.setUpdateDate(new Date(new java.util.Date().getTime()));
		systemUserProfile.setUpdateUser((new StringBuffer()).append("").append(lRequestId).toString());
		systemUserProfile.setUpdateProgram(getClass().getName());
		
			if(null == lProfileId)
				systemUserProfile.setNullProfileId();
			else
				systemUserProfile.setProfileId(lProfileId.longValue());
			if(null == lUserId)
				systemUserProfile.setNullUserId();
			else
				systemUserProfile.setUserId(lUserId.longValue());
			if(null == lSystemId)
				systemUserProfile.setNullSystemId();
			else
				systemUserProfile.setSystemId(lSystemId.longValue());
			systemUserProfile.insert(connection);
			return systemUserProfile;
	}
	
	/**
	 * A ClassNotFoundException becomes a NoClassDefFoundError with the same message, so the static
	 * initializer needs no checked catch.
	 */
	static Class loadClass(String className){
            try{
                return Class.forName(className);
            }catch (ClassNotFoundException exception) {
                String message = exception.getMessage();
                throw new NoClassDefFoundError(message);
            }

	}

}//ends
