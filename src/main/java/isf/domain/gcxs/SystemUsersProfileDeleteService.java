package isf.domain.gcxs;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcxs.GcxsActiveSessions;
import isf.persistence.gcxs.GcxsSystemProfile;
import isf.persistence.gcxs.GcxsSystemUsersProfile;
import isf.persistence.gcxs.GcxsUsersShadowHelper;
import isf.persistence.gcxs.GcxsUsersUiConfiguration;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Profile;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.Session;
import isf.servlets.gcxs.GcxsSystemUsersProfileResultDOMImpl;
import isf.servlets.gcxs.IGcxsSystemUsersProfileDeleteRequest;
import isf.servlets.gcxs.IGcxsSystemUsersProfileResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This class is responsible for processing and executing the
 * technical specification of the request.
 */
public class SystemUsersProfileDeleteService implements Service
{
	// Nombre de la clase Bundle que contiene las constantes
	protected static final String strBundleClassName =
			"isf.domain.gcxs.SystemUsersProfileDeleteServiceBundle";

	// Constantes de errores del servicio
	public static final int ERR_CANT_FIND_ENTITY = -11;
    public static final int ERR_CANT_INVALID_SYSTEM = -12;


	/**
	 * Delete method.
	 *
	 * @param    request consists of one or more parameters.
	 *
	 * @return   The value of the result of the request.
	 *
	 * @throws   isf.servlets.BusinessRuleException if a business data error occurs.
	 * @throws   java.sql.SQLException in case errors with database access.
	 * @throws   isf.servlets.InvalidRequest in case the request does not fulfill with the requirements.
	 * @throws   isf.servlets.InvalidResult in case the result does not fulfill with the requirements.
	 * @throws   isf.servlets.MissingMandatoryFieldException tries to delete an entity missing any of the mandatory parameters.
	 * @throws   isf.servlets.InvalidValueFormatException in case some of the parameter values do not fulfill with the supported formats.
	 * @throws   isf.persistence.gcxs.GcxsUsersShadowHelper.UnknownUserException if the user does not exist.
	 * @throws   isf.persistence.GcgcCorruptedRegisterException if a corrupted register is found.
     *
     */
	public Result execute(Request request )
			throws BusinessRuleException,
			       SQLException,
			       InvalidRequest,
			       InvalidResult,
			       GcgcCorruptedRegisterException,
			       MissingMandatoryFieldException,
				   InvalidValueFormatException, GcxsUsersShadowHelper.UnknownUserException
    {
		IGcxsSystemUsersProfileResult result = null;

		ResourceBundle resourceBundle = null;








		Connection connection = null;

    	result = new GcxsSystemUsersProfileResultDOMImpl();

		// Create a IGcxsSystemUsersProfileDeleteRequest Interface that provides methods to get the request
		// parameters.
		IGcxsSystemUsersProfileDeleteRequest deleteRequest = (IGcxsSystemUsersProfileDeleteRequest) request;

        // Check that all the required field are not null
		deleteRequest.validateMandatoryFields() ;

		// Creates an instance of the class ResourceBundle to get the message associated
		// to the result code.
		resourceBundle = ResourceBundle.getBundle(strBundleClassName, new Locale(request.getLanguage().getLanguageCode(),request.getCountry().getCountryCode()));

		long lSystemId = -1L;
		String strSystemCode = null;

        // Get the Organization and the System represented by this application.
		Organization.getInstance().getOrganizationId();
		Organization.getInstance().getOrganizationCode();
		lSystemId = RepresentedSystem.getInstance().getRepresentedSystemId();             // Get a SYSTEM ID
		strSystemCode = RepresentedSystem.getInstance().getRepresentedSystemCode();

                // Get the DatabaseProfile
                String strDatabaseProfile = (DatabaseProfile.getInstance()).getDatabaseProfile();

		// Get the database connection. This connection is returned to the pool
		// in the finally block
		connection = Pool.getInstance().getConnection(strDatabaseProfile, getClass().getName());


        // List of entities with some warning
        List lstEntitiesWithWarning = new ArrayList();


		try
		{
			// First, it disables the autocommit mode if desired
			connection.setAutoCommit (false);

			// Get the input values from the request object
			// To get the size of the vector that may contain more than one GcxsSystemUsersProfile
			int intGcxsSystemUsersProfileCount = deleteRequest.getGcxsSystemUsersProfileCount();
	        for (int i=0;i<intGcxsSystemUsersProfileCount; i++)
	        {

            IGcxsSystemUsersProfileDeleteRequest.GcxsSystemUsersProfile v_objGcxsSystemUsersProfileProfile = deleteRequest.getGcxsSystemUsersProfile(i);
            Long l_lngProfileId = v_objGcxsSystemUsersProfileProfile.getProfileId();
            Long l_lngUserId = v_objGcxsSystemUsersProfileProfile.getUserId();
            Long l_lngSystemId = v_objGcxsSystemUsersProfileProfile.getSystemId();
            // Read the entity, based on the above primary key information.
            GcxsSystemUsersProfile v_objGcxsSystemUsersProfile = GcxsSystemUsersProfile.read(connection,l_lngSystemId,l_lngUserId,l_lngProfileId);

            if (null == v_objGcxsSystemUsersProfile){
                 UnresolvedEntity unresolvedEntity = new UnresolvedEntity();
                 unresolvedEntity.lSystemId = l_lngSystemId.longValue();
                 unresolvedEntity.lProfileId= l_lngProfileId.longValue();
                 unresolvedEntity.lUserId = l_lngUserId.longValue();
                 unresolvedEntity.lWarningId = ERR_CANT_FIND_ENTITY;
                 unresolvedEntity.strReason = resourceBundle.getString(Integer.toString(ERR_CANT_FIND_ENTITY));

                 lstEntitiesWithWarning.add(unresolvedEntity);
                 continue;
            }
            if ( lSystemId != l_lngSystemId.longValue() ) {
                 UnresolvedEntity unresolvedEntity = new UnresolvedEntity();
                 unresolvedEntity.lSystemId = l_lngSystemId.longValue();
                 unresolvedEntity.lProfileId= l_lngProfileId.longValue();
                 unresolvedEntity.lUserId = l_lngUserId.longValue();
                 unresolvedEntity.lWarningId = ERR_CANT_INVALID_SYSTEM;
                 unresolvedEntity.strReason = resourceBundle.getString(Integer.toString(ERR_CANT_INVALID_SYSTEM));

                 lstEntitiesWithWarning.add(unresolvedEntity);
                 continue;
           }

            /*
             * Active sessions using the profile being removed are cancelled
             * (or deleted when they belong to another system).
             */
            Vector vSessionsUser = null;
            if( (vSessionsUser = GcxsActiveSessions.search(connection, "USER_ID="+v_objGcxsSystemUsersProfile.getUserId() + " AND PROFILE_ID="+v_objGcxsSystemUsersProfile.getProfileId()+" AND SYSTEM_ID="+v_objGcxsSystemUsersProfile.getSystemId(), null) ) != null) {
                if (vSessionsUser.size() > 0){
                    for (Iterator it = vSessionsUser.iterator(); it.hasNext(); ) {
                        GcxsActiveSessions  session1= (GcxsActiveSessions) it.next();
                        // Sessions of the represented system are cancelled through the SecurityAgent
                        if ( l_lngSystemId.longValue() == RepresentedSystem.getInstance().getRepresentedSystemId() ) {
                            Profile profile = new Profile();
                            profile.setId(v_objGcxsSystemUsersProfile.getProfileId());
                            Session v_objSession = new Session(null,null,null,profile,null,session1.getSessionId(),session1.getAuthorityId(),null);
                            SecurityAgent.getInstance().cancelSession(v_objSession);
                        }
                        else {
                            session1.delete(connection);
                        }
                        session1 =null;
                    }
                }
            }
            vSessionsUser = null;


            //Delete preferences from table GCXS_USERS_UI_CONFIGURATION
            GcxsSystemProfile v_objGcxsSystemProfile = GcxsSystemProfile.read(connection,v_objGcxsSystemUsersProfile.getProfileId());
            GcxsUsersUiConfiguration 	v_objGcxsUserConfiguration = 	GcxsUsersUiConfiguration.read(connection
                                                                                    ,GcxsUsersShadowHelper.getUsersCode(connection,l_lngUserId)
                                                                                    ,strSystemCode
                                                                                    ,v_objGcxsSystemProfile.getProfileCode()
                                                                                    ,Organization.getInstance().getOrganizationCode());
            if (v_objGcxsUserConfiguration != null) v_objGcxsUserConfiguration.delete(connection);
            v_objGcxsUserConfiguration=null;


			// Delete the previous read object
			v_objGcxsSystemUsersProfile.delete(connection);
        	// Copy The values found in the DB to the Result object
        	IGcxsSystemUsersProfileResult.GcxsSystemUsersProfile v_objGcxsSystemUsersProfileDelete = new IGcxsSystemUsersProfileResult.GcxsSystemUsersProfile ();
        	// These values come from the primary key.
			v_objGcxsSystemUsersProfileDelete.setSystemId(new Long (v_objGcxsSystemUsersProfile.getSystemId()));
			v_objGcxsSystemUsersProfileDelete.setUserId(new Long (v_objGcxsSystemUsersProfile.getUserId()));
			v_objGcxsSystemUsersProfileDelete.setProfileId(new Long (v_objGcxsSystemUsersProfile.getProfileId()));
 			result.addGcxsSystemUsersProfile(v_objGcxsSystemUsersProfileDelete);

           }
            connection.commit();
            if (lstEntitiesWithWarning.size() > 0 ) {
                 IGcxsSystemUsersProfileResult.Warnings warnings = new IGcxsSystemUsersProfileResult.Warnings();
                 IGcxsSystemUsersProfileResult.Warnings.Warning warning = null;
                 for (Iterator it = lstEntitiesWithWarning.iterator(); it.hasNext(); ) {
                     UnresolvedEntity entity = (UnresolvedEntity) it.next();
                     warning = new IGcxsSystemUsersProfileResult.Warnings.Warning();
                     warning.setProfileId(entity.lProfileId);
                     warning.setUserId(entity.lUserId);
                     warning.setSystemId(entity.lSystemId);
                     warning.setWarningId(entity.lWarningId);
                     warning.setDescription(entity.strReason);
                     warnings.addWarning(warning);
                     warning = null;

                 }
                 result.setWarnings(warnings);
            }

           }
           catch(SQLException e)
           {
           	  Log.getInstance().error(e.toString());
             try { connection.rollback(); } catch (SQLException ex) { Log.getInstance().error(ex.toString()); }

             throw e;
          }
          finally
          {
                try { connection.rollback(); } catch (SQLException ex) { Log.getInstance().error(ex.toString()); }
                Pool.getInstance().freeConnection(strDatabaseProfile, getClass().getName(), connection);
         }

      	return (GcxsSystemUsersProfileResultDOMImpl) result;
    }


    private static class UnresolvedEntity {
        public long lSystemId;
        public long lProfileId;
        public long lUserId;
        public long lWarningId;
        public String strReason;

        public UnresolvedEntity() {
            this.lSystemId = -1;
            this.lProfileId = -1;
            this.lUserId = -1;
            this.lWarningId = -1;
            this.strReason = null;
        }
    }

}
